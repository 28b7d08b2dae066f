/*
 * Entry screen that shows the privacy agreement dialog until the user has accepted it, then moves
 * on to MainActivity. The agreement flag stored in SharedInfoService picks the path. Confirming in
 * the dialog, which writes the flag itself, reaches okCallback, while cancelling or closing
 * finishes this activity without going on.
 */
package protocol;

import AD.ADBridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.qiqi.game.kbdmm3.mi.R;

import demo.MainActivity;

public class ProtocolActivity extends Activity implements ProtocolDialog.ProtocalDialogCallback,  ICloseDlgListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initProtocol();
    }

    private void initProtocol() {
        SharedInfoService infoService = SharedInfoService.getInstance(this);
        if (!infoService.getIsAgreeProtocol()) {
            showProtocol();
        } else {
            enterSplash();
        }
    }

    private void showProtocol() {
        View content = LayoutInflater.from(this).inflate(R.layout.privacy_dialog_content, null);
        ProtocolDialog dlg = new ProtocolDialog(this, "隐私协议", content);
        dlg.setCallback(this);
        dlg.setICloseDlgListener(this);
        // Outside touches do not dismiss the dialog, so leaving it normally goes through the
        // confirm, cancel or close callbacks wired above.
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
    }

    /**
     * Runs ADBridge.PermissionInit before launching MainActivity. It then finishes this activity
     * so that back navigation does not return to the agreement screen.
     */
    private void enterSplash() {
        ADBridge.PermissionInit(this);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void okCallback(boolean isConfirm) {
        enterSplash();
    }

    @Override
    public void cancelCallback() {
        finish();
    }

    @Override
    public void onCloseDlg() { finish(); }

    private void hanldeRuntimePermission() {
        if (PermissionUtil.verifyPermissions(this, PermissionUtil.PERMISSIONS)) {
            initProtocol();
        } else {
            String[] permissions = PermissionUtil.getDenyPermissions(this, PermissionUtil.PERMISSIONS);
            if (permissions == null || permissions.length == 0) {
                finish();
            } else {
                PermissionUtil.requestPermissions(this, permissions, 0);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any permission result closes the activity; the request code and grant results are not
        // examined.
        finish();
    }


}
