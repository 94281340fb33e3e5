/*
 * Gson target; rows stays null when the reply lacks it.
 */
package com.yx.flash.wifi.bean

/**
 * Ad callback rows; requestName holds the callback URL.
 */
class CallbackBean {
    var rows: List<Row>? = null

    class Row {
        var requestName: String? = null
    }
}
