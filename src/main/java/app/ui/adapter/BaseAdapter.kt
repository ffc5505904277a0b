package app.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/** BRVAH adapter whose [registerClickIds] views report to the item-child click listener. */
abstract class BaseAdapter<T, VH : BaseViewHolder>(layoutResId: Int) : BaseQuickAdapter<T, VH>(layoutResId) {

    fun registerClickIds(vararg viewIds: Int) = addChildClickViewIds(*viewIds)
}
