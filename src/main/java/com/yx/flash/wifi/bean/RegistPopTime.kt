/*
 * Holds one nullable Int interval, starting at zero rather than null.
 */
package com.yx.flash.wifi.bean

class RegistPopTime {
    var registPopIntervalTime: Int? = 0
}
