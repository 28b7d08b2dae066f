// Stand-in for the game engine's bridge to the game's script; the engine is not part of this
// project. Each call is logged (tag ExportJavaFunction) with what the script would receive.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    private static final String TAG = "ExportJavaFunction";

    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.i(TAG, cls.getSimpleName() + "." + method + ": " + value);
    }
}
