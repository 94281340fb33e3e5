/*
 * Mutable holder for one channel's settings; its plain Int fields default to zero and its strings
 * to null.
 */
package com.yx.flash.wifi.bean

class ChannelResponse {
    var id = 0
    var channelCode: String? = null
    var channelName: String? = null
    var channelSubCode: String? = null
    var channelSubName: String? = null
    var appSource: String? = null
    var appVersion: String? = null
    var callbackUrl: String? = null
    var callbackStatus = 0
    var channelSwitchStatus = 0
    var addTime: String? = null
    var updateTime: String? = null

    /**
     * Nullable, and starts at 1 instead of the zero used by the other Int fields.
     */
    var allDesktopAdSwitch: Int? = 1
}
