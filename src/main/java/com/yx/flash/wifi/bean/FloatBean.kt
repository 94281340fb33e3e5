/*
 * Pairs nullable iocUrl and url strings, both null until assigned.
 */
package com.yx.flash.wifi.bean

class FloatBean {
    var iocUrl: String? = null
    var url: String? = null
}
