/*
 * Tracks whether a usable network exists and its type, and tells a RequestUCProtocol listener to
 * disconnect or to reconnect and log in. Both the network callback and connectivity broadcasts
 * lead to updateNetworkState. That method rereads the active network, keeps the previous type,
 * then either disconnects or calls connectBrariNor2. A reconnect is requested only after a
 * disconnected state or after a type change while connected. getIntentFilter registers the
 * callback, and unregisterNetwork removes it.
 */
package app.background;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import app.buddy2.RequestUCProtocol;
import app.log.AppLogger;
import app.log.LogConfig;

import app.util3.AndroidUtil;

public class NetworkStateReceiver extends BroadcastReceiver
{
    /**
     * Seeded from the active network in the constructor. connectBrariNor2 sets it true and the
     * disconnect path sets it false.
     */
    public boolean connected = false;

    public int connectionType = -1;
    public int preConnectionType = -1;
    public final RequestUCProtocol connectionListener;

    public final Context context;
    public ConnectivityManager connectivityManager;

    public NetworkStateCallback networkCallback;

    /**
     * Static, so it is shared by all instances. It follows connectionType, which keeps its last
     * connected value, so it stays true after a Wi-Fi loss until another type connects.
     */
    public static boolean LAST_CONNECT_WIFI = false;

    public NetworkStateReceiver(Context context, RequestUCProtocol connectionListener)
    {
        this.context = context;
        this.connectionListener = connectionListener;

        try
        {
            ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            // Only connected is seeded here and connectionType stays -1. If the device is already
            // connected, the first update sees previous type -1 and requests no reconnect. If the
            // lookup throws, connected stays false.
            NetworkInfo netInfo = connMgr.getActiveNetworkInfo();

            if (netInfo != null)
            {
                connected = netInfo.isConnected();
            }
            else
            {
                connected = false;
            }
        }
        catch (Exception ex)
        {
            if (LogConfig.LOG_ENABLE)
                AppLogger.logException(ex);
        }
    }

    public final void updateNetworkState(Context context){
        // Keeps the type from the previous update so connectBrariNor2 can detect a switch, such as
        // Wi-Fi to cellular.
        preConnectionType = connectionType;

        boolean networkIsAvailable = false;
        boolean networkIsConnected = false;

        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connMgr != null)
        {
            NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
            if (activeNetInfo != null)
            {
                if( LogConfig.LOG_ENABLE )
                {
                    if( LogConfig.LOG_ENABLE )
                        AppLogger.logPushMessage("ActiveNetworkInfo...preConnected=", connected, ", preConnectionType=", preConnectionType);

                    if( LogConfig.LOG_ENABLE )
                        AndroidUtil.loggingNetworkInfo(activeNetInfo);
                }

                // connectionType changes only for an available, connected network; otherwise it
                // keeps the earlier value.
                if(activeNetInfo.isAvailable() && activeNetInfo.isConnected())
                {
                    connectionType = activeNetInfo.getType();
                    networkIsAvailable = activeNetInfo.isAvailable();
                    networkIsConnected = activeNetInfo.isConnected();
                }
            }
        }

        if(connectionType == ConnectivityManager.TYPE_WIFI)
        {
            LAST_CONNECT_WIFI = true;
        }
        else
        {
            LAST_CONNECT_WIFI = false;
        }

        // Both flags are set only by the branch above, so a null manager or null active network
        // takes the disconnect path.
        if( networkIsAvailable && networkIsConnected )
        {
            AppLogger.logErrorValues("network", "connectBrariNor");
            connectBrariNor2();
        }
        else
        {
            AppLogger.logErrorValues("network", "disconnectBrariNor");
            // Locks the same monitor as connectBrariNor2, so a connect and a disconnect never
            // interleave.
            synchronized (this)
            {
                if( LogConfig.LOG_ENABLE )
                    AppLogger.logPushMessage("NetworkStateReceiver..disconnectBrariNor() preConnected=", connected);

                // The listener is told to disconnect on each update without a connected network,
                // whatever connected was before.
                if (this.connectionListener != null)
                    this.connectionListener.disconnect();

                this.connected = false;
            }
        }
    }

    public final synchronized void connectBrariNor2()
    {
        if( LogConfig.LOG_ENABLE )
        {
            AppLogger.logPushMessage("NetworkStateReceiver...connectBrariNor() preConnected=", this.connected);
            AppLogger.logPushMessage("NetworkStateReceiver...connectBrariNor() connectionType=", this.connectionType, ", preConnectionType=", this.preConnectionType);
        }

        if (this.connectionListener != null)
        {
            // If the device was connected and both types are known but differ, as in TYPE_WIFI to
            // TYPE_MOBILE, it reconnects on the new network. The same type while connected makes
            // no call.
            if (this.connected && this.connectionType > -1 && this.preConnectionType > -1 && this.preConnectionType != this.connectionType)
            {
                this.connectionListener.reconnectAndloginFromNetwork();
            }
            else if (!this.connected)
            {
                // Coming from a disconnected state always triggers reconnect and login.
                this.connectionListener.reconnectAndloginFromNetwork();
            }
        }

        // Set even without a listener, so the next update compares against a connected state.
        this.connected = true;
    }

    public IntentFilter getIntentFilter()
    {
        // Network changes are reported through the registered callback; the returned filter has no actions
        IntentFilter actConnectivityChange = new IntentFilter();

        // Kept in the field so unregisterNetwork can reach the same manager later.
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            // Internet capability is required. Transport types added this way are alternatives, so
            // Wi-Fi or cellular networks match.
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);

            networkCallback = new NetworkStateCallback(this, context);
            connectivityManager.registerNetworkCallback(builder.build(), networkCallback);
        }

        return actConnectivityChange;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        try
        {
            String action = intent.getAction();

            if (action == null)
                return;

            // Only the connectivity broadcast is handled. The no-connectivity extra is only
            // logged, and the state is reread from the system either way.
            if (ConnectivityManager.CONNECTIVITY_ACTION.compareTo(action) == 0)
            {
                boolean isNoConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

                if( LogConfig.LOG_ENABLE )
                    AppLogger.logPushMessage("=======================================");

                if( LogConfig.LOG_ENABLE )
                    AppLogger.logPushMessage("NetworkStateReceiver...onReceive() isNoConnectivity=", isNoConnectivity);

                updateNetworkState(context);
            }
        }
        catch (Exception ex)
        {
            if( LogConfig.LOG_ENABLE )
                AppLogger.logErrorCause("NetworkStateReceiver", ex);
        }
    }

    public void unregisterNetwork(Context context)
    {
        // Before getIntentFilter has run, connectivityManager is null and nothing is unregistered.
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }
}
