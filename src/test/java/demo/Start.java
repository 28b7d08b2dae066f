/*
 * Walks the app's screens in order, as a user starting it would see them. start() resolves the
 * launch intent and builds each activity through setup(). It prints the text of any dialog that is
 * showing with print(), then takes the next intent from nextStarted() and repeats. The shown set
 * ends the walk at the first activity class met a second time, so a loop back to an earlier screen
 * is reported rather than followed forever.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

/**
 * The app's host here: starts the app from its manifest, launches the launcher activity, then each
 * activity that the app starts, and prints the screens and dialogs that show. With -Dagree the
 * person taps the agreement's confirm button.
 * Run: mvn -q test -Dtest=Start [-Dagree]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws InterruptedException {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Set<String> shown = new HashSet<>();
        // Set.add returns false for a class already started. For example, launcher, then main,
        // then launcher again stops at the second launcher and falls through to the "back to" line
        // below.
        while (intent != null && shown.add(intent.getComponent().getClassName())) {
            // setup() carries the activity through create, start and resume, so a dialog it shows
            // on launch is already up when checked below.
            Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
            System.out.println("screen: " + activity.getClass().getName());
            // The latest dialog is tracked across activities, so the isShowing test skips one that
            // has since been dismissed.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog:");
                print(dialog.getWindow().getDecorView());
                if (System.getProperty("agree") != null) {
                    System.out.println("tap: 同意");
                    // The click runs the confirm handler at once; any activity it starts is then
                    // picked up by nextStarted.
                    dialog.findViewById(com.qiqi.game.kbdmm3.mi.R.id.dialog_confirm).performClick();
                }
            }
            intent = nextStarted(activity);
        }
        if (intent != null) {
            System.out.println("screen: back to " + intent.getComponent().getClassName());
        }
    }

    /** Waits up to 6 s, running the main looper, for the activity to start another one. */
    private static Intent nextStarted(Activity activity) throws InterruptedException {
        for (int i = 0; i < 60; i++) {
            // Idling runs the main-looper tasks already due before each check. If all 60 rounds
            // find nothing, the method returns null, which ends the walk in start.
            shadowOf(Looper.getMainLooper()).idle();
            // The returned intent is removed from the shadow's queue, so each started activity is
            // reported only once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // The class is loaded by name for buildActivity. A missing class stops the run as an
            // unchecked IllegalStateException rather than a checked exception.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Prints depth-first over the view tree. A Button is a TextView, so button labels print too,
     * while TextViews with empty text print nothing.
     */
    private static void print(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
