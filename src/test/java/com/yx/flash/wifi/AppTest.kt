/*
 * Each test runs a fresh application against a BackendServer with empty preferences. Subclasses
 * drive activities and check the results with toast, text and waitUntil, which let the main looper
 * run so that posted work and server replies are handled.
 */
package com.yx.flash.wifi

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import backend.BackendServer
import com.blankj.utilcode.util.SPUtils
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URI
import java.time.Duration

/** Base of the app's tests: the backend stand-in on the port that R.string.server_url names, Koin stopped after each. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app get() = RuntimeEnvironment.getApplication()
    lateinit var server: BackendServer

    @Before fun startServer() {
        // The port comes from the app's own server URL, so the app's requests reach this server.
        server = BackendServer.start(URI(app.getString(R.string.server_url)).port)
        // SPUtils keeps its SharedPreferences objects across tests
        listOf(SPUtils.getInstance(), SPUtils.getInstance("app_config")).forEach { it.clear() }
    }

    // Robolectric makes a new MyApplication, which starts Koin again, for every test
    @After fun stopApp() = stopKoin()

    /** Text of the latest toast; utilcode's ToastUtils shows it in its own view. */
    fun toast(): String? {
        // Idling first runs posted tasks, so a toast queued on the main thread is shown before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    }

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Runs the main looper (and its delayed tasks up to [step]) until [done] holds or [seconds] pass. */
    fun waitUntil(seconds: Long = 10, step: Duration = Duration.ofMillis(100), done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(step)
            // Each round moves the looper's clock on by step, then sleeps 20 ms of real time so
            // server and background threads can answer; once the deadline passes, check throws
            // IllegalStateException "timed out", after about 10 s with the defaults.
            Thread.sleep(20)
        }
    }
}
