package Tool;

import android.content.Context;

public class SizePxTool {
    /**
     * Pixels for dp at the screen's density, rounded.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }
}
