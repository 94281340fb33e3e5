/*
 * Plays a phone speed-up animation, then opens FinishActivity with from_statu 3. If speed_time is
 * less than five minutes old, initView skips straight to the result. Otherwise it stores a random
 * gain in net_speed, which FinishActivity shows, and waits for the Lottie animation to reach its
 * end. It then posts update_net_speed on EventBus and moves on. The back key is consumed
 * throughout.
 */
package com.yx.flash.wifi.ui.home

import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.SPUtils
import com.umeng.analytics.MobclickAgent
import com.yx.flash.wifi.R
import com.yx.flash.wifi.bean.MessageWrap
import com.yx.flash.wifi.ui.base.BaseActivity
import java.util.Date
import java.util.Random
import org.greenrobot.eventbus.EventBus

class PhoneSpeedActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_phone_speed
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    override fun initData() {
        SPUtils.getInstance().put("speed_time", Date().time)
    }

    /**
     * Set from the intent's isGuide extra, and false when that extra is absent.
     */
    var isGuide: Boolean? = false
    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "slwf_netspeed")
        if (intent != null) {
            isGuide = intent.getBooleanExtra("isGuide", false)
        }
        val time = Date().time
        val lastTime = SPUtils.getInstance().getLong("speed_time")
        if (time - lastTime < 1000 * 60 * 5) {
            intent = Intent(this, FinishActivity::class.java)
            intent.putExtra("from_statu", 3)
            startActivity(intent)
            finish()
        } else {
            // nextInt(10) gives 0 to 9, so the stored gain is 15 to 24; for example, a 7 becomes
            // 22.
            SPUtils.getInstance().put("net_speed", Random().nextInt(10) + 15)
            // opens the result page once the speed-up animation has completed
            findViewById<LottieAnimationView>(R.id.iv_phone_speed).addAnimatorUpdateListener(ValueAnimator.AnimatorUpdateListener {
                // Only an update at fraction 1 moves on, and the isFinishing check keeps a
                // repeated final frame from launching a second result page.
                if (it.animatedFraction == 1f) {
                    if (isFinishing) return@AnimatorUpdateListener
                    EventBus.getDefault().post(MessageWrap.getInstance("update_net_speed"))
                    intent = Intent(this, FinishActivity::class.java)
                    intent.putExtra("from_statu", 3)
                    startActivity(intent)
                    finish()
                }
            })
        }
    }
}
