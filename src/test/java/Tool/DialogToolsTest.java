/*
 * Robolectric tests of DialogTools and BlockDialog. They drive the dialogs through
 * ShadowAlertDialog and run the main looper by hand. They check four things: exit dialogs finish
 * the activity only on confirm, BlockTip holds a background caller until it gets an answer and
 * confirming it clears the stored permission, LoadClose hides itself after a delay, and
 * BlockDialog.showDialog returns the code of the pressed button.
 */
package Tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.qiqi.game.kbdmm3.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class DialogToolsTest {

    /**
     * A new activity taken through create, start and resume, so that dialogs can be shown on it.
     */
    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // AlertDialog handles button clicks through a message on the main looper, so idle() must
        // run before the outcome is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exitDialogsFinishOnConfirmOnly() {
        Activity activity = activity();
        DialogTools.ExitTip(activity, "退出");
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        // A new activity is needed because the first one is already finishing.
        activity = activity();
        DialogTools.Exit(activity, "退出");
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        DialogTools.Exit(activity, "退出");
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blockTipWaitsForTheAnswerAndConfirmClearsThePermission() throws InterruptedException {
        Activity activity = activity();
        StorageTool.GetStorageTool(activity).SetPermission(true);
        // BlockTip is called off the main thread, where it is expected to wait for the answer.
        Thread caller = new Thread(() -> DialogTools.BlockTip(activity, "权限"));
        caller.start();
        // Polls up to 500 times, about 5 s in all, running the main looper so the dialog that
        // BlockTip posts can appear.
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The caller is still alive while the dialog is up, which shows it is blocked on the
        // answer.
        assertTrue(caller.isAlive());
        click(DialogInterface.BUTTON_POSITIVE);
        caller.join(5000);
        assertFalse(caller.isAlive());
        // Reads the storage file directly with a default of true, so a pass means false was
        // written, not that the key is absent.
        assertFalse(activity.getSharedPreferences("storage", 0).getBoolean("permission", true));

        // On the main thread it returns at once, so the thread stays free to take the answer. A
        // caller that waits there anyway is woken after 2 s.
        StorageTool.GetStorageTool(activity).SetPermission(true);
        // After 2 s, wakes anything waiting on the activity's monitor, so a main-thread call that
        // did wait ends instead of hanging the test.
        Thread waker = new Thread(() -> {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                return;
            }
            synchronized (activity) {
                activity.notifyAll();
            }
        });
        waker.start();
        long start = System.nanoTime();
        DialogTools.BlockTip(activity, "权限");
        // Less than one second shows the main-thread call did not wait for the 2 s waker.
        assertTrue(System.nanoTime() - start < 1_000_000_000L);
        waker.interrupt();
        // Lets the dialog that BlockTip queued appear before the click.
        shadowOf(Looper.getMainLooper()).idle();
        click(DialogInterface.BUTTON_POSITIVE);
        assertFalse(activity.getSharedPreferences("storage", 0).getBoolean("permission", true));
    }

    @Test
    public void loadCloseClosesItselfAfterTwoSeconds() throws InterruptedException {
        DialogTools.LoadClose(activity(), "加载中");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Sleeps in real time past the 2 s close, then runs what reached the main looper
        // meanwhile.
        Thread.sleep(2300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void jsonWrapsTheValue() {
        assertEquals("abc", DialogTools.SetJsonObject("abc").optString("value"));
        assertEquals("{\"value\":\"abc\"}", DialogTools.GetJsonObjectToString("abc"));
        // A null value gives an empty object, not a value key holding null.
        assertEquals("{}", DialogTools.GetJsonObjectToString(null));
    }

    @Test
    public void blockDialogShowsItsContentAndReturnsTheButton() throws InterruptedException {
        // Cancel returns 1 and sure returns 2.
        assertEquals(1, showAnd(dialog -> dialog.findViewById(R.id.dialog_btn_cancel).performClick()));
        assertEquals(2, showAnd(dialog -> dialog.findViewById(R.id.dialog_btn_sure).performClick()));
        // The back key of a cancellable dialog counts as its cancel button.
        assertEquals(1, showAnd(BlockDialog::onBackPressed));
    }

    /** Shows a BlockDialog on a thread of its own, as showDialog's nested loop needs, then acts. */
    private static int showAnd(Consumer<BlockDialog> action) throws InterruptedException {
        Activity activity = activity();
        int[] result = new int[1];
        Thread owner = new Thread(() -> {
            Looper.prepare();
            BlockDialog dialog = new BlockDialog(activity, "内容", true);
            assertEquals("内容", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
            // Posted before showDialog, so it runs once the dialog's loop is running. The click or
            // back key then ends that loop.
            new Handler().post(() -> action.accept(dialog));
            result[0] = dialog.showDialog();
        });
        owner.start();
        // Waits up to 5 s. An owner thread that is still alive means showDialog never returned.
        owner.join(5000);
        assertFalse(owner.isAlive());
        return result[0];
    }
}
