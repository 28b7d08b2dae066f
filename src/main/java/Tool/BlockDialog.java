package Tool;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.qiqi.game.kbdmm3.mi.R;

/**
 * Modal-style dialog whose result is 1 for the cancel button and 2 for the confirm button; 0 until
 * a button is pressed.
 */
public class BlockDialog extends Dialog {
    int dialogResult;
    Handler handler;

    public BlockDialog(Activity activity, String content, boolean isCancel) {
        super(activity);
        setOwnerActivity(activity);

        // Called directly because the constructor needs the layout's views to exist before
        // findViewById.
        onCreate();
        TextView dialog_content = findViewById(R.id.dialog_content);
        dialog_content.setText(content);
        setCancelable(isCancel);
        // A cancel, such as the back key, ends the wait as the cancel button does.
        setOnCancelListener(dialog -> endDialog(1));
    }

    public int getDialogResult() {
        return dialogResult;
    }

    public void setDialogResult(int dialogResult) {
        this.dialogResult = dialogResult;
    }

    public void onCreate() {
        this.setContentView(R.layout.block_dialog);//设置该窗口中视图的内容
        findViewById(R.id.dialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                endDialog(1);
            }
        });
        findViewById(R.id.dialog_btn_sure).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                endDialog(2);
            }
        });
    }

    /**
     * Requires showDialog to have run first, since the handler is only created there. The result
     * is stored before the message is sent, so it is in place when showDialog returns.
     */
    public void endDialog(int result) {
        dismiss();
        setDialogResult(result);
        Message msg = handler.obtainMessage();
        handler.sendMessage(msg);
    }

    public int showDialog() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
                // Thrown out of the nested loop below, which ends the wait.
                throw new RuntimeException();
            }
        };
        super.show();
        // Runs a nested message loop on the calling thread so button clicks are still dispatched
        // while this method waits. endDialog's message makes the handler throw, which ends it.
        try {
            Looper.loop();
        } catch (RuntimeException localRuntimeException) {
        }
        return dialogResult;
    }
}
