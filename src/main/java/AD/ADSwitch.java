package AD;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Switches shared by the ad code and the app.
 */
public class ADSwitch {
    /**
     * Cleared whenever an ad takes the screen (shown, clicked, closed, splash over).
     */
    public static AtomicBoolean CanAwake = new AtomicBoolean(true);

    /**
     * Set once the network has been seen offline; the next connection then logs in.
     */
    public static boolean firstLoginSuc = false;
}
