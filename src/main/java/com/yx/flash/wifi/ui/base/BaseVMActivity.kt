/*
 * Adds a view model step ahead of BaseActivity's own setup.
 */
package com.yx.flash.wifi.ui.base

import android.os.Bundle
import androidx.lifecycle.ViewModel

/**
 * BaseActivity with a view model: mViewModel is set and observed before initView runs.
 */
abstract class BaseVMActivity<VM : ViewModel> : BaseActivity() {
    lateinit var mViewModel: VM

    abstract fun initVM(): VM

    abstract fun startObserve()

    override fun initActivity(savedInstanceState: Bundle?) {
        // Reading mViewModel before this line throws UninitializedPropertyAccessException.
        mViewModel = initVM()
        startObserve()
        super.initActivity(savedInstanceState)
    }
}
