/*
 * Builds its whole content in the constructor: a title, and a button bound to the one tool page
 * that position picks.
 */
package com.yx.flash.wifi.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.yx.flash.wifi.R
import com.yx.flash.wifi.ui.home.BatteryOptActivity
import com.yx.flash.wifi.ui.home.DeepClearActivity
import com.yx.flash.wifi.ui.home.PhoneSpeedActivity
import com.yx.flash.wifi.ui.tool.PhoneCoolingActivity

/**
 * Offers the tool at position, numbered as FinishBean's itemId: 1 deep clean, 2 cooling,
 * 3 speed-up, 4 battery saving. The button opens it and closes the dialog.
 */
class HomeDialog2(context: Context, position: Int) : Dialog(context, R.style.contact_dialog) {
    init {
        setContentView(R.layout.dialog_home)
        // Any position other than 1 to 3, e.g. 0, offers battery saving.
        val (name, tool) = when (position) {
            1 -> "深度清理" to DeepClearActivity::class.java
            2 -> "手机降温" to PhoneCoolingActivity::class.java
            3 -> "立即加速" to PhoneSpeedActivity::class.java
            else -> "一键省电" to BatteryOptActivity::class.java
        }
        findViewById<TextView>(R.id.tv_home_title).text = name
        // Starts the page from the dialog's context, then dismisses, so the dialog is gone on
        // return.
        findViewById<View>(R.id.tv_home_go).setOnClickListener {
            context.startActivity(Intent(context, tool))
            dismiss()
        }
    }
}
