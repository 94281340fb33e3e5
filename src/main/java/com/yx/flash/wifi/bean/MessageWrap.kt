/*
 * Each getInstance call builds a new wrapper; @JvmStatic lets Java call it statically.
 */
package com.yx.flash.wifi.bean

/**
 * EventBus message carrying one string.
 */
class MessageWrap private constructor(val message: String) {
    companion object {
        @JvmStatic
        fun getInstance(message: String) = MessageWrap(message)
    }
}
