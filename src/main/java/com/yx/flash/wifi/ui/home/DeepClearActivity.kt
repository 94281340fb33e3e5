/*
 * Shows a deep-clean counter that runs KK's deepSize down to 0 GB over three seconds, then opens
 * FinishActivity with from_statu 1. If the deepscan_time stamp is under five minutes old, initView
 * goes to the result at once instead. initData writes that stamp, and the back key is consumed so
 * the countdown cannot be left.
 */
package com.yx.flash.wifi.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.blankj.utilcode.util.SPUtils
import com.umeng.analytics.MobclickAgent
import com.yx.flash.wifi.AA.KK
import com.yx.flash.wifi.R
import com.yx.flash.wifi.ui.base.BaseActivity
import com.yx.flash.wifi.view.NumberAnimTextView
import java.util.Date

class DeepClearActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_deep_clear
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    override fun initData() {
        SPUtils.getInstance().put("deepscan_time", Date().time)
    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "slwf_deepclear")
        val time = Date().time
        val lastTime = SPUtils.getInstance().getLong("deepscan_time")
        // This uses the same 300000 ms window as the other tool screens, but this branch has no
        // else, so execution continues below after finish().
        if (time - lastTime < 1000 * 60 * 5) {
            val intent = Intent(this, FinishActivity::class.java)
            intent.putExtra("from_statu", 1)
            startActivity(intent)
            finish()
        }
        findViewById<NumberAnimTextView>(R.id.natv).setDuration(3000)
        // The finish() above makes isFinishing true, so on the skip path only setDuration runs and
        // no end listener is set that could launch FinishActivity a second time.
        if (!isFinishing) {
            findViewById<NumberAnimTextView>(R.id.natv).setNumberString(KK.getInstance().deepSize.toString(), "0")
            findViewById<NumberAnimTextView>(R.id.natv).setPostfixString("GB")
            findViewById<NumberAnimTextView>(R.id.natv).setOnEndLisenter(object : NumberAnimTextView.OnEndListener {
                override fun onEndListener() {
                    if (isFinishing) return
                    val intent = Intent(this@DeepClearActivity, FinishActivity::class.java)
                    intent.putExtra("from_statu", 1)
                    startActivity(intent)
                    finish()
                }
            })
        }
    }
}
