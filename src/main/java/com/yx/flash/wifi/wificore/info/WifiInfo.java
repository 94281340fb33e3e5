/*
 * Holds one scanned network's name, capabilities and signal level, and derives from the
 * capabilities text the cipher that connect configures.
 */
package com.yx.flash.wifi.wificore.info;

import app.wifi.connect.WifiCipher;

/**
 * A nearby network from a Wi-Fi scan.
 */
public class WifiInfo {
    public String ssid;
    public String capabilities;//例如 "[WPA2-PSK-CCMP][ESS]"
    public int level;//信号强度 dBm

    /**
     * The cipher named by the capabilities string.
     */
    public WifiCipher getCipher() {
        if (capabilities == null) {
            return WifiCipher.WIFICIPHER_INVALID;
        }
        // WEP is tested first; "[WPA2-PSK-CCMP][ESS]" matches PSK and gives WPA, and "[ESS]" alone
        // gives NOPASS.
        if (capabilities.contains("WEP")) {
            return WifiCipher.WIFICIPHER_WEP;
        }
        if (capabilities.contains("PSK") || capabilities.contains("WPA") || capabilities.contains("SAE")) {
            return WifiCipher.WIFICIPHER_WPA;
        }
        return WifiCipher.WIFICIPHER_NOPASS;
    }
}
