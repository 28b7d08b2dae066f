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

@RunWith(RobolectricTestRunner.class)
public class DialogToolsTest {

    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exitDialogsFinishOnConfirmOnly() {
        Activity activity = activity();
        DialogTools.ExitTip(activity, "退出");
        click(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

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
        Thread caller = new Thread(() -> DialogTools.BlockTip(activity, "权限"));
        caller.start();
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(caller.isAlive());
        click(DialogInterface.BUTTON_POSITIVE);
        caller.join(5000);
        assertFalse(caller.isAlive());
        assertFalse(activity.getSharedPreferences("storage", 0).getBoolean("permission", true));
    }

    @Test
    public void loadCloseClosesItselfAfterTwoSeconds() throws InterruptedException {
        DialogTools.LoadClose(activity(), "加载中");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        Thread.sleep(2300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void jsonWrapsTheValue() {
        assertEquals("abc", DialogTools.SetJsonObject("abc").optString("value"));
        assertEquals("{\"value\":\"abc\"}", DialogTools.GetJsonObjectToString("abc"));
        assertEquals("{}", DialogTools.GetJsonObjectToString(null));
    }

    @Test
    public void blockDialogShowsItsContentAndReturnsTheButton() throws InterruptedException {
        assertEquals(1, showAndClick(R.id.dialog_btn_cancel));
        assertEquals(2, showAndClick(R.id.dialog_btn_sure));
    }

    /** Shows a BlockDialog on a thread of its own, as showDialog's nested loop needs, and clicks. */
    private static int showAndClick(int button) throws InterruptedException {
        Activity activity = activity();
        int[] result = new int[1];
        Thread owner = new Thread(() -> {
            Looper.prepare();
            BlockDialog dialog = new BlockDialog(activity, "内容", true);
            assertEquals("内容", ((TextView) dialog.findViewById(R.id.dialog_content)).getText().toString());
            new Handler().post(() -> dialog.findViewById(button).performClick());
            result[0] = dialog.showDialog();
        });
        owner.start();
        owner.join(5000);
        assertFalse(owner.isAlive());
        return result[0];
    }
}
