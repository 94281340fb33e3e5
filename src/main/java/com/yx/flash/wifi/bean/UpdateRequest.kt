/*
 * Carries nullable appSource, channelName and configKey strings, all null until set.
 */
package com.yx.flash.wifi.bean

class UpdateRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
