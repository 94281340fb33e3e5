/*
 * Tests each tool screen's run through to the shared result page, FinishActivity. The checks cover
 * the from_statu code each tool sends and the result text built from values the tool left in KK or
 * SPUtils. follow polls until the tool finishes, checks the hand-off intent, and builds the result
 * page from that intent. straight checks that a second run of the same tool, made right after the
 * first in the same test, finishes during setup.
 */
package com.yx.flash.wifi

import android.app.Activity
import android.content.Intent
import android.os.BatteryManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.wifi.DelayProbe
import com.blankj.utilcode.util.SPUtils
import com.yx.flash.wifi.AA.KK
import com.yx.flash.wifi.ui.home.BatteryOptActivity
import com.yx.flash.wifi.ui.home.DeepClearActivity
import com.yx.flash.wifi.ui.home.FinishActivity
import com.yx.flash.wifi.ui.home.PhoneSpeedActivity
import com.yx.flash.wifi.ui.home.SafeSpeedActivity
import com.yx.flash.wifi.ui.netspeed.NetSpeedActivity
import com.yx.flash.wifi.ui.tool.PhoneCoolingActivity
import com.yx.flash.wifi.view.DashboardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ToolsTest : AppTest() {
    private fun <T : Activity> start(c: Class<T>) = Robolectric.buildActivity(c).setup().get()

    /** Starts [tool], waits until it hands over to the result page [from], opens that and returns it. */
    private fun follow(tool: Activity, from: Int, seconds: Long = 10): FinishActivity {
        // The default wait is 10 s. The network speed test passes 20.
        waitUntil(seconds) { tool.isFinishing }
        val next = shadowOf(tool).nextStartedActivity
        assertEquals(FinishActivity::class.java.name, next.component!!.className)
        // The extra's default of 0 matches none of the codes checked here (1 to 6), so a missing
        // extra fails.
        assertEquals(from, next.getIntExtra("from_statu", 0))
        return Robolectric.buildActivity(FinishActivity::class.java, next).setup().get()
    }

    /** A repeat within 5 minutes hands over at once. */
    private fun straight(c: Class<out Activity>, from: Int) = start(c).let { assertTrue(it.isFinishing); follow(it, from) }

    private fun finish(from: Int) =
        Robolectric.buildActivity(FinishActivity::class.java, Intent().putExtra("from_statu", from)).setup().get()

    @Test fun deepCleanCountsDownThenRepeatsStraightToResult() {
        val tool = start(DeepClearActivity::class.java)
        val page = follow(tool, 1)
        // The tool's own counter reads 0GB by the time it hands over.
        assertEquals("0GB", tool.text(R.id.natv))
        assertEquals("共清理了${KK.getInstance().deepSize}GB垃圾", page.text(R.id.tv_style_ok))
        straight(DeepClearActivity::class.java, 1)
    }

    @Test fun speedUpRunsAnimationAndShowsGain() {
        val page = follow(start(PhoneSpeedActivity::class.java), 3)
        val gain = SPUtils.getInstance().getInt("net_speed")
        // The stored gain must lie in 15..24 inclusive, and the result text must show that same
        // value.
        assertTrue(gain in 15..24)
        assertEquals("优化后速度+$gain%", page.text(R.id.tv_style_ok))
    }

    @Test fun batterySavingTwoPhases() {
        val tool = start(BatteryOptActivity::class.java)
        // Phase one ends at 100%. The second-phase text then shows while the screen stays open.
        waitUntil { tool.text(R.id.tv_battery_text2) == "正在处理耗电应用…" }
        assertEquals("100%", tool.text(R.id.tv_per))
        assertFalse(tool.isFinishing)
        val page = follow(tool, 4)
        assertEquals("续航时间已延长${KK.getInstance().saveTime}分钟", page.text(R.id.tv_style_ok))
    }

    @Test fun coolingReadsBatteryTemperature() {
        // The temperature extra is in tenths of a degree. 365 means 36.5, which the tool stores as
        // 36, dropping the fraction.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 365))
        val page = follow(start(PhoneCoolingActivity::class.java), 2)
        assertEquals(36, KK.getInstance().tem)
        assertEquals("当前电池温度36°C", page.text(R.id.tv_style_ok))
    }

    @Test fun safetyTest() {
        assertEquals("该网络未发生安全隐患", follow(start(SafeSpeedActivity::class.java), 5).text(R.id.tv_style_ok))
    }

    @Test fun netSpeedMeasuresAgainstServer() {
        KK.getInstance().testNet = 0f
        val tool = start(NetSpeedActivity::class.java)
        val page = follow(tool, 6, 20)
        val net = KK.getInstance().testNet
        // creditValue is private to DashboardView, so reflection reads the dial's value.
        val dial = DashboardView::class.java.getDeclaredField("creditValue").apply { isAccessible = true }
        assertTrue(net > 0 && dial.getInt(tool.findViewById(R.id.speedTestView)) > 0)
        // The speed label shows the same float that is stored in testNet.
        assertEquals(net, tool.text(R.id.tv_speed).toFloat())
        assertEquals("${net}MB/S", page.text(R.id.tv_finish_context))
        assertTrue(page.text(R.id.tv_style_ok).matches(Regex("相当于\\d+MB带宽")))
        straight(NetSpeedActivity::class.java, 6)
    }

    @Test fun delayProbePingsServerElseMinusOne() {
        // With null the probe reaches the server and gets a positive delay. Port 1 on loopback
        // refuses the connection, giving -1.
        assertTrue(DelayProbe(null).apply { run() }.delay > 0)
        assertEquals(-1, DelayProbe("127.0.0.1:1").apply { run() }.delay)
    }

    @Test fun bandwidthBandsAreOpenRanges() {
        // The bands are open intervals: (0,10) gives 50, (10,20) gives 100, (20,50) gives 200,
        // (50,100) gives 500 and (100,150) gives 1000. Speeds exactly on a boundary, and speeds at
        // 0 or 150, give 0.
        mapOf(5f to 50, 15f to 100, 30f to 200, 60f to 500, 120f to 1000, 0f to 0, 10f to 0, 20f to 0, 50f to 0, 100f to 0, 150f to 0)
            .forEach { (speed, band) ->
                KK.getInstance().testNet = speed
                // The speed is the assertion message, so a failing band names its input.
                assertEquals("$speed", "相当于${band}MB带宽", finish(6).text(R.id.tv_style_ok))
            }
    }

    @Test fun resultPageListsToolsAndContinues() {
        val page = finish(2)
        val rv = page.findViewById<RecyclerView>(R.id.recycle_view)
        fun item(i: Int) = rv.findViewHolderForAdapterPosition(i)!!.itemView
        // With no stored order the page lists ids 1,3,4,2 and saves that order under
        // finishitemIds.
        assertEquals(listOf("深度清理", "立即加速", "一键省电", "手机降温"), (0..3).map { item(it).findViewById<TextView>(R.id.tv_finish_title).text })
        assertEquals("1,3,4,2", SPUtils.getInstance().getString("finishitemIds"))
        // The item at position 1 continues into PhoneSpeedActivity, and the result page finishes.
        item(1).findViewById<TextView>(R.id.tv_finish_continue).performClick()
        assertEquals(PhoneSpeedActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
        assertTrue(page.isFinishing)
        // a stored order is carried over
        finish(5)
        assertEquals("1,3,4,2", SPUtils.getInstance().getString("finishitemIds"))
    }
}
