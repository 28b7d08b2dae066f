package protocol;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the agreement was accepted, kept in SharedPreferences.
 */
public class SharedInfoService {
    private static final String NAME = "shared_info";
    private static final String IS_AGREE_PROTOCOL = "is_agree_protocol";

    private final SharedPreferences preferences;

    private SharedInfoService(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * A thin view of the preferences file, which Android itself keeps one copy of.
     */
    public static SharedInfoService getInstance(Context context) {
        return new SharedInfoService(context);
    }

    public boolean getIsAgreeProtocol() {
        return preferences.getBoolean(IS_AGREE_PROTOCOL, false);
    }

    public void setIsAgreeProtocl(boolean isAgree) {
        preferences.edit().putBoolean(IS_AGREE_PROTOCOL, isAgree).apply();
    }
}
