/*
 * Callback contract for network events: a connect with the new SSID, a disconnect, and each
 * detailed state change with its info and SSID.
 */
package app.wifi.connect;

import android.net.NetworkInfo;

public interface NetworkStateListener {

    void onConnected(NetworkInfo info, String newSsid);

    void onDisconnected();

    void onDetailedStateChanged(NetworkInfo.DetailedState detailedState, NetworkInfo info,String newSsid);

}
