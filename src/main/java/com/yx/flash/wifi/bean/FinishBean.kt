/*
 * Multi-item adapter entry whose fixed itemType selects its view; itemId is optional.
 */
package com.yx.flash.wifi.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

class FinishBean(override val itemType: Int) : MultiItemEntity {
    var itemId: Int? = null

    override fun toString(): String {
        return "$itemId==$itemType"
    }
}
