/*
 * Static helpers that show alert dialogs for an activity and build a one-field JSON string.
 * ExitTip and Exit finish the activity on confirm. BlockTip builds its dialog on the main thread
 * and can hold a worker thread until a button is pressed. LoadClose shows a dialog that a shared
 * timer cancels two seconds later. The JSON helpers wrap a string under the key "value".
 */
package Tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogTools {
    /**
     * Bound to the main looper, so dialogs posted through it are built on the UI thread whatever
     * thread calls BlockTip.
     */
    public static Handler ADHandler = new Handler(Looper.getMainLooper());

    public static void ExitTip(Activity activity, String message) {
        // Not cancelable, so the back key and outside touches can't dismiss it; the only way out
        // is the button, which finishes the activity.
        new AlertDialog.Builder(activity).setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        activity.finish();
                    }
                }).setCancelable(false).show();
    }

    public static void Exit(Activity activity, String message) {
        new AlertDialog.Builder(activity).setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        // Cancel only closes the dialog; the activity stays open.
                        dialog.cancel();
                    }
                })
                .setCancelable(false).show();
    }

    /**
     * Shows the dialog on the main thread, then blocks the calling thread on the activity's
     * monitor until either button calls notify. On the main thread, which must stay free to show
     * the dialog and take the click, it returns at once.
     */
    public static void BlockTip(final Activity activity, String message) {
        // The monitor is held from the post until wait() releases it, so no click can notify first.
        synchronized (activity) {
            ADHandler.post(() -> new AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, final int which) {
                            synchronized (activity) {
                                // Confirm clears the stored permission flag before waking the
                                // waiting thread, so that thread sees the new value once wait
                                // returns.
                                StorageTool.GetStorageTool(activity).SetPermission(false);
                                activity.notify();
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, final int which) {
                            synchronized (activity) {
                                activity.notify();
                            }
                        }
                    }).show());
            try {
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    activity.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One timer thread shared by every LoadClose call; its tasks run one after another on that
     * thread.
     */
    static Timer timer = new Timer();
    public static void LoadClose(Activity activity, String message) {
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("温馨提示")
                .setMessage(message)
                .setCancelable(false).show();
        // Cancels the dialog 2000 ms after it is shown; the user can't cancel it, so this is how
        // it closes.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                dialog.cancel();
            }
        }, 2000);
    }

    /**
     * Returns a new object such as {"value":"abc"} for the argument "abc"; the argument becomes
     * the stored value, not the JSON key.
     */
    public static JSONObject SetJsonObject(String key) {
        JSONObject data = new JSONObject();
        try {
            data.put("value", key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Serializes the object from SetJsonObject, so "abc" gives the text {"value":"abc"}.
     */
    public static String GetJsonObjectToString(String key) {
        JSONObject data = SetJsonObject(key);
        return data.toString();
    }

}
