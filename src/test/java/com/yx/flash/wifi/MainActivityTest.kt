/*
 * Drives MainActivity under Robolectric: its tool buttons and tabs, the back-press exit rule, the
 * pages opened by the "intent" extra and by push payloads, and the static start helpers. Each test
 * builds fresh activities through main, which always adds fromTag 1, and checks which activity was
 * started through opened. The push test counts the open reports JPushInterface records.
 */
package com.yx.flash.wifi

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import com.yx.flash.wifi.dialog.HomeDialog2
import com.yx.flash.wifi.ui.MainActivity
import com.yx.flash.wifi.ui.home.BatteryOptActivity
import com.yx.flash.wifi.ui.home.DeepClearActivity
import com.yx.flash.wifi.ui.home.PhoneSpeedActivity
import com.yx.flash.wifi.ui.home.SafeSpeedActivity
import com.yx.flash.wifi.ui.home.WifiFragment
import com.yx.flash.wifi.ui.mine.MineActivity
import com.yx.flash.wifi.ui.netspeed.NetSpeedActivity
import com.yx.flash.wifi.ui.splash.SplashActivity
import com.yx.flash.wifi.ui.tool.PhoneCoolingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MainActivityTest : AppTest() {
    private fun main(intent: Intent = Intent()) =
        Robolectric.buildActivity(MainActivity::class.java, intent.putExtra("fromTag", 1)).setup().get()

    /**
     * nextStartedActivity takes the intent off the queue, so each call sees the next start, or
     * null when nothing was started.
     */
    private fun MainActivity.opened() = shadowOf(this).nextStartedActivity?.component?.className

    @Test fun homeTabOpensToolsAndBackExits() {
        val main = main()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.flContent) is WifiFragment)
        // A plain start shows no HomeDialog2; the start test gets one through MainActivity.start.
        assertTrue(ShadowDialog.getShownDialogs().none { it is HomeDialog2 })
        mapOf(
            R.id.tv_tool_clear to DeepClearActivity::class, R.id.tv_tool_speed to PhoneSpeedActivity::class,
            R.id.tv_tool_battery to BatteryOptActivity::class, R.id.tv_tool_cool to PhoneCoolingActivity::class,
            R.id.tv_tool_safe to SafeSpeedActivity::class, R.id.tv_tool_net to NetSpeedActivity::class,
            R.id.iv_setting to MineActivity::class
        ).forEach { (id, page) ->
            main.findViewById<View>(id).performClick()
            // Each click must start exactly its page; the intent is consumed, so the next click is
            // checked on its own.
            assertEquals(page.java.name, main.opened())
        }
        listOf(R.id.rl_one, R.id.ll_two, R.id.ll_three).forEach { main.findViewById<View>(it).performClick() }
        // After all three tab clicks the first tab is still the selected one.
        assertTrue(main.findViewById<View>(R.id.rl_one).isSelected)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.flContent)!!.isVisible)

        // The first press only shows a toast and keeps the page open; the second one finishes it.
        main.onBackPressed()
        assertEquals("再按一次退出程序", toast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)

        val old = main()
        // A loadTime 3,700,000 ms old, which is 61 min 40 s, makes a single press finish the page.
        old.loadTime = System.currentTimeMillis() - 3_700_000
        old.onBackPressed()
        assertTrue(old.isFinishing)
    }

    @Test fun intentActionOpensItsTool() {
        mapOf(
            "clear" to DeepClearActivity::class, "netTest" to NetSpeedActivity::class,
            "anquanTest" to SafeSpeedActivity::class, "powerSaving" to BatteryOptActivity::class,
            "netSpeed" to PhoneSpeedActivity::class, "cool" to PhoneCoolingActivity::class,
            "accelerate" to PhoneSpeedActivity::class, "home" to null
        ).forEach { (action, page) ->
            assertEquals(action, page?.java?.name, main(Intent().putExtra("intent", action)).opened())
        }
    }

    @Test fun pushPayloadOpensToolAndIsReported() {
        // openReports is static and collects across tests, so it is emptied first.
        JPushInterface.openReports.clear()
        // Builds a payload whose n_extras is a JSON string: for {"url":"cool"} the inner quotes
        // are escaped as \" inside n_extras.
        fun push(extras: String) = """{"msg_id":"m1","rom_type":1,"n_extras":"${extras.replace("\"", "\\\"")}"}"""
        assertEquals(PhoneCoolingActivity::class.java.name, main(Intent().putExtra("JMessageExtra", push("""{"url":"cool"}"""))).opened())
        // a data URI reaching the running page
        val running = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("fromTag", 1)).setup()
        // The payload text travels as the intent data, which the page reads as a push and acts on
        // by opening DeepClearActivity.
        running.newIntent(Intent().putExtra("fromTag", 1).setData(Uri.parse(push("""{"url":"clear"}"""))))
        assertEquals(DeepClearActivity::class.java.name, running.get().opened())
        // A payload with a haotudata key opens nothing but is still reported.
        assertNull(main(Intent().putExtra("JMessageExtra", push("""{"haotudata":"x","url":"cool"}"""))).opened())
        // Three reports, one for each payload above, all with msg_id m1; rom_type 1 arrives as a
        // byte.
        assertEquals(listOf("m1", "m1", "m1"), JPushInterface.openReports.map { it.msgId })
        assertEquals(1.toByte(), JPushInterface.openReports[0].rom)
        // Malformed JSON opens nothing and adds no report, so the count stays 3.
        assertNull(main(Intent().putExtra("JMessageExtra", "{bad")).opened())
        assertEquals(3, JPushInterface.openReports.size)
    }

    @Test fun startOpensMainWithIndexDialog() {
        val home = main()
        MainActivity.start(home, 3)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // Launching the started intent brings up exactly one HomeDialog2 for index 3.
        main(intent)
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<HomeDialog2>().single()
        assertTrue(dialog.isShowing)
        assertEquals("立即加速", dialog.findViewById<TextView>(R.id.tv_home_title).text)
        dialog.findViewById<View>(R.id.tv_home_go).performClick()
        // This start is recorded on the application's shadow, not on the activity's.
        assertEquals(PhoneSpeedActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        SplashActivity.start(home, 2)
        val splash = shadowOf(home).nextStartedActivity
        // Comparing a pair checks the class and the "index" extra in one assertion; 0 is what a
        // missing extra would give.
        assertEquals(SplashActivity::class.java.name to 2, splash.component!!.className to splash.getIntExtra("index", 0))
    }
}
