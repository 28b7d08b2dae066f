/*
 * Static screen helpers built on DisplayMetrics and the current Configuration. getDisplayMetrics
 * reads the default display when a context and window manager are available. Otherwise it returns
 * an unfilled DisplayMetrics, and the width and dp helpers both read from its result.
 */
package protocol;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class UiHelper {

    public static final String TAG = "UiHelper";

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (context != null) {
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                display.getMetrics(displayMetrics);
            }
        }
        // With a null context the metrics keep their constructor defaults, so width and density
        // are zero and dp2px returns 0.
        return displayMetrics;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * dp 转成屏幕像素
     */
    public static float dp2px(Context context, int dp) {
        float density = getDisplayMetrics(context).density;
        // For example, 16 dp at density 2.0 gives 32.0 px, and the result is not rounded.
        return dp * density;
    }

    /**
     * 是否是横屏
     */
    public static boolean isLandscape(Context context) {
        // A null context is reported as landscape.
        if (context == null) {
            return true;
        }

        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向

        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i(TAG, "landscape");
            return true;
        }

        Log.i(TAG, "portrait");
        return false;
    }
}
