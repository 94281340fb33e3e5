/*
 * goMain must be implemented; onLoadSuccess and onLoadFail default to doing nothing.
 */
package com.yx.flash.wifi.ui.splash

interface SplashCallBack {
    fun goMain()
    fun onLoadSuccess(){

    }
    fun onLoadFail(){

    }
}
