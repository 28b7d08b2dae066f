/*
 * Robolectric tests that go through the app's entry points: the crash handler and first day set up
 * at start, the game screen's ad layout, the splash hand-off, the reward video answers, and login
 * after the network returns. What the game's script receives is read from ShadowLog entries under
 * the tag ExportJavaFunction, in the form "ADMgr.<name>: <value>". Work posted to the main looper
 * is run by hand with runMainLooper. Tests that depend on static state, such as
 * MainActivity.mainActivity, the ADSwitch fields or LoopTool.flag, set it first.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import AD.ADSwitch;
import AD.ADVideo;
import AD.ADView;
import AD.SplashActive;

import Tool.InterTool;
import Tool.LoopTool;
import Tool.StorageTool;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qiqi.game.kbdmm3.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /** What the game's script received, in order. */
    private static List<String> sentToGame() {
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ExportJavaFunction")) {
            sent.add(item.msg);
        }
        return sent;
    }

    private static void runMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appStartInstallsTheCrashHandlerAndKeepsTheFirstDay() {
        // The default handler was installed when the application started. Calling it directly logs
        // under MyApplication and does not end the test.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException());
        assertEquals("程序异常请将日志发给研发人员", ShadowLog.getLogsForTag("MyApplication").get(0).msg);
        assertFalse(MyApplication.IsNowDay);
        // On a fresh run CheckTowDay is false. Storing an old first_time makes it true.
        assertFalse(InterTool.CheckTowDay(RuntimeEnvironment.getApplication()));
        RuntimeEnvironment.getApplication().getSharedPreferences("storage", 0).edit()
                .putString("first_time", "2000-01-01").commit();
        assertTrue(InterTool.CheckTowDay(RuntimeEnvironment.getApplication()));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void gameScreenSetsUpTheAdContainersAndStartsTheSplash() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrameLayout.LayoutParams banner = (FrameLayout.LayoutParams) ADView.bannerContainer.getLayoutParams();
        // These pixel values hold only for the 360x640 dp xxhdpi qualifiers above. The width of
        // 540 px is half of 1080.
        assertEquals(540, banner.width);
        assertEquals(384, banner.height);
        assertEquals(324, banner.leftMargin);
        assertEquals(1632, banner.topMargin);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The banner is added after the feed container, so it draws above it.
        assertTrue(content.indexOfChild(ADView.bannerContainer) > content.indexOfChild(ADView.feedContainer));
        FrameLayout.LayoutParams template = (FrameLayout.LayoutParams) ADView.templateContainer.getLayoutParams();
        assertEquals(216, template.leftMargin);
        assertEquals(216, template.rightMargin);
        assertEquals(115, template.topMargin);
        assertEquals(View.INVISIBLE, ADView.templateContainer.getVisibility());

        // The feed container holds three views and starts hidden. The close button of
        // NativeBannerView hides it again.
        assertEquals(3, ADView.feedContainer.getChildCount());
        assertEquals(View.INVISIBLE, ADView.feedContainer.getVisibility());
        ADView.feedContainer.setVisibility(View.VISIBLE);
        ADView.NativeBannerView.findViewById(R.id.close_btn).performClick();
        assertEquals(View.INVISIBLE, ADView.feedContainer.getVisibility());

        // onCreate ends by starting SplashActive.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActive.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void splashShowsTheAdThenReturnsToTheGame() throws InterruptedException {
        // Ended early, as the ad's end does, the splash returns to the game once; its timer adds
        // nothing.
        SplashActive left = Robolectric.buildActivity(SplashActive.class).setup().get();
        // Finishing a splash by hand sends the app back to MainActivity at once.
        left.finish();
        assertEquals(MainActivity.class.getName(), shadowOf(left).getNextStartedActivity().getComponent().getClassName());

        // A waiter on LoopTool is expected to be released when the splash finishes.
        LoopTool.flag = false;
        CountDownLatch released = new CountDownLatch(1);
        LoopTool.ThreadWait(released::countDown);
        SplashActive splash = Robolectric.buildActivity(SplashActive.class).setup().get();
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        // Set to true so that reading false after the release shows the splash cleared it.
        ADSwitch.CanAwake.set(true);

        // Allows up to 8 s of real time for the splash to end on its own.
        assertTrue(released.await(8, TimeUnit.SECONDS));
        assertFalse(ADSwitch.CanAwake.get());
        // finish() releases the waiters before super.finish() marks the activity finishing.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            Thread.sleep(10);
        }
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The first splash was finished by hand, so when its timer would have fired it starts
        // nothing more.
        assertNull(shadowOf(left).getNextStartedActivity());
    }

    @Test
    public void rewardVideoAnswersTheGame() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Clears the loaded ad by reflection, so the first request finds none.
        Field loaded = ADVideo.class.getDeclaredField("mmRewardVideoAd");
        loaded.setAccessible(true);
        loaded.set(null, null);

        ADMgr.createRewardedVideoAd();
        runMainLooper();
        // With no ad loaded, the game gets onFail straight away.
        assertEquals(List.of("ADMgr.createRewardedVideoAd: onFail"), sentToGame());

        // From here on, each request sends onSuccess and then onFail, so two requests bring the
        // list to five entries.
        ADMgr.createRewardedVideoAd();
        runMainLooper();
        ADMgr.createRewardedVideoAd();
        runMainLooper();
        assertEquals(List.of("ADMgr.createRewardedVideoAd: onFail",
                "ADMgr.createRewardedVideoAd: onSuccess", "ADMgr.createRewardedVideoAd: onFail",
                "ADMgr.createRewardedVideoAd: onSuccess", "ADMgr.createRewardedVideoAd: onFail"), sentToGame());

        // A second request before the reload returns finds no ad rather than the one just shown.
        ADMgr.createRewardedVideoAd();
        // Both posts run in one looper pass. Entries 5 to 7 show that the second request got
        // onFail.
        ADMgr.createRewardedVideoAd();
        runMainLooper();
        assertEquals(List.of("ADMgr.createRewardedVideoAd: onSuccess", "ADMgr.createRewardedVideoAd: onFail",
                "ADMgr.createRewardedVideoAd: onFail"), sentToGame().subList(5, 8));

        // Offline, the reloads after a good view fail without telling the game or the player.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ADMgr.createRewardedVideoAd();
        runMainLooper();
        assertEquals(List.of("ADMgr.createRewardedVideoAd: onSuccess", "ADMgr.createRewardedVideoAd: onFail"),
                sentToGame().subList(8, sentToGame().size()));
        // The player still sees the reward toast for the successful view.
        assertEquals("成功，恭喜获得奖励", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkReturningAfterAnOfflineSpellLogsInOnce() {
        // Resets the statics that an earlier test or the game screen may have set.
        MainActivity.mainActivity = null;
        MyApplication.isLogined = false;
        ADSwitch.firstLoginSuc = false;
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);

        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        runMainLooper();
        // Online from the start, so no login is sent.
        assertTrue(sentToGame().isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        runMainLooper();
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        // An offline broadcast, then two online ones. Only one login follows.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        runMainLooper();

        // The login sent the stored id, which was created because none had been stored.
        String id = StorageTool.GetStorageTool(app).getUID();
        assertFalse(id.isEmpty());
        assertEquals(List.of("ADMgr.login: " + id), sentToGame());
        // ADMgr.login sends the same id again on every call.
        ADMgr.login();
        assertEquals(List.of("ADMgr.login: " + id, "ADMgr.login: " + id), sentToGame());
    }
}
