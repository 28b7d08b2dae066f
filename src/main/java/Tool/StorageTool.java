package Tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored values, in one SharedPreferences file.
 */
public class StorageTool {
    static final String NAME = "storage";
    static final String UID = "uid";
    static final String PERMISSION = "permission";
    static final String FIRST_TIME = "first_time";

    private static StorageTool storageTool;

    private final Context context;
    private final SharedPreferences preferences;

    private StorageTool(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * One instance per application. A null context, as callers pass before the game screen
     * exists, gets the instance that the application made.
     */
    public static synchronized StorageTool GetStorageTool(Context context) {
        if (context != null && (storageTool == null || storageTool.context != context.getApplicationContext())) {
            storageTool = new StorageTool(context.getApplicationContext());
        }
        return storageTool;
    }

    public String getUID() {
        return preferences.getString(UID, "");
    }

    public void SetUId(String uid) {
        preferences.edit().putString(UID, uid).apply();
    }

    public void SetPermission(boolean permission) {
        preferences.edit().putBoolean(PERMISSION, permission).apply();
    }

    /**
     * The date of the first run, stored the first time it is asked for.
     */
    public String GetFirstTime() {
        String time = preferences.getString(FIRST_TIME, null);
        if (time == null) {
            time = TimeTool.GetDate();
            preferences.edit().putString(FIRST_TIME, time).apply();
        }
        return time;
    }
}
