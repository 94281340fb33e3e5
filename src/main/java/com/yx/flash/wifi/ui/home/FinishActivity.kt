/*
 * Shows the result page for one of the tool screens and a list of further tools to try. The
 * from_statu extra, which defaults to 1, picks the title and summary text, with numbers taken from
 * KK or the net_speed preference. Below that, a RecyclerView lists item ids read from the
 * comma-separated finishitemIds preference, with the tool just finished moved last. The new order
 * is written back to the preference. Tapping an item's continue button opens the matching tool
 * screen and closes this page.
 */
package com.yx.flash.wifi.ui.home

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.yx.flash.wifi.AA.KK
import com.yx.flash.wifi.R
import com.yx.flash.wifi.adapter.FinishAdapter
import com.yx.flash.wifi.bean.FinishBean
import com.yx.flash.wifi.ui.base.BaseActivity
import com.yx.flash.wifi.ui.tool.PhoneCoolingActivity
import com.yx.flash.wifi.util.StatusBarUtil
import org.jetbrains.anko.startActivity
import java.util.ArrayList
import java.util.Random

class FinishActivity : BaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_finish
    }

    override fun initData() {

    }

    /**
     * Unlike the tool screens, this page closes directly when back is pressed.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            true
        } else {
            super.dispatchKeyEvent(event)
        }
    }

    var finishAdapter: FinishAdapter? = null
    override fun initView(savedInstanceState: Bundle?) {
        val title = findViewById<RelativeLayout>(R.id.rl_com_title)
        StatusBarUtil.setPaddingSmart(this, title)
        // The codes are 1 for deep clean, 2 for cooling, 3 for speed-up, 4 for power saving, 5 for
        // the security check and 6 for the speed test. Any other value leaves the layout's default
        // texts.
        val fromState = intent.getIntExtra("from_statu", 1)

        when (fromState) {
            1 -> {
                //深度清理完成
                findViewById<TextView>(R.id.tv_common_title).text = "深度清理"
                findViewById<TextView>(R.id.tv_finish_context).text = "清理完成"
                SpanUtils.with(findViewById<TextView>(R.id.tv_style_ok))
                    .append("共清理了")
                    .append(KK.getInstance().deepSize.toString())
                    .setForegroundColor(Color.parseColor("#FFDD56"))
                    .append("GB垃圾")
                    .create()
            }
            2 -> {
                //当前电池温度
                findViewById<TextView>(R.id.tv_common_title).text = "手机降温"
                findViewById<TextView>(R.id.tv_finish_context).text = "降温完成"
                SpanUtils.with(findViewById<TextView>(R.id.tv_style_ok))
                    .append("当前电池温度")
                    .append(KK.getInstance().tem.toString() + "°C")
                    .setForegroundColor(Color.parseColor("#FFDD56"))
                    .create()
            }
            3 -> {
                //速度优化
                findViewById<TextView>(R.id.tv_common_title).text = "立即加速"
                findViewById<TextView>(R.id.tv_finish_context).text = "加速完成"
                // PhoneSpeedActivity writes net_speed as a random value from 15 to 24, so a stored
                // 18 is shown as "+18%".
                val netSpeed = SPUtils.getInstance().getInt("net_speed")
                SpanUtils.with(findViewById<TextView>(R.id.tv_style_ok))
                    .append("优化后速度")
                    .append("+$netSpeed%")
                    .setForegroundColor(Color.parseColor("#FFDD56"))
                    .create()
            }
            4 -> {
                //一键省电
                findViewById<TextView>(R.id.tv_common_title).text = "一键省电"
                findViewById<TextView>(R.id.tv_finish_context).text = "优化完成"
                SpanUtils.with(findViewById<TextView>(R.id.tv_style_ok))
                    .append("续航时间已延长")
                    .append(KK.getInstance().saveTime.toString())
                    .setForegroundColor(Color.parseColor("#FFDD56"))
                    .append("分钟")
                    .create()
            }
            5 -> {
                //安全测试
                findViewById<TextView>(R.id.tv_common_title).text = "安全测试"
                findViewById<TextView>(R.id.tv_finish_context).text = "检测完成"
                findViewById<TextView>(R.id.tv_style_ok).text = "该网络未发生安全隐患"
            }
            6 -> {
                findViewById<TextView>(R.id.tv_finish_context).setTextColor(resources.getColor(R.color.speedResult))
                findViewById<TextView>(R.id.tv_common_title).text = "网络测速"
                // Shows the measured testNet value, and getNet turns the same value into a nominal
                // bandwidth tier for the line below.
                findViewById<TextView>(R.id.tv_finish_context).text = KK.getInstance().testNet.toString() + "MB/S"
                findViewById<TextView>(R.id.tv_style_ok).text = "相当于" + getNet() + "MB带宽"
            }
        }

        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recycle_view).layoutManager = linearLayoutManager
        finishAdapter = FinishAdapter(ArrayList())
        findViewById<RecyclerView>(R.id.recycle_view).adapter = finishAdapter
        // Only taps on tv_finish_continue react. Item ids 1 to 4 open DeepClear, PhoneCooling,
        // PhoneSpeed and BatteryOpt, and this page finishes each time. Any other id does nothing.
        finishAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val item = adapter.data[position] as FinishBean
            when (view.id) {
                R.id.tv_finish_continue -> {
                    when (item.itemId) {
                        1 -> {
                            this@FinishActivity.startActivity<DeepClearActivity>()
                            finish()
                        }
                        2 -> {
                            this@FinishActivity.startActivity<PhoneCoolingActivity>()
                            finish()
                        }
                        3 -> {
                            this@FinishActivity.startActivity<PhoneSpeedActivity>()
                            finish()
                        }
                        4 -> {
                            this@FinishActivity.startActivity<BatteryOptActivity>()
                            finish()
                        }
                    }
                }
            }
        }
        val ivcom_back = findViewById<ImageView>(R.id.iv_com_back)
        ivcom_back.setOnClickListener {
            finish()
        }

        // Both a null and an empty stored string give an empty list, which the size check below
        // replaces with the default order.
        val itemIds = SPUtils.getInstance().getString("finishitemIds", "")
        var fromList: MutableList<String> = if (itemIds.isNullOrEmpty()) {
            mutableListOf()
        } else {
            itemIds.split(",").toMutableList()
        }

        val finishList = mutableListOf<FinishBean>()
        // Any stored list shorter than four entries is replaced by the default order. With
        // fromState 2 the default becomes 1, 3, 4, 2. States 5 and 6 are not in the list, so the
        // stored order stays.
        if (fromList.size < 4) {
            fromList = mutableListOf("1", "2", "3", "4")
        }
        // the entry that was just finished moves to the end
        if (fromList.contains(fromState.toString())) {
            fromList.remove(fromState.toString())
            fromList.add(fromState.toString())
        }
        for (item in fromList) {
            val bean = FinishBean(2)
            bean.itemId = item.toInt()
            finishList.add(bean)
        }
        finishAdapter?.addData(finishList)
        // Rebuilds the comma-separated string, for example [1, 3, 4, 2] becomes "1,3,4,2", so the
        // next visit starts from this order.
        var joined = ""
        for (item in fromList) {
            joined = if (joined.isEmpty()) {
                "$joined$item"
            } else {
                "$joined,$item"
            }
        }
        SPUtils.getInstance().put("finishitemIds", joined)
    }

    var random: Random = Random()


    /**
     * The bounds are exclusive. For example, 15 gives 100 and 60 gives 500, while exactly 10, 20,
     * 50 or 100, any value of 0 or below, and any value of 150 or above all return 0.
     */
    private fun getNet(): Int {
        val ratio = KK.getInstance().testNet
        if (ratio > 0 && ratio < 10) {
            return 50
        } else if (ratio > 10 && ratio < 20) {
            return 100
        } else if (ratio > 20 && ratio < 50) {
            return 200
        } else if (ratio > 50 && ratio < 100) {
            return 500
        } else if (ratio > 100 && ratio < 150) {
            return 1000
        }
        return 0
    }
}
