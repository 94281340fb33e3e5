/*
 * A singleton that scans nearby Wi-Fi and joins networks, reporting to one WifiEventListener, plus
 * static helpers about the current connection. refresh checks location permission and Wi-Fi state
 * before reading scan results, merges them by SSID and sorts them by strength. connect builds a
 * WifiConfiguration from WifiInfo's cipher and records the network as pending in
 * WifiConnectManager. WiFiConnectReceiver uses getSsid and formatSsid to name the network in each
 * state broadcast.
 */
package com.yx.flash.wifi.wificore;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.wifi.connect.WifiConnectManager;
import app.wifi.connect.WifiEventListener;

import com.blankj.utilcode.util.Utils;
import com.yx.flash.wifi.wificore.info.WifiInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：附近WiFi扫描、连接，以及当前WiFi信息的查询。
 */
public class WifiListUtils {

    /**
     * Created lazily under the class lock by getInstance; notifyGpsDeny reaches the listener
     * through it too.
     */
    private static WifiListUtils instance;

    /**
     * One listener at a time: setListener replaces the previous one, and refresh does nothing
     * while it is null.
     */
    private WifiEventListener listener;

    public static synchronized WifiListUtils getInstance() {
        if (instance == null) {
            instance = new WifiListUtils();
        }
        return instance;
    }

    public void setListener(WifiEventListener listener) {
        this.listener = listener;
    }

    private static WifiManager wifiManager() {
        return (WifiManager) Utils.getApp().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Scans and hands the nearby networks to the listener (one entry per SSID, strongest first),
     * or tells it why there are none: no location permission, or Wi-Fi off.
     */
    public void refresh() {
        if (listener == null) {
            return;
        }
        Context context = Utils.getApp();
        // Either fine or coarse location is enough; only when both are missing is the listener
        // told and the scan skipped.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onLocationPermissionDeny();
            return;
        }
        WifiManager manager = wifiManager();
        if (!manager.isWifiEnabled()) {
            listener.onWifiStateChange(false);
            return;
        }
        manager.startScan();
        Map<String, WifiInfo> bySsid = new LinkedHashMap<>();
        for (ScanResult result : manager.getScanResults()) {
            // Hidden networks report an empty SSID and are left out.
            if (TextUtils.isEmpty(result.SSID)) {
                continue;
            }
            WifiInfo old = bySsid.get(result.SSID);
            // Several access points with one SSID collapse into the strongest: "Home" at -70 and
            // -50 dBm keeps -50, and on a tie the first one stays.
            if (old == null || old.level < result.level) {
                WifiInfo wifi = new WifiInfo();
                wifi.ssid = result.SSID;
                wifi.capabilities = result.capabilities;
                wifi.level = result.level;
                bySsid.put(result.SSID, wifi);
            }
        }
        List<WifiInfo> list = new ArrayList<>(bySsid.values());
        // Descending by level, so -40 dBm comes before -80 dBm; the sort is stable, so ties keep
        // scan order.
        Collections.sort(list, (a, b) -> b.level - a.level);
        listener.onWiFiListChange(list);
    }

    /**
     * Joins the network, with the password its cipher needs; WifiConnectManager reports the
     * connection once the network is connected.
     */
    public void connect(WifiInfo wifi, String password) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects a text SSID wrapped in double quotes.
        config.SSID = "\"" + wifi.ssid + "\"";
        switch (wifi.getCipher()) {
            case WIFICIPHER_WEP:
                // A quoted key is read as text rather than hex; WEP uses key slot 0 with
                // shared-key authentication.
                config.wepKeys[0] = "\"" + password + "\"";
                config.wepTxKeyIndex = 0;
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
                break;
            case WIFICIPHER_WPA:
                // A quoted preSharedKey is read as a text passphrase.
                config.preSharedKey = "\"" + password + "\"";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                break;
            default:
                // Open networks, and INVALID ones whose capabilities were null, join with no key
                // management, and the password is ignored.
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        // Set before the network is enabled, so it is already in place when the connected state
        // arrives.
        WifiConnectManager.getInstance().pendingWifi = wifi;
        WifiManager manager = wifiManager();
        // addNetwork returns the new network's id, and true asks the system to connect to it now.
        manager.enableNetwork(manager.addNetwork(config), true);
    }

    /**
     * The Wi-Fi NetworkInfo, or null.
     */
    public static NetworkInfo getWifiNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    }

    /**
     * The raw SSID of the current connection: quoted, null, or "<unknown ssid>".
     */
    public static String getSsid() {
        android.net.wifi.WifiInfo info = wifiManager().getConnectionInfo();
        return info == null ? null : info.getSSID();
    }

    /**
     * null gives "", else the SSID without its surrounding quotes.
     */
    public static String formatSsid(String ssid) {
        if (ssid == null) {
            return "";
        }
        // The length check keeps a lone quote as it is; "\"Home\"" becomes Home, and "<unknown
        // ssid>" passes through unchanged.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Called on API 26+ when the SSID is unknown, which means location is off.
     */
    public static void notifyGpsDeny() {
        // Static, so callers without the singleton can report this; nothing happens while no
        // listener is set.
        WifiEventListener l = getInstance().listener;
        if (l != null) {
            l.onGpsPermissionDeny();
        }
    }
}
