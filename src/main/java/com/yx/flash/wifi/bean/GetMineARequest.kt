/*
 * Carries a nullable appSource plus an Int classify that defaults to zero.
 */
package com.yx.flash.wifi.bean

class GetMineARequest {
    var appSource: String? = null
    var classify = 0
}
