/*
 * A consent dialog that shows the terms text with two tappable links, one for the user agreement
 * and one for the privacy policy. Both links open in WebHelper. The cancel and agree buttons
 * report to an AgreementCallBack. showAgreementDialog sets that callback and the owner activity
 * before the dialog is shown, and the back key finishes that owner.
 */
package com.yx.flash.wifi.ui.splash

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import com.blankj.utilcode.util.SpanUtils
import com.yx.flash.wifi.R
import com.yx.flash.wifi.R.id
import com.yx.flash.wifi.R.layout
import com.yx.flash.wifi.ui.web.WebHelper

import kotlinx.android.synthetic.main.dialog_agreement.*

class AgreementDialog : Dialog {
    // Must be set before a button is tapped; both click handlers dereference it with !!.
    private var mCallBack: AgreementCallBack? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {}

    // Runs from onCreate, after setContentView, so findViewById and the synthetic views resolve.
    private fun initView() {
        val tvAgreement = findViewById<TextView>(id.tv_agreement)
        // A transparent highlight stops a tinted flash over the text when a link is tapped.
        tvAgreement!!.highlightColor = Color.TRANSPARENT

        SpanUtils.with(tvAgreement)
            .append("   尊敬的用户，感谢您使用" + context.getString(R.string.app_name) + "，在使用前请您务必审阅")
            .append("《用户协议》").setForegroundColor(Color.parseColor("#C71714")).setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                Helper.showAgreement(context)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#C71714")
                ds.isUnderlineText = false
            }
        })
            .append("和")
            .append("《隐私政策》").setForegroundColor(Color.parseColor("#C71714")).setClickSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                Helper.showPrivacy(context)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#C71714")
                ds.isUnderlineText = false
            }
        }).append("内的所有条款，我们会在协议允许的范围内合理安全地使用您的信息").create()

        // Cancel only calls onDelay; the dialog stays open unless the callback closes it.
        tv_cancel.setOnClickListener {
            mCallBack!!.onDelay()
        }

        tv_agree.setOnClickListener {
            // The callback runs before dismiss, so it sees the dialog still showing.
            mCallBack!!.onAgree()
            dismiss()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layout.dialog_agreement)
        setCanceledOnTouchOutside(false)
        // A transparent window background lets the layout's own shape show. setLayout then makes
        // the dialog full width.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        initView()
    }

    // Back finishes the owner activity. Every key returns true, so the dialog never closes through
    // the default back handling.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ownerActivity?.finish()
        }
        return true
    }

    fun setCallBack(mCallBack: AgreementCallBack?) {
        this.mCallBack = mCallBack
    }

    object Helper {
        fun showAgreement(context: Context) {
            val serviceAgreementUrl = "http://h5.agreement-site.example/agreement/slwifi/useragreement.html"
            WebHelper.showWeb(context, serviceAgreementUrl, "用户协议")
        }

        fun showPrivacy(context: Context) {
            val policyAgreementUrl = "http://h5.agreement-site.example/agreement/slwifi/privacy.html"
            WebHelper.showWeb(context, policyAgreementUrl, "隐私协议")
        }
    }

    interface AgreementCallBack {
        fun onAgree()
        fun onDelay()
    }


    @SuppressLint("NewApi")
    companion object {
        /**
         * A null activity shows nothing. The owner activity is set so the back key has something
         * to finish.
         */
        fun showAgreementDialog(activity: Activity?, back: AgreementCallBack?) {
            var agreementDialog: AgreementDialog? = null
            if (activity != null) {
                agreementDialog = AgreementDialog(activity)
            }
            if (agreementDialog != null) {
                agreementDialog.setCallBack(back)
                agreementDialog.ownerActivity = activity!!
                agreementDialog.show()
            }
        }
    }
}
