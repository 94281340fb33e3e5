/*
 * Carries a single nullable appSource string, null until assigned.
 */
package com.yx.flash.wifi.bean

class GetATypeRequest {
    var appSource: String? = null
}
