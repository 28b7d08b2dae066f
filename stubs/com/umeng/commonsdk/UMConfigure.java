// Stand-in for the analytics SDK, which no registry here serves. It sends nothing: it keeps what
// it is given, and logs each call (tag UMConfigure) while logging is on.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    private static final String TAG = "UMConfigure";

    public static final int DEVICE_TYPE_PHONE = 1;

    public static String appKey;
    public static String channel;
    public static boolean policyGranted;
    public static boolean initialized;
    public static boolean processEvent;
    private static boolean logEnabled = true;

    public static void preInit(Context context, String appKey, String channel) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        log("preInit " + appKey + " " + channel);
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGranted = granted;
        log("submitPolicyGrantResult " + granted);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * pushSecret is ignored in this stub; the real init passes it on for push setup.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
        initialized = true;
        log("init " + appKey + " " + channel + " device " + deviceType);
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
    }

    private static void log(String message) {
        if (logEnabled) {
            Log.i(TAG, message);
        }
    }
}
