/*
 * Holds four nullable version strings; mustUpdate is text, not a Boolean.
 */
package com.yx.flash.wifi.bean

class UpdateInfoBean {
    var versionId: String? = null
    var mustUpdate: String? = null
    var versionBody: String? = null
    var downloadUrl: String? = null
}
