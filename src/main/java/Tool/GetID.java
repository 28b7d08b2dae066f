/*
 * Produces a device identifier string. getDeviceId tries the telephony IMEI or device id on older
 * targets and devices, and otherwise derives an id from the secure ANDROID_ID setting; a null
 * telephony result falls back to that same derived path. The derived path makes a name-based UUID
 * from ANDROID_ID, then a UUID built from build properties, with a random UUID as the last resort.
 */
package Tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class GetID {
    private static final String TAG = "GetID";

    public static String getDeviceId(Context context) {
        String deviceId = null;
        // The telephony query is skipped only when both the app's target SDK and the device are
        // above P (API 28); if either is 28 or lower, it runs first.
        if (context.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.P && Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            deviceId = getUniqueID(context);
        } else {
            deviceId = getTelId(context);
        }
        // A null from getTelId, such as after a caught exception, falls through to the derived id.
        if (deviceId == null) {
            deviceId = getUniqueID(context);
        }
        Log.d(TAG, "UID-->" + deviceId);
        return deviceId;
    }

    @SuppressLint("NewApi")
    private static String getTelId(Context context) {
        String telId = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                telId = telephonyManager.getImei();
            } else {
                telId = telephonyManager.getDeviceId();
            }
        } catch (Exception e) {
            Log.e(TAG, "getTelId-->" + e);
        }
        Log.d(TAG, "getTelId-->" + telId);
        return telId;
    }

    @SuppressLint("HardwareIds")
    private static String getUniqueID(Context context) {
        String uid = null;

        try {
            String ANDROID_ID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // An empty ANDROID_ID, or one equal to the listed constant, leaves uid null so the
            // build-property route runs.
            if (!TextUtils.isEmpty(ANDROID_ID) && !"9774d56d682e549c".equals(ANDROID_ID)) {
                // nameUUIDFromBytes gives a type 3 (MD5-based) UUID, so the same ANDROID_ID always
                // maps to the same string.
                UUID uuid = UUID.nameUUIDFromBytes(ANDROID_ID.getBytes(StandardCharsets.UTF_8));
                uid = uuid.toString();
                Log.d(TAG, "getUniqueID-->" + uid);
            }
        } catch (Exception e) {
            Log.e(TAG, "getUniqueID-->" + e);
        }

        if (TextUtils.isEmpty(uid)) {
            uid = getUUID();
            Log.d(TAG, "getUUID-->" + uid);
        }

        if (TextUtils.isEmpty(uid)) {
            uid = UUID.randomUUID().toString();
        }

        return uid;
    }

    @SuppressWarnings("deprecation")
    private static String getUUID() {
        // Builds "325" plus 13 digits, each the last digit of a build field's length; a
        // 6-character BRAND adds "6". The 16-character string's hashCode becomes the UUID's high
        // bits.
        String id = "325";
        id += Build.BOARD.length() % 10;
        id += Build.BRAND.length() % 10;
        id += (Build.SUPPORTED_ABIS != null ? Build.SUPPORTED_ABIS.length : 0) % 10;
        id += Build.DEVICE.length() % 10;
        id += Build.DISPLAY.length() % 10;
        id += Build.HOST.length() % 10;
        id += Build.ID.length() % 10;
        id += Build.MANUFACTURER.length() % 10;
        id += Build.MODEL.length() % 10;
        id += Build.PRODUCT.length() % 10;
        id += Build.TAGS.length() % 10;
        id += Build.TYPE.length() % 10;
        id += Build.USER.length() % 10;

        String serial;
        // Above P the serial part is random, so each call returns a different id; on P and below
        // the hardware serial makes the id repeat.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            serial = "unknown" + UUID.randomUUID().toString();
        } else {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    serial = Build.getSerial();
                } else {
                    serial = Build.SERIAL;
                }

                return new UUID(id.hashCode(), serial.hashCode()).toString();
            } catch (Exception e) {
                serial = "serial" + UUID.randomUUID().toString();
            }
        }

        return new UUID(id.hashCode(), serial.hashCode()).toString();
    }
}
