/*
 * Supplies empty onConnected and onDisconnected, so a subclass implements only
 * onDetailedStateChanged and the abstract onSsidChanged.
 */
package app.wifi.connect;

import android.net.NetworkInfo;

public abstract class NetworkStateAdapter implements NetworkStateListener {
    public NetworkStateAdapter() {
    }

    @Override
    public void onConnected(NetworkInfo info, String newSsid) {
    }

    @Override
    public void onDisconnected() {
    }

    public abstract void onSsidChanged(NetworkInfo info, String newSsid);
}
