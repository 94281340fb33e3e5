/*
 * Tests the splash screen: the first-run agreement dialog, the timed hand-off to MainActivity, and
 * how configuration from the stub backend lands in KK and in stored preferences. Expected values
 * are read at test time from stubs/backend/config.json instead of being written into the tests, so
 * the assertions follow the fixture. Maker-dependent scene switches are tested by overwriting
 * Build.MANUFACTURER through reflection and restoring it afterwards. Work that finishes in the
 * background is awaited with waitUntil, often by checking the requests the stub server recorded.
 */
package com.yx.flash.wifi

import android.app.NotificationManager
import android.content.pm.ShortcutManager
import android.os.Build
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.SPUtils
import com.umeng.commonsdk.UMConfigure
import com.yx.flash.wifi.AA.KK
import com.yx.flash.wifi.bean.ASceneConfigVO
import com.yx.flash.wifi.bean.ChannelResponse
import com.yx.flash.wifi.ui.MainActivity
import com.yx.flash.wifi.ui.home.BatteryOptActivity
import com.yx.flash.wifi.ui.home.DeepClearActivity
import com.yx.flash.wifi.ui.splash.SplashActivity
import com.yx.flash.wifi.ui.tool.PhoneCoolingActivity
import com.yx.flash.wifi.ui.web.WebActivity
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration

class SplashActivityTest : AppTest() {
    private val kk get() = KK.getInstance()
    /**
     * Parsed again on every access, from a path relative to the directory the tests run in.
     */
    private val cfg get() = JSONObject(File("stubs/backend/config.json").readText())
    private fun sp() = SPUtils.getInstance()
    /**
     * Accepting the agreement in advance makes the splash skip its dialog.
     */
    private fun agreed() = SPUtils.getInstance("app_config").put("agreement_status", true)
    /**
     * setup() drives create, start and resume, so the dialog or the redirect begins at once.
     */
    private fun splash() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Overwrites the static MANUFACTURER field for the body only and restores the old value in
     * finally, even when an assertion throws, so later tests see the real maker.
     */
    private fun withMaker(maker: String, body: () -> Unit) {
        val old = Build.MANUFACTURER
        ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", maker)
        try { body() } finally { ReflectionHelpers.setStaticField(Build::class.java, "MANUFACTURER", old) }
    }

    @Test fun firstLaunchAgreeOpensMainAbout2sLater() {
        // Cleared first, so the check after the tap shows that agreeing is what sets it.
        UMConfigure.isInit = false
        server.reports().clear()
        val splash = splash()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        assertTrue(SPUtils.getInstance("app_config").getBoolean("agreement_status") && UMConfigure.isInit)
        // A full back press (down then up) during the wait must neither cancel nor hurry the
        // hand-off.
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP)) splash.dispatchKeyEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
        // Nothing has started at 1.9 s, and MainActivity has started at 2.1 s, which places the
        // splash delay between the two.
        idle(1900)
        assertFalse(splash.isFinishing)
        assertNull(shadowOf(app).peekNextStartedActivity())
        idle(200)
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // These are the extras the splash attaches: fromTag 1 and tag "splash".
        assertEquals(1 to "splash", main.getIntExtra("fromTag", 0) to main.getStringExtra("tag"))
        assertTrue(splash.isFinishing)
        // The token and the app-start report arrive asynchronously, so they are polled instead of
        // checked at once.
        waitUntil { sp().getString("token").isNotEmpty() && server.reports().any { it.path == "/report/appStart" } }
    }

    @Test fun agreementLinksOpenWebPagesAndCancelCloses() {
        val splash = splash()
        val dialog = ShadowDialog.getLatestDialog()
        val text = dialog.findViewById<TextView>(R.id.tv_agreement).text as Spanned
        // The spans are sorted by start position so the clicks follow reading order. Each click
        // starts one activity, which is taken off the queue straight away.
        val pages = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
            .map { it.onClick(splash.window.decorView); shadowOf(app).nextStartedActivity }
        assertTrue(pages.all { it.component!!.className == WebActivity::class.java.name })
        assertEquals(listOf("http://h5.agreement-site.example/agreement/slwifi/useragreement.html" to "用户协议",
            "http://h5.agreement-site.example/agreement/slwifi/privacy.html" to "隐私协议"),
            pages.map { it.getStringExtra("url") to it.getStringExtra("title") })
        // Cancelling the agreement closes the splash instead of continuing.
        dialog.findViewById<View>(R.id.tv_cancel).performClick()
        assertTrue(splash.isFinishing)
    }

    @Test fun laterLaunchGoesStraightToMain() {
        agreed()
        server.reports().clear()
        val splash = splash()
        // No dialog was created at all, not merely a hidden one.
        assertNull(ShadowDialog.getLatestDialog())
        waitUntil { splash.isFinishing }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("fromTag", 0))
        // one start-up round for all five permission results
        waitUntil { server.reports().any { it.path == "/report/appStart" } }
        // Waits half a second after the first report so that a duplicate sent late would still be
        // counted.
        Thread.sleep(500)
        assertEquals(1, server.reports().count { it.path == "/report/appStart" })
    }

    /**
     * Sets every field the config fills back to a sentinel (null, false, -1 or 0), so that a fresh
     * write can be detected.
     */
    private fun resetKK() = kk.run {
        code = null; showA = false; showA2 = false
        allSwitch = -1; homeA = -1; lockSwitch = -1; iconShow = -1
        registPopIntervalTime = 0; aTimeOut = 0; desktopIocPopIntervalTime = 0; chargingAIntervalTime = 0
    }

    /**
     * True once three config-driven fields have left their sentinels. Used as the polling
     * condition.
     */
    private fun configLanded() = kk.registPopIntervalTime != 0 && kk.aTimeOut != 0L && kk.allSwitch != -1

    /** KK and stored values equal what config.json says for the channel "default" and this maker's scene entries. */
    private fun assertConfigLanded(maker: String) {
        val c = cfg
        val ch = c.getJSONObject("channels").getJSONObject("default")
        // callbackStatus drives the flags. With channelSwitchStatus 1: 0 makes showA and showA2
        // true and vip_clear false, 1 turns showA off and vip_clear on, and -1 turns showA2 off.
        val cb = ch.getInt("callbackStatus")
        assertEquals(listOf(ch.getInt("channelSwitchStatus") == 1 && cb != 1, cb != -1, cb == 1),
            listOf(kk.showA, kk.showA2, sp().getBoolean("vip_clear", cb != 1)))
        // The channel name is read from the "lock" key of the "mmkv" shared-preferences file.
        assertEquals(ch.getString("channelName"), app.getSharedPreferences("mmkv", 0).getString("lock", null))
        assertEquals(ch.getInt("allDesktopAdSwitch"), kk.allSwitch)
        assertEquals(c.getInt("registPopIntervalTime"), kk.registPopIntervalTime)
        assertTrue(sp().getString("token").isNotEmpty())
        val a = c.getJSONArray("scene")
        val scene = (0 until a.length()).associate { a.getJSONObject(it).run { getString("tab") to this } }
        // onoff holds entries such as "MAKER,n|OTHER,m". The regex takes n for this maker and
        // gives -1 when the maker has no entry; for example, maker X in "X,2|OTHER,6" gives 2.
        fun onoff(tab: String) = Regex("$maker,(\\d+)").find(scene[tab]!!.getString("onoff"))?.groupValues?.get(1)?.toInt() ?: -1
        // valueStr keeps only the text before the first underscore, so "30_5" gives 30.
        fun value(tab: String) = scene[tab]!!.getString("valueStr").substringBefore('_').toLong()
        assertEquals(listOf(onoff("home"), onoff("lockScreen"), onoff("iconHide")), listOf(kk.homeA, kk.lockSwitch, kk.iconShow))
        assertEquals(listOf(value("desktopIcon"), value("adTimeout"), value("charge")),
            listOf(kk.desktopIocPopIntervalTime, kk.aTimeOut, kk.chargingAIntervalTime))
    }

    @Test fun serverConfigLandsFromSplash() = withMaker("HUAWEI") {
        agreed()
        resetKK()
        // mViewModel exists once setup() has run, and its LiveData fields fill as the responses
        // arrive.
        val vm = splash().mViewModel
        waitUntil { configLanded() && vm.aListData.value != null && vm.useDayData.value != null }
        assertConfigLanded("HUAWEI")
        assertEquals(cfg.getJSONObject("channels").getJSONObject("default").getString("channelSubCode"), kk.code)
        val types = cfg.getJSONObject("aTypes").getJSONArray("slwf")
        // The ids in aListData must equal those under aTypes.slwf, in the same order.
        assertEquals((0 until types.length()).map { types.getJSONObject(it).getInt("id") }, vm.aListData.value!!.map { it!!.id })
        // A first launch counts as day one.
        assertEquals(1, vm.useDayData.value!!.useDays)
    }

    @Test fun serverConfigLandsFromMainWhenNotFromSplash() {
        resetKK()
        // Built without a fromTag extra, MainActivity fetches the configuration itself. The
        // unaltered maker is expected to fall through to the OTHER entries.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil { configLanded() }
        assertConfigLanded("OTHER")
    }

    @Test fun sceneSwitchReadsOwnMakerElseOther() {
        // Activities are only built, never created, because updateASceneConfig is called directly.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).get()
        val main = Robolectric.buildActivity(MainActivity::class.java).get()
        // Splash and main parse the same list. lockSwitch is primed with 9 so that an untouched
        // value shows up as 9.
        fun check(onoff: String, want: Int) = listOf(ASceneConfigVO().apply { tab = "lockScreen"; this.onoff = onoff }).let { l ->
            kk.lockSwitch = 9; splash.updateASceneConfig(l); assertEquals("splash ${Build.MANUFACTURER}", want, kk.lockSwitch)
            kk.lockSwitch = 9; main.updateASceneConfig(l); assertEquals("main ${Build.MANUFACTURER}", want, kk.lockSwitch)
        }
        // Maker matching ignores case: makers in lower or mixed case still find their upper-case
        // entries.
        for ((maker, want) in listOf("HUAWEI" to 2, "oppo" to 3, "Xiaomi" to 4, "vivo" to 5, "samsung" to 6))
            withMaker(maker) { check("HUAWEI,2|OPPO,3|XIAOMI,4|VIVO,5|OTHER,6", want) }
        // A list holding only an OTHER entry is expected to leave lockSwitch at 9 for this maker.
        withMaker("HUAWEI") { check("OTHER,1", 9) }
    }

    @Test fun callbackStatusOneTurnsAOffMinusOneTurnsA2Off() {
        // The cast lets the test push ChannelResponse values straight into the observer the splash
        // registered.
        val live = splash().mViewModel.channelLiveData as MutableLiveData<ChannelResponse>
        // callbackStatus 1 expects showA false, showA2 true and vip_clear true. -1 expects true,
        // false, false. channelSwitchStatus is 1 in both cases.
        for ((cb, want) in listOf(1 to listOf(false, true, true), -1 to listOf(true, false, false))) {
            live.value = ChannelResponse().apply { channelSwitchStatus = 1; callbackStatus = cb }
            assertEquals(want, listOf(kk.showA, kk.showA2, sp().getBoolean("vip_clear")))
        }
    }

    @Test fun threeShortcutsMadeOnceRouteMainToTools() {
        agreed()
        splash()
        val sm = app.getSystemService(ShortcutManager::class.java)
        // Shortcuts are ordered by rank. Each shortcut intent is fed to a fresh MainActivity,
        // whose first started activity shows which tool it routes to.
        val tools = sm.dynamicShortcuts.sortedBy { it.rank }.map {
            shadowOf(Robolectric.buildActivity(MainActivity::class.java, it.intent).setup().get()).nextStartedActivity.component!!.className
        }
        assertEquals(listOf(DeepClearActivity::class.java, PhoneCoolingActivity::class.java, BatteryOptActivity::class.java).map { it.name }, tools)
        // After the shortcuts are removed, a second splash must not recreate them.
        sm.removeAllDynamicShortcuts()
        splash()
        assertTrue(sm.dynamicShortcuts.isEmpty())
    }

    @Test fun notificationChannelNotifa() {
        agreed()
        splash()
        val channel = app.getSystemService(NotificationManager::class.java).getNotificationChannel("Notifa")
        // The channel with id "Notifa" must exist, named by the notifytn string.
        assertEquals(app.getString(R.string.notifytn), channel.name)
    }
}
