/*
 * Plain holder of five nullable string fields, all null by default.
 */
package com.yx.flash.wifi.bean

class ASceneConfigVO {
    var dataType:String? = null
    var value:String? = null
    var tab:String? = null
    var valueStr:String? = null
    var onoff:String? = null
}
