/*
 * The kinds of Wi-Fi security a network can use, plus a value for an invalid or unknown kind.
 */
package app.wifi.connect;

public enum WifiCipher {
    WIFICIPHER_WEP,  // 表示WiFi加密方式为WEP。
    WIFICIPHER_WPA,  // 表示WiFi加密方式为WPA/WPA2。
    WIFICIPHER_NOPASS,  // 表示WiFi无需密码（开放网络）。
    WIFICIPHER_INVALID // 表示WiFi加密方式无效或未知。
}
