/*
 * Finds which permissions in a list the app has not been granted, and asks the system for them.
 * verifyPermissions is true only when that missing list is empty.
 */
package protocol;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /**
     * A fixed pair that callers can pass as the list.
     */
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public static boolean verifyPermissions(Activity activity, String[] permissions) {
        return getDenyPermissions(activity, permissions).length == 0;
    }

    /**
     * The permissions of the list that are not granted.
     */
    public static String[] getDenyPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Any state other than granted counts as missing.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // Keeps the input order. An empty input gives an empty array, so verifyPermissions returns
        // true for it.
        return denied.toArray(new String[0]);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The system dialog answers later, through the activity's onRequestPermissionsResult with
        // this requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
