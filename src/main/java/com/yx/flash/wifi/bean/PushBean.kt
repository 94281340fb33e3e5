/*
 * Nests values, nameValuePairs and intent; each level may be null and needs checking.
 */
package com.yx.flash.wifi.bean

class PushBean {
    var values: List<ValuesBean>? = null

    class ValuesBean {
        var nameValuePairs: NameValuePairsBean? = null

        class NameValuePairsBean {
            var intent: String? = null
        }
    }
}
