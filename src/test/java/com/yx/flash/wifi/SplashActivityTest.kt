package com.yx.flash.wifi

import com.blankj.utilcode.util.SPUtils
import com.yx.flash.wifi.ui.MainActivity
import com.yx.flash.wifi.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SplashActivityTest : AppTest() {
    @Test fun laterLaunchGoesStraightToMain() {
        SPUtils.getInstance("app_config").put("agreement_status", true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNull(ShadowDialog.getLatestDialog())
        waitUntil { splash.isFinishing }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(1, next.getIntExtra("fromTag", 0))
    }
}
