/*
 * Collects a feedback text and a contact number, checks both on submit and passes them to the view
 * model as a FeedbackBean wrapped in a FeedbackLoader. Two text watchers keep the character
 * counter and the placeholder hints in step with the fields while the user types. The submit path
 * runs from the tv_commit click through the checks to mViewModel.launch, and its result comes back
 * through startObserve. A contact dialog is built on first use and kept for later taps.
 */
package com.yx.flash.wifi.ui.mine

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.Observer

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.ToastUtils
import com.yx.flash.wifi.R
import com.yx.flash.wifi.bean.FeedbackBean
import com.yx.flash.wifi.ui.base.BaseVMActivity
import com.yx.flash.wifi.util.StatusBarUtil
import app.viewmodel.FeedbackLoader
import com.yx.flash.wifi.vm.FeedbackViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Feedback form screen. A submit reaches the view model, and whatever feedbackLiveData emits is
 * shown as a toast before the screen closes.
 */
class FeedbackActivity: BaseVMActivity<FeedbackViewModel>() {
    /**
     * Built on the first showContact call and reused after that, so every tap on tv_lxkf shows the
     * same Dialog.
     */
    private var mDialog: Dialog? = null
    override fun initData() {

    }

    /**
     * Resolves the view model through Koin's getViewModel for this activity.
     */
    override fun initVM(): FeedbackViewModel {
        return getViewModel(clazz = FeedbackViewModel::class)
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        StatusBarUtil.darkMode(this)
        findViewById<TextView>(R.id.tv_title).text = "意见反馈"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<EditText>(R.id.et_idea).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // The counter reads the field's current text rather than s; 42 characters show as
                // "42/300". The limit toast fires on every change while the length is 300 or more.
                findViewById<TextView>(R.id.tv_content_size).text = "${findViewById<EditText>(R.id.et_idea).text.length}/300"
                if (findViewById<EditText>(R.id.et_idea).text.length >= 300){
                    ToastUtils.showShort("已达到最大输入限制")
                }
                // Trimming with it <= ' ' also drops control characters, so a field holding only
                // spaces still counts as empty and keeps its hint visible.
                if (s.toString().trim { it <= ' ' }.isNotEmpty()){
                    findViewById<TextView>(R.id.tv_hinttext).visibility = View.GONE
                }else{
                    findViewById<TextView>(R.id.tv_hinttext).visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {

            }

        })
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.toString().trim { it <= ' ' }.isNotEmpty()){
                    findViewById<TextView>(R.id.tv_phone_hint).visibility = View.GONE
                }else{
                    findViewById<TextView>(R.id.tv_phone_hint).visibility = View.VISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {

            }

        })
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            // Checks the untrimmed length, and it runs first. An empty phone field therefore gets
            // this toast rather than the empty-field toast. " 1234567890" (a space plus ten
            // digits) passes here, but it is sent trimmed as ten characters.
            if (findViewById<EditText>(R.id.et_phone).text.toString().length != 11){
                ToastUtils.showShort("请输入正确的手机号码")
                return@setOnClickListener
            }
            // Once the phone field has passed the length check, it fails this emptiness check only
            // if all 11 characters are spaces or control characters. In practice this check
            // catches an empty or blank feedback text.
            if (!findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }.isNotEmpty() ||
                !findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }.isNotEmpty()
            ){
                ToastUtils.showShort("反馈内容或者联系人不能为空")
                return@setOnClickListener
            }
            if (findViewById<EditText>(R.id.et_phone).text.toString().length == 11){
                // The content and the contact are both trimmed, appSource is the fixed "slwf", and
                // the version and device id come from AppUtils and DeviceUtils.
                val fb = FeedbackBean().apply {
                    appSource = "slwf"
                    appVersion = AppUtils.getAppVersionName()
                    deviceId = DeviceUtils.getUniqueDeviceId()
                    content = findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }
                    contactInformation = findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
                }
                mViewModel.launch(FeedbackLoader(mViewModel, fb))
            }

        }
        findViewById<TextView>(R.id.tv_lxkf).setOnClickListener {
            showContact()
        }
    }

    private fun showContact(){
     if (mDialog == null) {
        mDialog =  Dialog(this, R.style.contact_dialog)
     }
    // Sets the content view again on every call, so the listeners below are attached to the views
    // of the layout set most recently.
    mDialog!!.setContentView(R.layout.contact_dialog_view)
    mDialog!!.findViewById<View>(R.id.ll_confirm).setOnClickListener{
        mDialog!!.dismiss()
    }
    mDialog!!.findViewById<View>(R.id.tv_copy).setOnClickListener{
        val clipboard: ClipboardManager = this.getSystemService((
                Context.CLIPBOARD_SERVICE)) as ClipboardManager
        // Copies a fixed string under the clip label "Label". The toast uses the application
        // context rather than the dialog's.
        val clip = ClipData.newPlainText("Label", "1000000001")
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this.application, "复制成功", Toast.LENGTH_SHORT).show()
    }
    mDialog!!.setCanceledOnTouchOutside(true)
    mDialog!!.show()
}
    override fun setLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun startObserve() {
        mViewModel.feedbackLiveData.observe(this, Observer {
            ToastUtils.showShort(it)
            finish()
        })
    }


}
