/*
 * Reads the saved theme style from the default MMKV store, falling back to the base theme when
 * none is stored.
 */
package app.cookie

import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.yx.flash.wifi.R

object ThemeUtil {
    val gson by lazy { Gson() }

    fun getTheme(): Int {
        return MMKV.defaultMMKV().getInt("theme", R.style.BaseTheme)
    }
}
