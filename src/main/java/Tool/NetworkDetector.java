/*
 * Registers a receiver for connectivity change broadcasts on the given context and passes each
 * change to a listener; unregister removes it.
 */
package Tool;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

public class NetworkDetector {
    private Context mContext;

    private NetworkStateReceiver mNetworkStateReceiver;

    public NetworkDetector(Context c) {
        mContext = c;
    }

    public void register(NetworkStateReceiver.NetStateListener l) {
        mNetworkStateReceiver = new NetworkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetworkStateReceiver.mListener = l;
        mContext.registerReceiver(mNetworkStateReceiver, filter);
    }

    public void unregister() {
        if (mNetworkStateReceiver != null) {
            mContext.unregisterReceiver(mNetworkStateReceiver);
            // Clearing the field makes a second unregister a no-op instead of unregistering twice.
            mNetworkStateReceiver = null;
        }
    }
}
