/*
 * Mutable event object carrying battery connection state, connection type, temperature, health and
 * percent.
 */
package com.yx.flash.wifi.bean

class BatteryConnectEvent {
    var isConnected = false
    var conncectType = 0
    var batteryTem: String? = null
    var batteryHealth = 0

    var percent = 0

    /**
     * The no-arg form leaves isConnected false, batteryTem null and every Int field zero.
     */
    constructor()
    constructor(isConnected: Boolean) {
        this.isConnected = isConnected
    }

    constructor(isConnected: Boolean, conncectType: Int) {
        this.isConnected = isConnected
        this.conncectType = conncectType
    }
}
