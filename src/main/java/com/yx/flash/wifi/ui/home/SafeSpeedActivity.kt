/*
 * Shows only an animated counter; its end listener is the page's sole exit, since back is blocked.
 */
package com.yx.flash.wifi.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.yx.flash.wifi.R
import com.yx.flash.wifi.ui.base.BaseActivity
import com.yx.flash.wifi.view.NumberAnimTextView

/**
 * Network safety test: a 3 s check counting 0 to 100%, then the result page with from_statu 5.
 */
class SafeSpeedActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_safe_speed
    }

    /**
     * Back is swallowed so the check always runs to the result page.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    /**
     * Nothing to load; the page has no data besides the counter.
     */
    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        val natv = findViewById<NumberAnimTextView>(R.id.natv_safe)
        natv.setDuration(3000)
        natv.setNumberString("0", "100")
        natv.setPostfixString("%")
        natv.setOnEndLisenter(object : NumberAnimTextView.OnEndListener {
            override fun onEndListener() {
                // The guard keeps an activity that is already closing from opening the result
                // page.
                if (isFinishing) return
                val intent = Intent(this@SafeSpeedActivity, FinishActivity::class.java)
                // 5 marks this page; cooling sends 2 under the same key.
                intent.putExtra("from_statu", 5)
                startActivity(intent)
                // Finishing here means back from the result page skips this check.
                finish()
            }
        })
    }
}
