/*
 * Shows activity_exit briefly, then finishes itself 1000 ms later through a main-looper Handler.
 * onDestroy removes the pending Runnable so finish is not posted again after destruction.
 */
package com.yx.flash.wifi.ui.splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import com.yx.flash.wifi.R
import com.yx.flash.wifi.ui.base.BaseActivity

class ExitActivity : BaseActivity() {
    private var handler: Handler = Handler(Looper.getMainLooper())
    override fun initView(savedInstanceState: Bundle?) {
        handler.postDelayed(object : Runnable {
            override fun run() {
                finish()
            }
        }, 1000)
    }

    override fun initData() {}
    override fun setLayoutId(): Int {
        return R.layout.activity_exit
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
    }
}
