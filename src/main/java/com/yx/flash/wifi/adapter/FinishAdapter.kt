/*
 * Draws each FinishBean row from a fixed table of icon, title and description chosen by itemId;
 * the bean supplies nothing else.
 */
package com.yx.flash.wifi.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yx.flash.wifi.R
import com.yx.flash.wifi.bean.FinishBean

/**
 * The other tools on the result page, by itemId: 1 deep clean, 2 cooling, 3 speed-up, 4 battery
 * saving. "继续" (tv_finish_continue) is a child click.
 */
class FinishAdapter(data: MutableList<FinishBean>) : BaseMultiItemQuickAdapter<FinishBean, BaseViewHolder>(data) {
    init {
        // Every row uses item_finish; 2 is the only item type registered.
        addItemType(2, R.layout.item_finish)
        addChildClickViewIds(R.id.tv_finish_continue)
    }

    override fun convert(holder: BaseViewHolder, item: FinishBean) {
        // Any itemId other than 1 to 3, e.g. 0 or 7, shows battery saving; 1 and 3 share one icon.
        val (icon, title, desc) = when (item.itemId) {
            1 -> Triple(R.drawable.deep_clean, "深度清理", "清理残留垃圾，释放存储空间")
            2 -> Triple(R.drawable.phone_cool, "手机降温", "降低电池温度，手机不再发烫")
            3 -> Triple(R.drawable.deep_clean, "立即加速", "释放运行内存，手机更流畅")
            else -> Triple(R.drawable.power_saving, "一键省电", "关闭耗电应用，延长续航时间")
        }
        holder.setImageResource(R.id.iv_finish_icon, icon)
            .setText(R.id.tv_finish_title, title)
            .setText(R.id.tv_finish_desc, desc)
    }
}
