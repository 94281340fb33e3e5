/*
 * Status holder whose is-prefixed flags are Ints, not Booleans, defaulting to zero.
 */
package com.yx.flash.wifi.bean

class UseDayBean {
    var useDays = 0
    var isBoundPhone = 0
    var vipEndTime: String? = null
    var isVip = 0
    var isNewbieGuide = 0
    var token: String? = null
}
