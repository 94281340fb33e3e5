/*
 * Mutable config record holding configKey, configValue and metadata; its four Int fields default
 * to zero and its nine strings to null.
 */
package com.yx.flash.wifi.bean

class FloatResponse {
    var id = 0
    var name: String? = null
    var lastValues: String? = null
    var configValue: String? = null
    var configKey: String? = null
    var remark: String? = null
    var status = 0
    var type = 0
    var appSource: String? = null
    var channelName: String? = null
    var deleted = 0
    var createTime: String? = null
    var updateTime: String? = null
}
