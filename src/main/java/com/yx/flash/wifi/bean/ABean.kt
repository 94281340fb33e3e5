/*
 * Gson target for one config/aType entry; keys absent from the reply keep these defaults, 0 or
 * null.
 */
package com.yx.flash.wifi.bean

class ABean {
    var id = 0
    var advType = 0
    var advertisers: String? = null
    var weights = 0
    var advMark: String? = null
    var updateUserName: String? = null
    /**
     * updateTime is a nullable Long here, whereas other beans hold it as a String.
     */
    var updateTime: Long? = null
    var appSource: String? = null
}
