/*
 * Carries a single nullable appSource value, null until the caller sets it.
 */
package com.yx.flash.wifi.bean

class AppListRequest {
    var appSource: String? = null
}
