/*
 * Mutable record for one entry with image and link URLs; its six Int fields default to zero and
 * its eight strings to null.
 */
package com.yx.flash.wifi.bean

class GetMineAResponse {
    var id = 0
    var name: String? = null
    var imageUrl: String? = null
    var linkUrl: String? = null
    var remark: String? = null
    var rsType = 0
    var classify = 0
    var rsSort = 0
    var status = 0
    var deleted = 0
    var channelName: String? = null
    var createTime: String? = null
    var updateTime: String? = null
    var appSource: String? = null
}
