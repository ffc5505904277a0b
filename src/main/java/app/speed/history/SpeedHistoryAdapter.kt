/*
 * Shows saved speed test records as rows of the item_net_speed layout, one SpeedRecord per row,
 * writing its time, download, upload and nds strings straight into the row's text views without
 * formatting.
 */
package app.speed.history

import android.app.Activity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mh.battery.xylc.R
import u3049u307cu307cu3049u307cu307cu30e8u30e8.u30e8u3049u30e8u307cu3049u30e8u307c.u30b6u307cu30b6u3049u3049u30b6u307cu3049.u30b6u307cu30b6u3049u3049u30b6u307cu3049.u30b6u307cu30b6u3049u3049u30b6u307cu3049.u3049u307cu30b6u307cu30e8

class SpeedHistoryAdapter(activity: Activity) :
    u3049u307cu30b6u307cu30e8<SpeedRecord, BaseViewHolder>(R.layout.item_net_speed) {

    override fun ザヨぉヨ(holder: BaseViewHolder, item: SpeedRecord) {
        holder.setText(R.id.tv_center_item_record_time, item.createTime)
        holder.setText(R.id.tv_center_item_down_speed, item.downSpeed)
        holder.setText(R.id.tv_center_item_up_speed, item.upSpeed)
        // The nds value fills the delay field.
        holder.setText(R.id.tv_center_item_delay, item.nds)
    }
}
