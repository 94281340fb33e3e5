/*
 * Sets up every screen built on this class in a fixed order. onCreate applies the ThemeUtil theme
 * before super.onCreate, inflates the layout from setLayoutId, locks portrait, registers the
 * activity with ActivityUtil, styles the status bar, then runs initView and then initData.
 * onDestroy passes the activity back to ActivityUtil. A single progress dialog is created on first
 * use and reused.
 */
package com.yx.flash.wifi.ui.base

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.gyf.immersionbar.ImmersionBar
import com.yx.flash.wifi.R
import com.yx.flash.wifi.ui.ProgressDialogFragment
import com.yx.flash.wifi.util.ActivityUtil
import app.cookie.ThemeUtil

/**
 * @description: 父Activity
 */
abstract class BaseActivity : AppCompatActivity() {

    // 进度条弹出窗口
    lateinit var progressDialogFragment: ProgressDialogFragment

    //初始化组件
    abstract fun initView(savedInstanceState: Bundle?)

    //初始化数据
    abstract fun initData()

    //初始化布局
    abstract fun setLayoutId(): Int

    /////////////////////////////////////////具体实现/////////////////////////////////////
    /**
     * 初始化ImmersionBar，状态栏的配置
     */
    open fun initImmersionBar() { //设置共同沉浸式样式
        val imme = ImmersionBar.with(this)
        imme.statusBarDarkFont(true, 0.2f)
        val color = ContextCompat.getColor(this, R.color.mainColor)
        imme.statusBarColorInt(color)
        imme.init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is applied before super.onCreate so that it is in place when the views are
        // created.
        setTheme(ThemeUtil.getTheme())
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        try {
            // Any exception from setting the orientation is ignored, so startup carries on.
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: Exception) {
        }
        ActivityUtil.getInstance().addActivity(this@BaseActivity)
        initImmersionBar()
        initActivity(savedInstanceState)

    }

    open fun initActivity(savedInstanceState: Bundle?) {
        initView(savedInstanceState)
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityUtil.getInstance().finishActivity(this)

    }

    // 显示等待进度条
    fun showProgressDialog(fragmentRoot: Int) {
        if (!this::progressDialogFragment.isInitialized) {
            progressDialogFragment = ProgressDialogFragment.newInstance()
        }

        // The isAdded check keeps a second call from adding the same fragment twice.
        if (!progressDialogFragment.isAdded) {
            progressDialogFragment.show(
                supportFragmentManager,
                fragmentRoot,
                false
            )
        }
    }

    /**
     * 取消进度条
     */
    fun dismissProgressDialog() {
        // The isInitialized check is needed because reading an unset lateinit property throws.
        if (this::progressDialogFragment.isInitialized && progressDialogFragment.isVisible) {
            progressDialogFragment.dismissAllowingStateLoss()
        }
    }

}
