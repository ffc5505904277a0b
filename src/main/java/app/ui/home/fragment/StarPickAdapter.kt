/*
 * Binds each star name to a grid cell and gives the cell whose 1-based position equals
 * "star_position" the selected colour.
 */
package app.ui.home.fragment

import app.common.util.CookbookPrefs
import app.ui.adapter.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mh.battery.xylc.R

/** The star grid; the stored pick ("star_position", 1-based) is highlighted. */
class StarPickAdapter : BaseAdapter<String, BaseViewHolder>(R.layout.h2_item_star) {

    fun setData(list: List<String>) = setList(list)

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.h2_tv_star_name, item)
        // adapterPosition is 0-based, so a stored 1 marks the first cell. A cell repaints only
        // when it is bound again.
        val chosen = CookbookPrefs.getInt("star_position") == holder.adapterPosition + 1
        holder.itemView.setBackgroundResource(if (chosen) R.color.selected_bg else R.color.bg_surface)
    }
}
