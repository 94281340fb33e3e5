/*
 * Starts the app-wide services once per process: keeps the context for getContext, hands the app
 * to Utils and MMKV, then starts Koin with allModules.
 */
package com.yx.flash.wifi.app

import android.app.Application
import android.content.Context
import app.wifi.di.allModules
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class MyApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        context = this
        // Must run before anything calls Utils.getApp, e.g. SpCacheUtil or RetrofitClient.
        Utils.init(this)
        MMKV.initialize(this)
        startKoin {
            androidContext(this@MyApplication)
            modules(allModules)
        }
    }

    companion object {
        private lateinit var context: Context

        /**
         * Before onCreate sets context, this throws UninitializedPropertyAccessException.
         */
        fun getContext(): Context = context
    }
}
