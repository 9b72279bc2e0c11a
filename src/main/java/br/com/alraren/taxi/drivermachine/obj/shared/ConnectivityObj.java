/*
 * Keeps one shared connectivity flag: each getInstance call re-reads whether the device is online
 * through ManagerUtil.isDeviceOnline and stores it through setConnected, which forwards the value
 * to the single registered INetworkStatusChangeReceiver. A later registration replaces the earlier
 * listener.
 */
package br.com.alraren.taxi.drivermachine.obj.shared;

import android.content.Context;

import br.com.alraren.taxi.drivermachine.obj.GCM.INetworkStatusChangeReceiver;
import br.com.alraren.taxi.drivermachine.util.ManagerUtil;

public class ConnectivityObj {
    private static ConnectivityObj instance;
    private Boolean connected;
    private INetworkStatusChangeReceiver client = null;

    public static synchronized ConnectivityObj getInstance(Context context) {
        return getInstance(context, false);
    }

    /**
     * The listener is registered before the status refresh, so a context that registers itself
     * gets the current state during this same call; contexts not implementing the interface are
     * silently not registered.
     */
    public static synchronized ConnectivityObj getInstance(Context context, boolean registerListener) {
        if (instance == null) {
            instance = new ConnectivityObj();
        }

        if (registerListener) {
            if (context instanceof INetworkStatusChangeReceiver) {
                instance.registerListener((INetworkStatusChangeReceiver) context);
            }
        }

        instance.setConnected(ManagerUtil.isDeviceOnline(context));

        return instance;
    }

    private ConnectivityObj() {}

    public void registerListener(INetworkStatusChangeReceiver client) {
        this.client = client;
    }

    public Boolean getConnected() {
        return connected;
    }

    public void setConnected(Boolean connected) {
        this.connected = connected;
        // Fires on every set, even when the value is unchanged, so the listener is called on each
        // getInstance call.
        if(client != null) {// notifying listener about change
            client.networkStatusChangeCallback(connected);
        }
    }
}
