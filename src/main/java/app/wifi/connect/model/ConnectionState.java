/*
 * Plain mutable holder of a Wi-Fi connection's fields; toString lists them all.
 */
package app.wifi.connect.model;

import android.net.NetworkInfo;

/**
 * The current Wi-Fi connection as WifiConnectManager reports it.
 */
public class ConnectionState {
    public boolean connected;
    public NetworkInfo.DetailedState detailedState;
    public NetworkInfo networkInfo;
    /**
     * WifiFragment shows null, empty and "unknown ssid" alike as an unknown network.
     */
    public String ssid;

    @Override
    public String toString() {
        return "ConnectionState{connected=" + connected + ", detailedState=" + detailedState + ", ssid='" + ssid + "', networkInfo=" + networkInfo + "}";
    }
}
