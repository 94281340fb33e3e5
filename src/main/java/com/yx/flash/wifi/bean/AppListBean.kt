/*
 * Mutable holder for one app entry; its four Int fields default to zero and its nine text fields
 * to null.
 */
package com.yx.flash.wifi.bean

class AppListBean {
    var id = 0
    var name: String? = null
    var iocUrl: String? = null
    var appUrl: String? = null
    var buttonname: String? = null
    var remark: String? = null
    var appSort = 0
    var status = 0
    var deleted = 0
    var channelName: String? = null
    var createTime: String? = null
    var appSource: String? = null
    var description: String? = null
}
