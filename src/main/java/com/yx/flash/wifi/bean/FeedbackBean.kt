/*
 * Holds five nullable strings describing one feedback submission and the device sending it.
 */
package com.yx.flash.wifi.bean

class FeedbackBean {
    var deviceId: String? = null

    var content: String? = null
    var contactInformation: String? = null
    var appVersion: String? = null
    var appSource: String? = null
}
