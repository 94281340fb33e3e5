/*
 * Carries a nullable configKey and appSource pair, both null by default.
 */
package com.yx.flash.wifi.bean

class HDBean {
    var configKey: String? = null

    var appSource: String? = null
}
