package app.ui.adapter

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yx.flash.wifi.R
import f.w.r

/**
 * 底部功能展示Provider
 */
class ActionItemProvider: d.a.a.a.a.i.a() {
    /**
     * The ids looked up in these overrides must exist in main_item_action_type_layout, the layout
     * that f passes to r.l.
     */
    override fun b(holder: BaseViewHolder): View {
        return holder.getView(R.id.itemLayout)
    }

    override fun c(holder: BaseViewHolder): View {
        return holder.getView(R.id.logoImage)
    }

    override fun d(holder: BaseViewHolder): View {
        return holder.getView(R.id.titleTv)
    }

    override fun e(holder: BaseViewHolder): View {
        return holder.getView(R.id.remarkTv)
    }

    override fun f(parent: ViewGroup): View? {
        return r.l(parent,R.layout.main_item_action_type_layout)
    }
}
