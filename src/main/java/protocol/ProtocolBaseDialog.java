/*
 * The layout is inflated in onCreate, which Dialog runs when the dialog is first shown, so the
 * subclass fills the center only from there. The listeners are plain fields that are read when a
 * click or cancel happens, so they may be set before or after the dialog is shown. A cancel goes
 * only to the close listener, and a button click goes only to the click listener.
 */
package protocol;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qiqi.game.kbdmm3.mi.R;

/**
 * A dialog with a title, a center area that the subclass fills in addContentView(), and a confirm
 * and a cancel button. Each button closes the dialog, then tells the click listener.
 */
public abstract class ProtocolBaseDialog extends Dialog {

    protected Context mContext;

    private final String title;
    private final String confirmText;
    private BaseDialogClickListener clickListener;
    private ICloseDlgListener closeDlgListener;

    /**
     * A null confirmText keeps the layout's word on the confirm button.
     */
    public ProtocolBaseDialog(Context context, String title, String confirmText) {
        super(context);
        mContext = context;
        this.title = title;
        this.confirmText = confirmText;
        // This is registered once here. The lambda reads closeDlgListener only when it fires, so a
        // listener set later is still used.
        setOnCancelListener(dialog -> {
            if (closeDlgListener != null) {
                closeDlgListener.onCloseDlg();
            }
        });
    }

    protected abstract void addContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every findViewById below depends on this layout being set first.
        setContentView(R.layout.protocol_base_dialog);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        Button confirm = findViewById(R.id.dialog_confirm);
        if (confirmText != null) {
            confirm.setText(confirmText);
        }
        confirm.setOnClickListener(view -> {
            // dismiss() does not fire the cancel listener, so a button click never reaches
            // onCloseDlg.
            dismiss();
            if (clickListener != null) {
                clickListener.performConfirm(view);
            }
        });
        findViewById(R.id.dialog_cancel).setOnClickListener(view -> {
            dismiss();
            if (clickListener != null) {
                clickListener.performCancel(view);
            }
        });
        // Runs last, after the title and buttons are set up, so the subclass can call
        // addCenterView from here.
        addContentView();
    }

    /**
     * Works only once onCreate has set the layout, as it has by the time addContentView runs.
     * Before that, the center frame is not found.
     */
    protected void addCenterView(View view) {
        ((FrameLayout) findViewById(R.id.dialog_center)).addView(view);
    }

    public void setOnclickListener(BaseDialogClickListener listener) {
        clickListener = listener;
    }

    public void setICloseDlgListener(ICloseDlgListener listener) {
        closeDlgListener = listener;
    }
}
