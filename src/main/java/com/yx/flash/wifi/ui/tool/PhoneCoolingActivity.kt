/*
 * Reads the temperature once in initView, stores it in KK and shows it on the counter; the
 * counter's end listener is the only way out, since back is blocked.
 */
package com.yx.flash.wifi.ui.tool

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Bundle
import android.view.KeyEvent
import com.yx.flash.wifi.AA.KK
import com.yx.flash.wifi.R
import com.yx.flash.wifi.ui.base.BaseActivity
import com.yx.flash.wifi.ui.home.FinishActivity
import com.yx.flash.wifi.view.NumberAnimTextView

/**
 * Cooling: reads the battery temperature into KK.tem, counts up to it over 2 s, then opens the
 * result page with from_statu 2.
 */
class PhoneCoolingActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_phone_cooling
    }

    /**
     * Back is swallowed so the animation always runs to the result page.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    /**
     * All work happens in initView.
     */
    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The sticky battery broadcast; EXTRA_TEMPERATURE is in tenths of a degree.
        val battery = registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
        // Integer division drops the tenths, e.g. 365 gives 36; a missing broadcast or missing
        // extra gives 0.
        KK.getInstance().tem = (battery?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10
        val natv = findViewById<NumberAnimTextView>(R.id.natv_cool)
        natv.setDuration(2000)
        // The counter ends on the stored value, so the page and KK.tem always agree.
        natv.setNumberString("0", KK.getInstance().tem.toString())
        natv.setPostfixString("°C")
        natv.setOnEndLisenter(object : NumberAnimTextView.OnEndListener {
            override fun onEndListener() {
                // The guard keeps an activity that is already closing from opening the result
                // page.
                if (isFinishing) return
                val intent = Intent(this@PhoneCoolingActivity, FinishActivity::class.java)
                intent.putExtra("from_statu", 2)
                startActivity(intent)
                // Finishing means back from the result page does not return here.
                finish()
            }
        })
    }
}
