/*
 * Tests the home screen's Wi-Fi card and its list of nearby networks against shadowed WifiManager
 * and ConnectivityManager state. connectTo sets what both shadows report, sends the network-state
 * broadcast, and then drains the main looper so that receivers have run before any assertion. The
 * static singletons in WifiConnectManager and WiFiConnectReceiver are cleared before each test, so
 * no instance or listener left by an earlier test receives these broadcasts.
 */
package com.yx.flash.wifi

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo.DetailedState
import android.net.wifi.WifiConfiguration.KeyMgmt
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.wifi.connect.LocationPermissionDialog
import app.wifi.connect.WifiConnectManager
import com.yx.flash.wifi.ui.MainActivity
import com.yx.flash.wifi.wificore.WiFiConnectReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowWifiInfo

class WifiTest : AppTest() {
    private val wifi get() = shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager)

    @Before fun reset() {
        WifiConnectManager.instance = null
        WiFiConnectReceiver.listeners = null
    }

    /** Sets the connection the shadows report (null: disconnected) and broadcasts its state. */
    private fun connectTo(ssid: String?) {
        val state = if (ssid == null) DetailedState.DISCONNECTED else DetailedState.CONNECTED
        // The network is always reported as available, and as connected only when an SSID is
        // given.
        val info = ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, ssid != null)
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            .setNetworkInfo(ConnectivityManager.TYPE_WIFI, info)
        // Null is reported as the same text as WifiManager.UNKNOWN_SSID.
        wifi.setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID(ssid ?: "<unknown ssid>") })
        app.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * fromTag 1 matches the extra the splash passes on a normal launch.
     */
    private fun main() = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("fromTag", 1)).setup().get()


    private fun MainActivity.rows(): List<View> {
        val rv = findViewById<RecyclerView>(R.id.rv_wifi)
        // measure(0, 0) is UNSPECIFIED on both axes. The fixed layout then lets the list bind
        // holders for the rows in view, and positions without a holder are skipped.
        rv.measure(0, 0); rv.layout(0, 0, 720, 1280)
        return (0 until rv.adapter!!.itemCount).mapNotNull { rv.findViewHolderForAdapterPosition(it)?.itemView }
    }

    private fun nearby(vararg nets: Pair<String, String>) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Signal drops by 10 per index (-40, -50, ...), all entries use 2412 MHz, and the BSSIDs
        // b0, b1, ... keep the entries distinct.
        wifi.setScanResults(nets.mapIndexed { i, (ssid, caps) -> ShadowScanResult.newInstance(ssid, "b$i", caps, -40 - 10 * i, 2412) })
    }

    @Test fun homeShowsCurrentWifiAndFollowsBroadcasts() {
        val main = main()
        assertEquals("未连接WiFi", main.text(R.id.tv_wifi_name))
        connectTo("Home")
        assertEquals("Home", main.text(R.id.tv_wifi_name))
        connectTo(null)
        assertEquals("未连接WiFi", main.text(R.id.tv_wifi_name))
    }

    @Test fun nearbyListOrLocationDialog() {
        val main = main()
        val dialog = ShadowDialog.getLatestDialog()
        // Without location permission the list opens the location dialog at once.
        assertTrue(dialog is LocationPermissionDialog && dialog.isShowing)
        dialog.findViewById<View>(R.id.tv_dialog_wifi_list_location_permission).performClick()
        // The dialog's button opens location settings and closes the dialog.
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(app).nextStartedActivity.action)
        assertFalse(dialog.isShowing)

        // The two Weak entries, which have different capabilities, yield a single row, and Weak
        // comes before Cafe.
        nearby("Weak" to "[ESS]", "Cafe" to "[ESS]", "Weak" to "[WPA2-PSK-CCMP]")
        connectTo(null)
        assertEquals(listOf("Weak", "Cafe"), main.rows().map { it.findViewById<TextView>(R.id.tv_wifi_ssid).text.toString() })

        // connected but SSID unknown: location is off
        connectTo(WifiManager.UNKNOWN_SSID)
        assertEquals("未知WiFi", main.text(R.id.tv_wifi_name))
        // The location dialog is expected to be showing again.
        assertTrue(ShadowDialog.getLatestDialog() is LocationPermissionDialog && ShadowDialog.getLatestDialog().isShowing)
    }

    @Test fun tappedNetworkConnectsAndReportsOnce() {
        nearby("Cafe" to "[ESS]", "Home" to "[WPA2-PSK-CCMP][ESS]")
        val main = main()
        val manager = WifiConnectManager.getInstance()
        val states = mutableListOf<Boolean>()
        // Every value posted to wifiStateLiveData is collected, so the later checks show exactly
        // one entry.
        manager.wifiStateLiveData.observeForever { states += it }
        main.rows()[0].performClick()
        // An open network connects without asking for a password. The last enabled configuration
        // has a quoted SSID and KeyMgmt.NONE.
        assertEquals("Cafe", manager.pendingWifi.ssid)
        val cafe = wifi.getWifiConfiguration(wifi.lastEnabledNetwork.first)
        assertEquals("\"Cafe\"", cafe.SSID); assertTrue(cafe.allowedKeyManagement[KeyMgmt.NONE])
        // Joining a different network keeps Cafe pending and posts nothing.
        connectTo("Other")
        assertEquals("Cafe", manager.pendingWifi.ssid)
        connectTo("Cafe")
        assertEquals(listOf(true), states)

        main.rows()[1].performClick()
        // The secured network asks for a password first, in an AlertDialog with a single EditText.
        val ask = ShadowDialog.getLatestDialog() as AlertDialog
        ask.window!!.decorView.touchables.filterIsInstance<EditText>().single().setText("secret1")
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Idling lets the connect started by the positive button run.
        shadowOf(Looper.getMainLooper()).idle()
        val home = wifi.getWifiConfiguration(wifi.lastEnabledNetwork.first)
        // The pre-shared key is stored wrapped in quotes, in the WifiConfiguration format,
        // together with WPA_PSK.
        assertEquals("\"secret1\"", home.preSharedKey); assertTrue(home.allowedKeyManagement[KeyMgmt.WPA_PSK])
        connectTo("Home")
        // The state list still holds its single entry, and the toast confirms the connection.
        assertEquals(listOf(true), states)
        assertEquals("连接成功！", toast())
    }
}
