/*
 * Robolectric tests for several helpers: NetTool's network type codes and quality check,
 * PermissionManager's checks and requests, UiHelper's screen values, the player id from InterTool
 * and GetID, and LogUtils' crash log file. Network state is faked through the ConnectivityManager
 * and TelephonyManager shadows. Screen values come from the @Config qualifiers.
 */
package Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import demo.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import protocol.UiHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class ToolTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private void network(int type, int subtype) {
        // A negative type means no active network. Any other type sets a connected network with
        // that type and subtype.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true,
                NetworkInfo.State.CONNECTED));
    }

    @Test
    public void networkTypeAndQuality() {
        // Expected codes are 0 when offline, 1 on wifi, 4 on LTE mobile, and 2 on the same LTE
        // while roaming. IsNetOk is false both offline and when roaming.
        network(-1, 0);
        assertEquals(0, NetTool.getAPNType(app));
        assertFalse(NetTool.IsNetOk(app));
        network(ConnectivityManager.TYPE_WIFI, 0);
        assertEquals(1, NetTool.getAPNType(app));
        assertTrue(NetTool.IsNetOk(app));
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals(4, NetTool.getAPNType(app));
        assertTrue(NetTool.IsNetOk(app));
        shadowOf(app.getSystemService(TelephonyManager.class)).setIsNetworkRoaming(true);
        assertEquals(2, NetTool.getAPNType(app));
        assertFalse(NetTool.IsNetOk(app));
    }

    @Test
    public void permissionsAreCheckedAndTheMissingOnesRequested() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(PermissionManager.Init(activity));

        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // When storage is denied, Init returns false and requests that permission with
        // PermissionManager.REQUEST_CODE.
        assertFalse(PermissionManager.Init(activity));
        assertEquals(PermissionManager.REQUEST_CODE, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        List<String> answers = new ArrayList<>();
        // Storage is denied and internet is granted here. Both answers arrive before the call
        // returns: denied first, then granted.
        PermissionManager.requestPermission(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.INTERNET}, new PermissionManager.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                answers.add("granted");
            }

            @Override
            public void onPermissionDenied() {
                answers.add("denied");
            }
        });
        assertEquals(List.of("denied", "granted"), answers);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void screenHelpers() {
        assertEquals(3f, UiHelper.getDisplayMetrics(app).density, 0f);
        // A null context gives empty metrics, and isLandscape(null) reports landscape.
        assertEquals(0, UiHelper.getDisplayMetrics(null).widthPixels);
        assertEquals(1080, UiHelper.getScreenWidth(app));
        assertEquals(30f, UiHelper.dp2px(app, 10), 0f);
        assertFalse(UiHelper.isLandscape(app));
        assertTrue(UiHelper.isLandscape(null));
        // Adding the land qualifier turns the same context to landscape.
        RuntimeEnvironment.setQualifiers("+land");
        assertTrue(UiHelper.isLandscape(app));
    }

    @Test
    public void playerIdIsMadeOnceStoredAndGivenBack() {
        // With no game screen, GetUID(null) still returns an id: a new one that it stores, and the
        // same one on the next call.
        MainActivity.mainActivity = null;
        String id = InterTool.GetUID(null);
        assertFalse(id.isEmpty());
        assertEquals(id, StorageTool.GetStorageTool(app).getUID());
        assertEquals(id, InterTool.GetUID(null));
        // A non-null argument is returned as it is.
        assertEquals("given", InterTool.GetUID("given"));

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
        // The device id is the name-based UUID of the ANDROID_ID bytes.
        assertEquals(UUID.nameUUIDFromBytes("abc".getBytes()).toString(), GetID.getDeviceId(app));
    }

    @Test
    public void fileLogAppends() throws Exception {
        // crashLog in the app's files directory. It is deleted before and after the test, so the
        // appends start from an empty file.
        File log = new File(app.getFilesDir(), "crashLog");
        log.delete();
        try {
            LogUtils.file("one;");
            LogUtils.file("two;");
            // The two writes are appended with no separator added.
            assertEquals("one;two;", Files.readString(log.toPath()));
        } finally {
            log.delete();
        }
    }
}
