/*
 * On each connectivity broadcast, recomputes the network code (0 to 5) with NetTool.getAPNType and
 * hands it to the listener if one is set.
 */
package Tool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkStateReceiver extends BroadcastReceiver {
    public NetStateListener mListener = null;

    public interface NetStateListener {
         void onNetworkStateChanged(int type);
    }
    @Override
    public void onReceive(Context context, Intent intent) {

        int i = NetTool.getAPNType(context);
        if(mListener != null) {
            mListener.onNetworkStateChanged(i);
        }
    }
}
