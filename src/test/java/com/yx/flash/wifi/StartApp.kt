/*
 * Drives a full first launch in one test and captures every screen it reaches. Each screen root is
 * measured and laid out at 720 by 1280 pixels, its visible texts are printed depth-first, and the
 * drawn bitmap is written out as a PNG. Native graphics mode is what lets the canvas produce real
 * pixels.
 */
package com.yx.flash.wifi

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yx.flash.wifi.ui.MainActivity
import com.yx.flash.wifi.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start command (README): not part of `mvn test`. Launches SplashActivity through the launcher intent, takes the
 * agreement as a first-time user, and prints the text of, and saves a PNG of (screens/), each screen it reaches.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test fun start() {
        // The launch intent is resolved from the manifest, so the app starts the way the home
        // screen would start it.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        val agreement = ShadowDialog.getLatestDialog()
        show("agreement", agreement.window!!.decorView)
        agreement.findViewById<View>(R.id.tv_agree).performClick()
        // The hand-off is polled, because it follows the splash's own delay.
        waitUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // Main is built from the started intent, so it receives the same extras the splash sent.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Polls every 50 ms until the stub server has recorded any request, so the main screen is
        // captured after start-up traffic has begun.
        waitUntil(step = java.time.Duration.ofMillis(50)) { server.reports().isNotEmpty() }
        show("main", main.window.decorView)
    }

    private fun show(name: String, root: View) {
        // An exact 720x1280 measure and layout give every captured screen the same size before it
        // is printed and drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        println("== screen: $name")
        texts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("screens").mkdirs()
        // PNG is lossless, so the quality value of 100 has no effect.
        File("screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  saved screens/$name.png")
    }

    /**
     * Walks the tree depth-first in child order. A view that is not VISIBLE drops its whole
     * subtree, and blank texts are skipped.
     */
    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
