/*
 * Pairs a nullable title with an Int resoureId that defaults to zero.
 */
package com.yx.flash.wifi.bean

class Setbean {
    var title: String? = null
    var resoureId = 0
}
