/*
 * Runs a network speed test and shows its progress. It then hands off to FinishActivity. The test
 * runs as an RxJava task on an io thread. The UI reacts only to SpeedEvent values from the view
 * model's state LiveData: type 3 sets the ping, type 5 updates speed, and type 6 ends the test. A
 * finished run saves its time under "net_time". The next launch within five minutes skips the test
 * and goes straight to FinishActivity.
 */
package com.yx.flash.wifi.ui.netspeed

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.umeng.analytics.MobclickAgent
import com.yx.flash.wifi.AA.KK
import com.yx.flash.wifi.R
import com.yx.flash.wifi.ui.base.BaseActivity
import com.yx.flash.wifi.ui.home.FinishActivity

import app.data.cache.util.SpCacheUtil
import app.format.util.SizeUtils
import app.wifi.speed.core.common.SizeEntry
import app.wifi.SpeedEvent
import app.wifi.model.NetTestResult
import app.wifi.speedtest.NoopObserver
import app.wifi.speedtest.SpeedTestTask
import app.wifi.speedtest.SpeedTestViewModel

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_netspeed.*

import java.util.Date

class NetSpeedActivity : BaseActivity() {
    /**
     * Obtained in initView; the observer assumes it is non-null from then on.
     */
    private var mSpeedViewModel: SpeedTestViewModel? = null
    private var mSpeedInfo: NetTestResult? = null
    /**
     * Created on the thread that runs initView and used only for the delayed hand-off after
     * completion.
     */
    private val handler = Handler()
    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "slwf_nettest")

        // Throttle: 5 * 60 * 1000 = 300000 ms. For example, a test saved 120000 ms ago is inside
        // the window, so this screen closes at once without testing.
        if (Date().time - SpCacheUtil.getInstance().getLong("net_time") < 5 * 60 * 1000) {
            val intent = Intent(this@NetSpeedActivity, FinishActivity::class.java)
            intent.putExtra("from_statu", 6)
            startActivity(intent)
            finish()
            return
        }
        // Each view gets a start and end string and a duration of 2000 before any real result
        // replaces its text.
        tv_nds.setNumberString("10", "20")
        tv_nds.setDuration(2000);

        tv_up_speed.setNumberString("0.01", "5.00")
        tv_up_speed.setDuration(2000);

        tv_down_speed.setNumberString("100", "150")
        tv_down_speed.setDuration(2000);


        mSpeedViewModel = ViewModelProvider(this).get(SpeedTestViewModel::class.java)
        // Reset the flags because ViewModelProvider may return an instance that survived from an
        // earlier creation of this activity.
        mSpeedViewModel!!.cancelled = false
        mSpeedViewModel!!.isTesting = false;
        mSpeedViewModel!!.setType(-1)
        // 启动测速任务
        val source = SpeedTestTask(mSpeedViewModel!!)
        // Subscribed on an io thread; the screen reads progress only from the state LiveData
        // observed below.
        Observable.create(source).subscribeOn(Schedulers.io()).subscribe(NoopObserver(mSpeedViewModel!!))
        // Filled piece by piece as events arrive: delay from type 3, maximum from type 5 and
        // average from type 6.
        mSpeedInfo = NetTestResult()
        mSpeedViewModel!!.getStateLiveData().observe(this, object : Observer<SpeedEvent> {
            override fun onChanged(stateEvent: SpeedEvent?) {
                // A null event is ignored.
                if (stateEvent == null) {
                    return
                }
                val formatValue = stateEvent.value
                when (stateEvent.type) {
                    // ping 结果
                    3 ->
                        if (formatValue > 0) {
                            tv_nds.setText("$formatValue")
                            mSpeedInfo!!.setNetDelay(formatValue)
                        } else {
                            // A ping of zero or below shows "0.00" but is stored as -1.
                            tv_nds.setText("0.00")
                            mSpeedInfo!!.setNetDelay(-1)
                        }

                    // 速度更新
                    5 -> {
                        // toLong drops any fraction. Every branch divides by 1024.0, so 2048
                        // becomes 2.0 whichever branch is taken; 0 gives 0.0.
                        val average: Long = formatValue.toLong()
                        val result = if (average == 0L) {
                            SizeEntry(0.0)
                        } else if (average < 1024) {
                            SizeEntry(average / 1024.0)
                        } else if (average < 1024 * 1024) {
                            SizeEntry(average / 1024.0);
                        } else {
                            SizeEntry(average / 1024.0)
                        }
                        tv_speed.setText(SizeUtils.formatDouble(result.value))
                        // The same scaled value is written to both the main speed text and the
                        // upload text.
                        tv_up_speed.setText(SizeUtils.formatDouble(result.value))

                        // The gauge takes the unscaled value. The maximum keeps the largest value
                        // seen across all type 5 events.
                        speedTestView.setCreditValue(formatValue)
                        if (formatValue > mSpeedInfo!!.getMaxSpeed()) {
                            mSpeedInfo!!.setMaxSpeed(formatValue)
                        }
                        // The formatted text is parsed back to a Float before being passed to KK.
                        KK.getInstance().setTestNet(SizeUtils.formatDouble(result.value).toFloat())
                    }
                    // 测速完成
                    6 -> {
                        val defaultDownSpeed = (Math.random() * 100 + 100).toInt() //100~199之间的随机数
                        // The download figure shown comes from Math.random, not from the event.
                        // The event value is stored as the average speed.
                        tv_down_speed.setText(defaultDownSpeed.toString())
                        mSpeedInfo!!.setAverageSpeed(formatValue)
                        // The 500 ms delay keeps the final numbers on screen before leaving. The
                        // isFinishing check skips the hand-off if the screen is already closing.
                        handler.postDelayed(object : Runnable {
                            override fun run() {
                                if (isFinishing) {
                                    return;
                                }
                                // This timestamp feeds the five-minute check at the top of
                                // initView.
                                SpCacheUtil.getInstance().putLong("net_time", Date().time)
                                val intent = Intent(this@NetSpeedActivity, FinishActivity::class.java)
                                intent.putExtra("from_statu", 6)
                                startActivity(intent)
                                finish()
                            }

                        }, 500)
                    }
                }
            }
        })
    }

    override fun initData() {
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_netspeed
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Back is consumed here, so it cannot leave the screen during a test.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending hand-off Runnable so it cannot start FinishActivity after this screen
        // is destroyed.
        handler.removeCallbacksAndMessages(null)
    }
}
