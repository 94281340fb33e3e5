/*
 * Passes Wi-Fi network state broadcasts on to a shared static listener list. register attaches a
 * single receiver to the application context, and onReceive maps each state to callbacks, naming
 * the network by the SSID read from WifiManager rather than from the broadcast.
 */
package com.yx.flash.wifi.wificore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import app.wifi.connect.NetworkStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives Wi-Fi network state broadcasts and passes each state, with the current SSID, to the
 * listeners.
 */
public class WiFiConnectReceiver extends BroadcastReceiver {

    /**
     * Null until some caller assigns a list; while it is null, broadcasts are dropped.
     */
    public static List<NetworkStateListener> listeners;

    private static Context registeredIn;

    /**
     * Registers one receiver with the application; later calls for the same application do
     * nothing.
     */
    public static synchronized void register(Context context) {
        Context app = context.getApplicationContext();
        // Comparing application contexts makes the check work whether the caller passes an
        // activity or a service.
        if (app == registeredIn) {
            return;
        }
        registeredIn = app;
        app.registerReceiver(new WiFiConnectReceiver(), new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (info == null || listeners == null) {
            return;
        }
        NetworkInfo.DetailedState state = info.getDetailedState();
        // The SSID comes from the current connection; with location off it may be "<unknown
        // ssid>", which formatSsid leaves as it is.
        String ssid = WifiListUtils.formatSsid(WifiListUtils.getSsid());
        // A copy, so a listener may add or remove listeners.
        for (NetworkStateListener listener : new ArrayList<>(listeners)) {
            if (state == NetworkInfo.DetailedState.CONNECTED) {
                listener.onConnected(info, ssid);
            } else if (state == NetworkInfo.DetailedState.DISCONNECTED) {
                listener.onDisconnected();
            }
            // Every state reaches onDetailedStateChanged, after onConnected or onDisconnected for
            // those two states; states such as CONNECTING get only this call.
            listener.onDetailedStateChanged(state, info, ssid);
        }
    }
}
