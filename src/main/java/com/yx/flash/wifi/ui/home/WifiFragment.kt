/*
 * Ties three sources to one view: WifiConnectManager's state and LiveData for the header,
 * WifiListUtils' listener callbacks for the list, and a click map that opens the tool pages. The
 * listener is set in onViewCreated and cleared in onDestroyView, so callbacks reach only a live
 * view. onResume calls refresh each time the tab shows.
 */
package com.yx.flash.wifi.ui.home

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.ActionItemProvider
import app.wifi.connect.LocationPermissionDialog
import app.wifi.connect.WifiCipher
import app.wifi.connect.WifiConnectManager
import app.wifi.connect.WifiEventListener
import app.wifi.connect.model.ConnectionState
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yx.flash.wifi.R
import com.yx.flash.wifi.ui.mine.MineActivity
import com.yx.flash.wifi.ui.netspeed.NetSpeedActivity
import com.yx.flash.wifi.ui.tool.PhoneCoolingActivity
import com.yx.flash.wifi.wificore.WifiListUtils
import com.yx.flash.wifi.wificore.info.WifiInfo

/**
 * Home tab: the current Wi-Fi, the tool entries and the nearby networks, which connect on a tap.
 */
class WifiFragment : Fragment(R.layout.fragment_wifi), WifiEventListener {

    /**
     * Owned by the fragment, so it outlives a destroyed view, and the rebuilt view reuses it.
     */
    private val adapter = WifiAdapter()
    /**
     * The last dialog shown, checked before another is shown.
     */
    private var permissionDialog: LocationPermissionDialog? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each id opens its page with a plain intent; adding a tool takes one more pair.
        mapOf(
            R.id.tv_tool_clear to DeepClearActivity::class.java,
            R.id.tv_tool_speed to PhoneSpeedActivity::class.java,
            R.id.tv_tool_battery to BatteryOptActivity::class.java,
            R.id.tv_tool_cool to PhoneCoolingActivity::class.java,
            R.id.tv_tool_safe to SafeSpeedActivity::class.java,
            R.id.tv_tool_net to NetSpeedActivity::class.java,
            R.id.iv_setting to MineActivity::class.java
        ).forEach { (id, page) ->
            view.findViewById<View>(id).setOnClickListener { startActivity(Intent(requireContext(), page)) }
        }
        adapter.loadMoreModule.loadMoreView = ActionItemProvider()
        // position indexes adapter.data directly, as no header is added to this list.
        adapter.setOnItemClickListener { _, _, position -> connect(adapter.data[position]) }
        val rv = view.findViewById<RecyclerView>(R.id.rv_wifi)
        rv.layoutManager = LinearLayoutManager(requireContext())
        rv.adapter = adapter

        // Set before the first query, so an unknown SSID (location off) reaches this page.
        WifiListUtils.getInstance().setListener(this)
        val manager = WifiConnectManager.getInstance()
        // Draws the state now; the observers below then keep it current.
        showWifi(manager.getConnectionState())
        // Tied to viewLifecycleOwner, so a rebuilt view leaves no old observers behind.
        manager.wifiInfoLiveData.observe(viewLifecycleOwner) { showWifi(it) }
        // true comes once, on the first connection to a network picked here.
        manager.wifiStateLiveData.observe(viewLifecycleOwner) { if (it == true) showWifi(manager.getConnectionState()) }
    }

    override fun onResume() {
        super.onResume()
        WifiListUtils.getInstance().refresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        WifiListUtils.getInstance().setListener(null)
    }

    /**
     * view is null once the view is gone, and then nothing is drawn.
     */
    private fun showWifi(state: ConnectionState) {
        view?.findViewById<TextView>(R.id.tv_wifi_name)?.text = when {
            !state.connected -> "未连接WiFi"
            // E.g. connected with ssid "unknown ssid" shows 未知WiFi; a real name shows as is.
            state.ssid.isNullOrEmpty() || state.ssid == "unknown ssid" -> "未知WiFi"
            else -> state.ssid
        }
    }

    /**
     * Open networks connect at once; the others ask for the password first.
     */
    private fun connect(wifi: WifiInfo) {
        if (wifi.cipher == WifiCipher.WIFICIPHER_NOPASS) {
            WifiListUtils.getInstance().connect(wifi, null)
            return
        }
        val password = EditText(requireContext())
        // Masks the typed password.
        password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        password.hint = "请输入密码"
        // The 连接 handler reads the field only when tapped, so it sends whatever was typed by then.
        AlertDialog.Builder(requireContext())
            .setTitle(wifi.ssid)
            .setView(password)
            .setNegativeButton("取消", null)
            .setPositiveButton("连接") { _, _ -> WifiListUtils.getInstance().connect(wifi, password.text.toString()) }
            .show()
    }

    private fun showPermissionDialog() {
        // A denial while the dialog shows adds no second one.
        if (permissionDialog?.isShowing == true) return
        permissionDialog = LocationPermissionDialog(requireContext(), R.style.contact_dialog).apply { show() }
    }

    override fun onLocationPermissionDeny() = showPermissionDialog()

    /**
     * Location and GPS denials both lead to the same dialog.
     */
    override fun onGpsPermissionDeny() = showPermissionDialog()

    override fun onWiFiListChange(list: MutableList<WifiInfo>) = adapter.setList(list)

    override fun onWifiStateChange(isOpen: Boolean) {
        // Wi-Fi turning off empties the list; turning on waits for onWiFiListChange.
        if (!isOpen) adapter.setList(null)
    }

    /**
     * LoadMoreModule provides the loadMoreModule used in onViewCreated.
     */
    private class WifiAdapter : BaseQuickAdapter<WifiInfo, BaseViewHolder>(R.layout.item_wifi), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: WifiInfo) {
            // Only the cipher decides the label: no password shows 开放, any other cipher 加密.
            holder.setText(R.id.tv_wifi_ssid, item.ssid)
                .setText(R.id.tv_wifi_lock, if (item.cipher == WifiCipher.WIFICIPHER_NOPASS) "开放" else "加密")
        }
    }
}
