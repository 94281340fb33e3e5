/*
 * Robolectric tests for several small screens and helpers: the usage sheet, the exit screen, the
 * empty activity, the home widget, the round-view background builder, the progress dialog, the
 * stored theme and the push service. Each test builds its component fresh, then advances the
 * shadowed main looper by exact amounts, so timed behaviour is checked just before and just after
 * each deadline. The widget test shares static state with the app (WidgetActivity.optimizing and
 * its handler) and clears it first. The theme test writes to MMKV's default instance, and later
 * activity builds read that value.
 */
package com.yx.flash.wifi

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Looper
import android.provider.Settings
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.tencent.mmkv.MMKV
import com.yx.flash.wifi.appwidget.WidgetActivity
import com.yx.flash.wifi.service.JGService
import com.yx.flash.wifi.ui.ProgressDialogFragment
import com.yx.flash.wifi.ui.home.EmptyActivity
import com.yx.flash.wifi.ui.mine.UsageDialogActivity
import com.yx.flash.wifi.ui.splash.ExitActivity
import com.yx.flash.wifi.view.RoundTextView
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

class SmallScreensTest : AppTest() {
    /**
     * The getter fetches the main looper's shadow on every use instead of holding one instance.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    /**
     * Converts dp to pixels with the app's own display metrics, so the radius checks hold at
     * whatever density the test configuration uses.
     */
    private fun dp(v: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, app.resources.displayMetrics)

    @Test fun usageSheetRunsItsAnimationUntilDestroyed() {
        val c = Robolectric.buildActivity(UsageDialogActivity::class.java).setup()
        val anim = c.get().findViewById<ImageView>(R.id.iv_usage_anim).drawable as AnimationDrawable
        // The frame animation must already be running once setup() has driven the activity to
        // resumed.
        assertTrue(anim.isRunning)
        assertEquals(Gravity.BOTTOM, c.get().window.attributes.gravity)
        // The same drawable reference is checked after destroy, so stopping must happen on that
        // drawable and not on a replacement.
        c.destroy()
        assertFalse(anim.isRunning)
    }

    @Test fun exitScreenClosesAfterOneSecond() {
        val exit = Robolectric.buildActivity(ExitActivity::class.java).setup().get()
        // 900 ms and then 100 ms: the screen is still open just before the one-second mark and
        // finishing exactly at it.
        looper.idleFor(Duration.ofMillis(900))
        assertFalse(exit.isFinishing)
        looper.idleFor(Duration.ofMillis(100))
        assertTrue(exit.isFinishing)
    }

    @Test fun emptyActivityOpensSettingsAndCloses() {
        val a = Robolectric.buildActivity(EmptyActivity::class.java).setup().get()
        // Settings are started and the activity finishes within setup itself, so no looper idling
        // is needed before these checks.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(a).nextStartedActivity.action)
        assertTrue(a.isFinishing)
    }

    @Test fun widgetTapOptimizesThenResetsInTenMinutes() {
        // The flag and the handler are static and outlive a single test, so both are reset;
        // otherwise a reset queued by an earlier run could fire in the middle of this one.
        WidgetActivity.optimizing = false
        ShadowChoreographer.setPaused(true) // frames follow the clock instead of running the animation at once
        WidgetActivity.handler.removeCallbacksAndMessages(null)
        val manager = shadowOf(AppWidgetManager.getInstance(app))
        // The shadow manager inflates widget_layout for a new widget id, which lets the test read
        // and click the widget's views.
        val id = manager.createWidget(WidgetActivity::class.java, R.layout.widget_layout)
        // The lambda looks the label up again on every call, so each check sees the widget as it
        // is at that moment.
        val state = { manager.getViewFor(id).findViewById<TextView>(R.id.tv_widget_state).text.toString() }
        assertEquals("一键优化", state())
        manager.getViewFor(id).findViewById<View>(R.id.ll_widget).performClick()
        // One second after the tap optimisation is under way. Three more seconds (four in total)
        // and it is done, with the widget id stored under widgetCurrent.
        looper.idleFor(Duration.ofSeconds(1))
        assertTrue(WidgetActivity.optimizing)
        assertTrue(state(), state().startsWith("优化中"))
        looper.idleFor(Duration.ofSeconds(3))
        assertFalse(WidgetActivity.optimizing)
        assertEquals(listOf(id, "已优化", "优化完成"),
            listOf(MMKV.defaultMMKV().getInt("widgetCurrent", -1), state(), toast()))
        // At 4 + 590 = 594 s the done label still shows, and at 609 s it is back to idle, so the
        // ten-minute reset falls inside that 15-second window.
        looper.idleFor(Duration.ofSeconds(590))
        assertEquals("已优化", state())
        looper.idleFor(Duration.ofSeconds(15))
        assertEquals("一键优化", state())
    }

    @Test fun roundButtonsGetTheirBackgroundFromLayoutAttributes() {
        val ctx = ContextThemeWrapper(app, R.style.BaseTheme)
        // BaseTheme is wrapped around the context so that theme attributes in the layout resolve
        // during inflation.
        val tv = LayoutInflater.from(ctx).inflate(R.layout.activity_feedback, null).findViewById<TextView>(R.id.tv_commit)
        // The commit button's background is a ripple whose first layer is the GradientDrawable
        // built from the round-view attributes.
        val bg = (tv.background as RippleDrawable).getDrawable(0) as GradientDrawable
        assertEquals(app.getColor(R.color.mainColor), bg.color!!.defaultColor)
        // The expected 22dp radius is converted to pixels and compared within half a pixel.
        assertEquals(dp(22f), bg.cornerRadius, 0.5f)
    }

    @Test fun roundViewHelperRules() {
        val ctx = ContextThemeWrapper(app, R.style.BaseTheme)
        // Folds the (attribute, value) pairs into one attribute set, so each case lists only the
        // attributes it sets.
        fun view(vararg a: Pair<Int, String>) = RoundTextView(ctx,
            a.fold(Robolectric.buildAttributeSet()) { b, (k, v) -> b.addAttribute(k, v) }.build())
        // a gradient wins over ripple; pressed entry only with a pressed pair or stroke
        val g = view(R.attr.rv_gradientStartColor to "#ff0000", R.attr.rv_gradientEndColor to "#0000ff").background as StateListDrawable
        // Start and end colours alone produce a single state entry.
        assertEquals(1, g.stateCount)
        val gd = g.getStateDrawable(0) as GradientDrawable
        assertArrayEquals(intArrayOf(0xffff0000.toInt(), 0xff0000ff.toInt()), gd.colors)
        assertEquals(GradientDrawable.Orientation.LEFT_RIGHT, gd.orientation)
        // A pressed stroke colour on its own is enough to add a second, pressed entry.
        val gp = view(R.attr.rv_gradientStartColor to "#ff0000", R.attr.rv_gradientEndColor to "#0000ff",
            R.attr.rv_pressedStrokeColor to "#00ff00").background as StateListDrawable
        assertEquals(2, gp.stateCount)
        // a pressed gradient takes what it lacks from the normal one: its colours, its stroke
        for (ripple in listOf("true", "false")) {
            val only = view(R.attr.rv_rippleEnable to ripple, R.attr.rv_gradientStartColor to "#ff0000", R.attr.rv_gradientEndColor to "#0000ff",
                R.attr.rv_pressedStrokeColor to "#00ff00").background as StateListDrawable
            // Entry 1 is the pressed drawable. It carries the normal red-to-blue colours because
            // it has none of its own.
            assertArrayEquals(intArrayOf(0xffff0000.toInt(), 0xff0000ff.toInt()), (only.getStateDrawable(1) as GradientDrawable).colors)
        }
        // The normal drawable has a 2dp stroke width but no stroke colour, and the pressed
        // gradient has no stroke of its own, so the stroke colour carried over to it is 0.
        val pg = view(R.attr.rv_gradientStartColor to "#ff0000", R.attr.rv_gradientEndColor to "#0000ff", R.attr.rv_strokeWidth to "2dp",
            R.attr.rv_pressedGradientStartColor to "#00ff00", R.attr.rv_pressedGradientEndColor to "#00ff00").background as StateListDrawable
        assertEquals(0, shadowOf(pg.getStateDrawable(1) as GradientDrawable).strokeColor)
        // without ripple: pressed fill is the stroke colour; per-corner radii leave others square
        val p = view(R.attr.rv_rippleEnable to "false", R.attr.rv_backgroundColor to "#ffffff",
            R.attr.rv_strokeColor to "#00ff00", R.attr.rv_cornerTopLeft to "4dp", R.attr.rv_cornerRadius to "9dp",
            R.attr.rv_textPressedColor to "#123456")
        val s = p.background as StateListDrawable
        assertEquals(2, s.stateCount)
        // With ripple off, the normal entry keeps the white background and the pressed entry takes
        // the green stroke colour as its fill.
        assertEquals(0xffffffff.toInt(), (s.getStateDrawable(0) as GradientDrawable).color!!.defaultColor)
        assertEquals(0xff00ff00.toInt(), (s.getStateDrawable(1) as GradientDrawable).color!!.defaultColor)
        // GradientDrawable radii are x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. The 4dp top-left value wins over the 9dp overall radius, and the other
        // corners stay at 0.
        assertArrayEquals(floatArrayOf(dp(4f), dp(4f), 0f, 0f, 0f, 0f, 0f, 0f),
            (s.getStateDrawable(0) as GradientDrawable).cornerRadii, 0.5f)
        val pressed = intArrayOf(android.R.attr.state_pressed)
        // The text pressed colour ends up in the text ColorStateList under state_pressed. 0 is
        // only the fallback used if no state matched.
        assertEquals(0xff123456.toInt(), p.textColors.getColorForState(pressed, 0))
    }

    @Test fun progressDialogShowsOnceAndDismisses() {
        val a = Robolectric.buildActivity(ExitActivity::class.java).setup().get()
        a.showProgressDialog(android.R.id.content)
        // Idling commits the fragment transaction before the second call, so that call can see a
        // dialog already showing.
        looper.idle()
        a.showProgressDialog(android.R.id.content)
        looper.idle()
        val shown = a.supportFragmentManager.fragments.filterIsInstance<ProgressDialogFragment>()
        // Two calls must leave exactly one ProgressDialogFragment, and its dialog must be on
        // screen.
        assertEquals(1, shown.size)
        assertTrue(shown[0].dialog!!.isShowing)
        a.dismissProgressDialog()
        // Dismissal also goes through a transaction, so the looper is idled before checking that
        // the fragment is gone.
        looper.idle()
        assertTrue(a.supportFragmentManager.fragments.none { it is ProgressDialogFragment })
    }

    @Test fun themeIsTheStoredOneElseBaseTheme() {
        // callGetThemeResId reports the theme resource the activity set on itself, on a fresh
        // build each time.
        val build = { shadowOf(Robolectric.buildActivity(ExitActivity::class.java).setup().get()).callGetThemeResId() }
        assertEquals(R.style.BaseTheme, build())
        val other = androidx.appcompat.R.style.Theme_AppCompat_NoActionBar
        // A stored theme id under "theme" replaces BaseTheme on the next activity build.
        MMKV.defaultMMKV().encode("theme", other)
        assertEquals(other, build())
    }

    @Test fun pushServiceIsDeclaredAndStarts() {
        val intent = Intent(app, JGService::class.java)
        // resolveService returns null unless the manifest declares the service.
        assertNotNull(app.packageManager.resolveService(intent, 0))
        app.startService(intent)
        assertEquals(JGService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        // Runs create and one start command (flags 0, start id 1) only to check that both complete
        // without throwing.
        Robolectric.buildService(JGService::class.java, intent).create().startCommand(0, 1)
    }
}
