/*
 * Tests the settings, about and feedback screens against the BackendServer: the pages settings
 * opens, the update check and its dialog, the version comparison rules, and the feedback form's
 * counter, checks and submission. Small Activity extensions click views, type text and take the
 * next started intent.
 */
package com.yx.flash.wifi

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.viewmodel.MainUpdateLoader
import com.yx.flash.wifi.bean.UpdateBean
import com.yx.flash.wifi.bean.UpdateRequest
import com.yx.flash.wifi.dialog.NewVersionDialog
import com.yx.flash.wifi.ui.mine.AboutUsActivity
import com.yx.flash.wifi.ui.mine.FeedbackActivity
import com.yx.flash.wifi.ui.mine.MineActivity
import com.yx.flash.wifi.ui.web.WebActivity
import com.yx.flash.wifi.util.AppSizeUtils.isUpdata
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class MineTest : AppTest() {
    private val latest = "您已是最新版本"
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)
    /**
     * Takes the started intent off the queue, so each call returns the next one.
     */
    private fun Activity.next() = shadowOf(this).nextStartedActivity
    private fun mine() = Robolectric.buildActivity(MineActivity::class.java).setup().get()
    private fun feedback() = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()

    @Test fun settingsOpenPagesAndNewerVersionDialog() {
        val mine = mine()
        // Settings shows the version with a space, "V 1.0.0", while the About page shows "V1.0.0".
        assertEquals("V 1.0.0", mine.text(R.id.tv_version))
        mine.click(R.id.rl_about)
        assertEquals(AboutUsActivity::class.java.name, mine.next().component!!.className)
        mine.click(R.id.rl_ys)
        val web = mine.next()
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertEquals("隐私政策", web.getStringExtra("title"))
        assertTrue(web.getStringExtra("url")!!.endsWith("privacy.html"))
        mine.click(R.id.rl_fb)
        assertEquals(FeedbackActivity::class.java.name, mine.next().component!!.className)
        mine.click(R.id.rl_update)
        // The dialog appears only after the server replies, so the test runs the main looper until
        // it shows.
        waitUntil { ShadowDialog.getLatestDialog() is NewVersionDialog }
        val dialog = ShadowDialog.getLatestDialog()
        // The server offers 1.0.1, which isUpdata finds newer than the app's 1.0.0.
        assertEquals("V1.0.1", dialog.findViewById<TextView>(R.id.tv_version_name).text.toString())
        dialog.findViewById<View>(R.id.tv_version_download).performClick()
        val open = mine.next()
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals("http://127.0.0.1:18765/speedtest/download?size=1048576", open.dataString)
        // Download opens the URL through ACTION_VIEW and closes the dialog.
        assertFalse(dialog.isShowing)
    }

    @Test fun updateCheckRules() {
        assertTrue(isUpdata("1.0.0", "1.0.1") && isUpdata("1.9", "1.10") && isUpdata("1.0", "1.0.0.1"))
        // Equal versions, a lower part ("1.0.10" against "1.0.9"), a lower major version and
        // trailing zeros ("1.0" against "1.0.0") are not updates.
        assertFalse(isUpdata("1.0.1", "1.0.1") || isUpdata("1.0.10", "1.0.9") || isUpdata("2.0", "1.9.9") || isUpdata("1.0", "1.0.0"))
        val mine = mine()
        val vm = mine.mViewModel
        // a key the server doesn't know: an error code
        vm.launch(MainUpdateLoader(vm, UpdateRequest().apply { appSource = "slwf"; configKey = "none" }))
        // The error reply ends in the same toast as having no update.
        waitUntil { toast() == latest }
        val live = vm.mainUpdateLiveData as MutableLiveData
        // Each reply clears earlier toasts, posts an UpdateBean whose configValue is a JSON
        // string, and returns the toast that then shows, or null.
        fun reply(status: Int, version: String, must: String = "0"): String? {
            ShadowToast.reset()
            live.value = UpdateBean().also {
                it.status = status
                it.configValue = """{"versionId":"$version","versionBody":"b","downloadUrl":"u","mustUpdate":"$must"}"""
            }
            return toast()
        }
        // Status 0 means no update even when the offered version is higher.
        assertEquals(latest, reply(0, "9.0"))
        // Status 1 with the app's own version is not newer, so the same toast shows.
        assertEquals(latest, reply(1, "1.0.0"))
        // A newer forced version shows no toast, only a dialog.
        assertEquals(null, reply(1, "9.0", "1"))
        val dialog = ShadowDialog.getLatestDialog()
        // A forced update cannot be cancelled and hides its close button.
        assertTrue(dialog.isShowing && !shadowOf(dialog).isCancelable)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_version_close).visibility)
    }

    @Test fun aboutShowsVersion() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("V1.0.0", about.text(R.id.tv_version))
    }

    @Test fun feedbackSentRepliedAndClosed() {
        val fb = feedback()
        assertEquals("0/300", fb.text(R.id.tv_content_size))
        fb.type(R.id.et_idea, " 网速太慢 ")
        fb.type(R.id.et_phone, "13800000000")
        // The counter counts the raw text, 6 characters with the spaces, while the content sent
        // below is trimmed to 4.
        assertEquals("6/300", fb.text(R.id.tv_content_size))
        // Both hints hide once their fields have text.
        assertEquals(View.GONE, fb.findViewById<View>(R.id.tv_hinttext).visibility)
        assertEquals(View.GONE, fb.findViewById<View>(R.id.tv_phone_hint).visibility)
        fb.click(R.id.tv_lxkf)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_copy).performClick()
        val clip = fb.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("1000000001", clip.getItemAt(0).text)
        fb.click(R.id.tv_commit)
        // Submitting waits for the server reply, after which the page finishes.
        waitUntil { fb.isFinishing }
        assertEquals("感谢您的反馈，我们会尽快处理", toast())
        val sent = server.feedback().last()
        // The server got the trimmed text, the phone number, the app version and the app source.
        assertEquals(listOf("网速太慢", "13800000000", "1.0.0", "slwf"),
            listOf("content", "contactInformation", "appVersion", "appSource").map { sent[it].asString })
    }

    @Test fun feedbackFormRefused() {
        val fb = feedback()
        fb.type(R.id.et_idea, "x".repeat(301))
        // Input past 300 characters is cut to 300, and the limit toast shows.
        assertEquals("300/300", fb.text(R.id.tv_content_size))
        assertEquals("已达到最大输入限制", toast())
        fb.type(R.id.et_phone, "1380000000")
        fb.click(R.id.tv_commit)
        // A 10-digit number fails the phone check.
        assertEquals("请输入正确的手机号码", toast())
        fb.type(R.id.et_idea, "  ")
        fb.type(R.id.et_phone, "13800000000")
        // Whitespace-only content counts as empty: the hint shows again, and submitting is refused
        // with a toast.
        assertEquals(View.VISIBLE, fb.findViewById<View>(R.id.tv_hinttext).visibility)
        fb.click(R.id.tv_commit)
        assertEquals("反馈内容或者联系人不能为空", toast())
    }
}
