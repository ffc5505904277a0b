/*
 * Keeps its own copy of the cookbook list and binds the title and time of each row. The edit and
 * delete buttons report taps through the base class's reportClicks, which passes the listener the
 * row's current position.
 */
package app.ui.main.cookbook

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cookbook.dialog.Cookbook
import app.widget.recycler.adapter.base.BaseCookbookAdapter
import com.mh.battery.xylc.R

/** The cookbook tab's list: title and time of each cookbook, with edit and delete. */
class CookbookAdapter(private val activity: Activity) : BaseCookbookAdapter() {

    private val items = ArrayList<Cookbook>()

    /**
     * Copies the elements into items, so later changes to the caller's list don't show.
     * notifyDataSetChanged redraws every row.
     */
    fun setData(list: List<Cookbook>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    override fun getItem(position: Int): Any? = items[position]

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.h2_item_cookbook_row, parent, false)
        val holder = object : RecyclerView.ViewHolder(view) {}
        reportClicks(holder, view.findViewById(R.id.item_edit))
        reportClicks(holder, view.findViewById(R.id.item_delete))
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<TextView>(R.id.h2_tv_cookbook_title).text = item.title
        holder.itemView.findViewById<TextView>(R.id.h2_tv_cookbook_time).text = "时间：${item.time}"
    }
}
