/*
 * Mutable body; Gson's default settings leave null fields out.
 */
package com.yx.flash.wifi.bean

/**
 * Body of the token / use-days request.
 */
class UseDayRequest {
    var appSource: String? = null
    var wxUnionid: String? = null
}
