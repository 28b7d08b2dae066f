/*
 * Callbacks for the two buttons of ProtocolBaseDialog, each given the clicked view.
 */
package protocol;

import android.view.View;

public interface BaseDialogClickListener {
    void performConfirm(View view);

    void performCancel(View view);
}
