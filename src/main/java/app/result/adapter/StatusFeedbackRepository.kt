/*
 * Shows each SpeedItem as a row whose button is labelled 查看 plus the item's id. Tapping that
 * button reaches the item-child click listener.
 */
package app.result.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.common.bean.SpeedItem
import com.mh.battery.xylc.R

/** Result-list adapter; the row's `bt_view` reports child clicks. */
class StatusFeedbackRepository(data: MutableList<SpeedItem>) :
    BaseQuickAdapter<SpeedItem, BaseViewHolder>(R.layout.h3_item_speed_item, data) {

    init {
        addChildClickViewIds(R.id.bt_view)
    }

    override fun convert(holder: BaseViewHolder, item: SpeedItem) {
        holder.setText(R.id.bt_view, "查看 " + item.itemId)
    }
}
