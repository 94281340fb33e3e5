/*
 * Runs a timed battery-saving screen that ends on FinishActivity with from_statu 4. initView first
 * checks the battery_time timestamp: if it is recent, the screen jumps straight to the result.
 * Otherwise a Lottie animation plays while tv_per counts from 0 to 100% over three seconds. The
 * counter's end listener then swaps the text and animation and starts cdTimer, whose onFinish
 * opens the result page three seconds later. initData records the timestamp and posts a "notifi"
 * message on EventBus.
 */
package com.yx.flash.wifi.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.SPUtils
import com.umeng.analytics.MobclickAgent
import com.yx.flash.wifi.R
import com.yx.flash.wifi.bean.MessageWrap
import com.yx.flash.wifi.ui.base.BaseActivity
import com.yx.flash.wifi.util.StatusBarUtil
import com.yx.flash.wifi.view.NumberAnimTextView
import java.util.Date
import org.greenrobot.eventbus.EventBus

class BatteryOptActivity : BaseActivity() {
    /**
     * Calls onFinish once after 3000 ms, and the 1000 ms ticks do nothing. It is started only from
     * the counter's end listener, and the isFinishing check stops a second result page if the
     * activity is already closing.
     */
    private val cdTimer = object : CountDownTimer(3000, 1000) {
        override fun onFinish() {
            if (isFinishing) return
            // Replaces the activity's own intent field with the one sent to FinishActivity, where
            // code 4 selects the power-saving result text.
            intent = Intent(this@BatteryOptActivity, FinishActivity::class.java)
            intent.putExtra("from_statu", 4)
            startActivity(intent)
            finish()
        }

        override fun onTick(millisUntilFinished: Long) {

        }
    }

    /**
     * Consuming the back key here, together with the empty onBackPressed, keeps the user on this
     * screen until the timer moves on.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    override fun onBackPressed() {

    }



    override fun setLayoutId(): Int {
        return R.layout.activity_battery_opt
    }

    override fun initData() {
        // Stores the current time in milliseconds, which initView compares against to decide
        // whether to skip the animation.
        SPUtils.getInstance().put("battery_time", Date().time)
        EventBus.getDefault().post(MessageWrap.getInstance("notifi"))
    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "slwf_battery")
        val time = Date().time
        val lastTime = SPUtils.getInstance().getLong("battery_time")
        // 1000 * 60 * 5 = 300000 ms, so a stored time from 120000 ms ago sends the user straight
        // to the result page.
        if (time - lastTime < 1000 * 60 * 5) {
            intent = Intent(this, FinishActivity::class.java)
            intent.putExtra("from_statu", 4)
            startActivity(intent)
            cdTimer.cancel()
            finish()
        } else {
            // The back icon gets an empty listener, so tapping it does nothing.
            findViewById<ImageView>(R.id.iv_battery_back).setOnClickListener { }
            val mRlRoot = findViewById<RelativeLayout>(R.id.rl_battery)
            StatusBarUtil.setPaddingSmart(this@BatteryOptActivity, mRlRoot)
            findViewById<LottieAnimationView>(R.id.iv_battery_opt).setAnimation("cqsdsm.json")
            findViewById<LottieAnimationView>(R.id.iv_battery_opt).playAnimation()
            findViewById<NumberAnimTextView>(R.id.tv_per).setDuration(3000)
            findViewById<NumberAnimTextView>(R.id.tv_per).setNumberString("0", "100")
            findViewById<NumberAnimTextView>(R.id.tv_per).setPostfixString("%")
            // When the count reaches 100%, the 3 s timer starts and the second animation and
            // "processing" text take over, so the screen normally shows for about six seconds in
            // all.
            findViewById<NumberAnimTextView>(R.id.tv_per).setOnEndLisenter(object : NumberAnimTextView.OnEndListener {
                override fun onEndListener() {
                    if (isFinishing) return
                    cdTimer.start()
                    findViewById<NumberAnimTextView>(R.id.tv_per).visibility = View.INVISIBLE
                    findViewById<TextView>(R.id.tv_battery_text2).text = "正在处理耗电应用…"
                    findViewById<LottieAnimationView>(R.id.iv_battery_opt).setAnimation("cqsdql.json")
                    findViewById<LottieAnimationView>(R.id.iv_battery_opt).playAnimation()
                }
            })
        }
    }
}
