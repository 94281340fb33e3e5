/*
 * Tracks the Wi-Fi connection through one lazily created instance. Creating it registers the
 * connect broadcast receiver and adds a WifiStateCallback to that receiver's shared listener list.
 * Each detailed state change builds a ConnectionState from getConnectionState plus the broadcast
 * values, publishes it through wifiInfoLiveData and refreshes the Wi-Fi list. A caller sets
 * pendingWifi before connecting. When that SSID connects, the callback either posts true once to
 * wifiStateLiveData or shows a toast, then clears pendingWifi.
 */
package app.wifi.connect;

import android.net.NetworkInfo;
import android.os.Build;

import app.wifi.connect.model.ConnectionState;

import com.yx.flash.wifi.wificore.WiFiConnectReceiver;
import com.yx.flash.wifi.wificore.WifiListUtils;
import com.yx.flash.wifi.wificore.info.WifiInfo;

import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;

/**
 * 描述：WiFi连接管理器，提供单例获取、连接状态查询、WiFi状态实时数据等功能。
 *      负责管理 WiFi 连接信息及连接状态变化监听。
 */
public class WifiConnectManager {

    // 日志标签
    public static final String TAG = "WifiConnectManager";

    // 单例实例
    public static WifiConnectManager instance;

    // WiFi 状态实时数据
    public MutableLiveData<ConnectionState> wifiInfoLiveData = new MutableLiveData<>();

    // Wi-Fi 状态变化监听器
    public WifiStateCallback receiver;

    // 构造时注册广播并添加监听器
    public WifiConnectManager() {
        // 初始化 Wi-Fi 状态回调
        receiver = new WifiStateCallback();
        // 注册 Wi-Fi 连接状态广播
        WiFiConnectReceiver.register(Utils.getApp());
        // 添加 Wi-Fi 状态变化监听器
        if (WiFiConnectReceiver.listeners == null) {
            // The list is created on first use so the add below never meets null. Each constructed
            // manager adds one more callback to the same list.
            WiFiConnectReceiver.listeners = new ArrayList<>();
        }
        WiFiConnectReceiver.listeners.add(receiver);
    }

    /**
     * 获取 WifiConnectManager 单例实例。
     *
     * @return WifiConnectManager 单例实例。
     */
    public static WifiConnectManager getInstance() {
        // The first check skips the lock once the instance exists. The second, under the class
        // lock, stops two threads that both saw null from each building and registering a manager.
        if (instance == null) {
            synchronized (WifiConnectManager.class) {
                if (instance == null) {
                    instance = new WifiConnectManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前连接状态信息。
     *
     * @return ConnectionState 包含连接状态和网络信息。
     */
    public ConnectionState getConnectionState() {
        // Counts as connected only when the Wi-Fi NetworkInfo reports DetailedState.CONNECTED. Any
        // other state, or no info, falls through to the disconnected result below.
        ConnectionState connectionState = new ConnectionState();
        NetworkInfo networkInfo = WifiListUtils.getWifiNetworkInfo();
        if (networkInfo != null) {
            NetworkInfo.DetailedState detailedState = networkInfo.getDetailedState();
            if (detailedState == NetworkInfo.DetailedState.CONNECTED) {
                connectionState.connected = true;
                connectionState.detailedState = detailedState;
                connectionState.networkInfo = networkInfo;
                final String ssid = WifiListUtils.getSsid();
                if (ssid != null) {
                    // An SSID containing "unknown ssid" is kept as that literal text rather than
                    // passed through formatSsid.
                    if (!ssid.contains("unknown ssid")) {
                        connectionState.ssid = WifiListUtils.formatSsid(ssid);
                    } else {
                        connectionState.ssid = "unknown ssid";
                        // On Android 8.0 and later, notifyGpsDeny is also called; on older
                        // versions the SSID is only marked unknown.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            WifiListUtils.notifyGpsDeny();
                        }
                    }
                } else {
                    // A null SSID while connected gets a fixed fallback label.
                    connectionState.ssid =  "未知WiFi";
                }
                return connectionState;
            }
        }
        // The ssid field is not assigned on this path.
        connectionState.connected = false;
        connectionState.detailedState = NetworkInfo.DetailedState.DISCONNECTED;
        connectionState.networkInfo = null;
        return connectionState;
    }

    // 待连接的 WiFi 信息
    public WifiInfo pendingWifi;
    // Wi-Fi 连接状态信息
    public MutableLiveData<Boolean> wifiStateLiveData = new MutableLiveData<>();
    // 重连标识
    public boolean autoConnect = true;

    /**
     * Wi-Fi 状态变化监听器类。
     */
    public class WifiStateCallback extends NetworkStateAdapter {
        public WifiStateCallback() {
        }

        @Override
        public void onSsidChanged(NetworkInfo info, String newSsid) {
            // There is nothing to match unless a caller set pendingWifi before connecting.
            if (pendingWifi == null) {
                return;
            }
            //校验，重要！！！
            if (info != null && WifiListUtils.formatSsid(info.getExtraInfo()).equals(pendingWifi.ssid)
                    || newSsid != null && newSsid.equals(pendingWifi.ssid)) {
                // Reached when either the formatted extra info of info or newSsid equals the
                // pending SSID, because && binds before ||. autoConnect starts true, so the first
                // match posts true and turns it off; later matches only show a toast.
                if (autoConnect) {
                    wifiStateLiveData.postValue(true);
                    autoConnect = false;
                } else {
                    ToastUtils.showShort("连接成功！");

                }
                // Cleared after a match, so later events for the same network do not fire again.
                pendingWifi = null;
            }
        }

        @Override
        public void onDetailedStateChanged(NetworkInfo.DetailedState detailedState, NetworkInfo info, String newSsid) {
            // On CONNECTED, the pending-network match runs before the state is published.
            switch (detailedState) {
                case CONNECTED:
                    this.onSsidChanged(info, newSsid);
                    break;
            }

            // The fresh state is overridden with the broadcast's own detailedState and info.
            // connected changes only for CONNECTED or DISCONNECTED; other states keep what
            // getConnectionState found.
            ConnectionState connectionState = getConnectionState();
            connectionState.detailedState = detailedState;
            connectionState.networkInfo = info;
            if (detailedState == NetworkInfo.DetailedState.CONNECTED) {
                connectionState.connected = true;
            } else if (detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
                connectionState.connected = false;
            }

            LogUtils.log(LogUtils.D, TAG, "当前连接的WiFi信息 : " + connectionState);

            // setValue, unlike postValue, must run on the main thread, so this callback has to be
            // delivered there.
            wifiInfoLiveData.setValue(connectionState);

            // Every state change also refreshes the Wi-Fi list.
            WifiListUtils.getInstance().refresh();
        }
    }

}
