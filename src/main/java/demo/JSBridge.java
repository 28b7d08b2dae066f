package demo;

import android.os.Handler;
import android.os.Looper;

/**
 * The bridge's handler: work that the game's script asks for runs on the main thread through it.
 */
public class JSBridge {
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
}
