package com.yx.flash.wifi.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.AppUtils
import com.yx.flash.wifi.R
import com.yx.flash.wifi.ui.base.BaseActivity
import com.yx.flash.wifi.util.StatusBarUtil

class AboutUsActivity: BaseActivity() {
    override fun initData() {
        // Top bar padding and dark status bar are set in initData, and the back button is wired in
        // initView.
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        StatusBarUtil.darkMode(this)
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        // The label is "V" plus the version from AppUtils.getAppVersionName() with no space, while the settings screen
        // shows "V " with a space.
        findViewById<TextView>(R.id.tv_version).text = "V"+AppUtils.getAppVersionName()
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_aboutus
    }
}
