/*
 * Shows SelectItem titles as a list with one highlighted row. select() stores the chosen index,
 * reports it through onItemSelected and rebinds every row. convert() then styles each row by
 * comparing its position with selectedPosition.
 */
package app.speed.image

import android.widget.TextView
import app.ui.adapter.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.core.feature.model.SelectItem
import com.mh.battery.xylc.R
import util.view.style.ViewStyler

class SelectAdapter : BaseAdapter<SelectItem, BaseViewHolder>(
    R.layout.item_speed_test_speed_test_button_list
) {

    /**
     * Starts at 0, so the first row is highlighted at first. Assigning this directly does not
     * redraw the rows or fire the callback; select() does both.
     */
    var selectedPosition = 0

    var onItemSelected: ((Int, SelectItem) -> Unit)? = null

    fun select(position: Int) {
        // Choosing the row that is already selected skips both the callback and the redraw.
        if (selectedPosition == position) return
        selectedPosition = position
        // getItem needs a valid index, so position must be inside the current data range.
        onItemSelected?.invoke(position, getItem(position))
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: SelectItem) {
        val tvTitle = holder.getView<TextView>(R.id.tv_title)

        if (holder.adapterPosition == selectedPosition) {
            tvTitle.setText(item.title)
            tvTitle.setTypeface(null, android.graphics.Typeface.BOLD)
            ViewStyler.setTextColorRes(tvTitle, R.color.primary)
            ViewStyler.setBackgroundRes(holder.itemView, R.color.selected_bg)
        } else {
            tvTitle.setText(item.title)
            tvTitle.setTypeface(null, android.graphics.Typeface.NORMAL)
            ViewStyler.setTextColorRes(tvTitle, R.color.text_secondary)
            ViewStyler.setBackgroundRes(holder.itemView, R.color.bg_surface)
        }
    }
}
