/*
 * Callbacks for a Wi-Fi list screen: a location or GPS permission was denied, the nearby networks
 * changed, or the phone's Wi-Fi switch was turned on or off.
 */
package app.wifi.connect;

import com.yx.flash.wifi.wificore.info.WifiInfo;

import java.util.List;

public interface WifiEventListener {


    /**
     * 定位权限被拒
     */
    void onLocationPermissionDeny();

    /**
     * GPS权限被拒
     */
    void onGpsPermissionDeny ();

    /**
     * 附近WiFi变化
     */
    void onWiFiListChange(List<WifiInfo> list);


    /**
     * 手机WiFi开关状态变化
     */
    void onWifiStateChange(boolean isOpen);

}
