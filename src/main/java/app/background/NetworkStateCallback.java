/*
 * Network callback that sends both availability and loss events to
 * NetworkStateReceiver.updateNetworkState with the stored context. The Network argument is not
 * passed on. The receiver rereads the active network itself, so the outcome depends on the
 * system's active network at call time.
 */
package app.background;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    public final NetworkStateReceiver receiver;
    public final Context context;

    public NetworkStateCallback(NetworkStateReceiver receiver, Context context) {
        super();
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        boolean isWifi = NetworkStateReceiver.LAST_CONNECT_WIFI;

        receiver.updateNetworkState(context);
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        boolean isWifi = NetworkStateReceiver.LAST_CONNECT_WIFI;

        receiver.updateNetworkState(context);
    }
}
