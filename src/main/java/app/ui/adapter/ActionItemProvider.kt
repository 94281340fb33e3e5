/*
 * Supplies the load-more footer for a list adapter by inflating one layout and returning four of
 * its child views as the complete, end, fail and loading state views. The base class switches
 * between these views as the load state changes, so each override only picks a view out of the
 * holder built from getRootView.
 */
package app.ui.adapter

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.yx.flash.wifi.R
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.util.getItemView

/**
 * 底部功能展示Provider
 */
class ActionItemProvider: BaseLoadMoreView() {
    /**
     * The ids looked up in these overrides must exist in main_item_action_type_layout, the layout
     * that getRootView inflates.
     */
    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.itemLayout)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.logoImage)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.titleTv)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.remarkTv)
    }

    override fun getRootView(parent: ViewGroup): View {
        return parent.getItemView(R.layout.main_item_action_type_layout)
    }
}
