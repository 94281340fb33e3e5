/*
 * Wraps a nullable list of ASceneConfigVO entries, null until something assigns it.
 */
package com.yx.flash.wifi.bean

class ASceneConfig {
    var adSceneConfigVOList: List<ASceneConfigVO>? = null
}
