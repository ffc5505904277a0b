/*
 * Shows each Cookbook as a card with its title, its time and a nested list of its steps, and a tap
 * on a step toggles that step's selection.
 */
package app.cookbook.dialog

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mh.battery.xylc.R

class CookbookListAdapter(private val mcontext: Context) :
    BaseAdapter<Cookbook, BaseViewHolder>(R.layout.item_cookbook) {

    /**
     * Holds the step adapter from the latest convert call, and each bind replaces it.
     */
    private var buttonAdapter: ButtonAnimator? = null

    init {
        registerClickIds(R.id.tv_start, R.id.tv_del)
    }

    override fun convert(holder: BaseViewHolder, item: Cookbook) {
        holder.setText(R.id.tv_name, item.title)
        holder.setText(R.id.cookbook_time, "时间：${item.time}")
        holder.getView<RecyclerView>(R.id.recycler_view).layoutManager =
            LinearLayoutManager(mcontext)
        // A new ButtonAnimator and LinearLayoutManager are attached on every bind, so a recycled
        // card never keeps the previous cookbook's steps.
        buttonAdapter = ButtonAnimator(mcontext).also {
            holder.getView<RecyclerView>(R.id.recycler_view).adapter = it
        }
        buttonAdapter?.setNewData(item.steps)
        // Tapping a step flips its selected state and redraws the list
        buttonAdapter?.setOnItemClickListener { adapter, view, position ->
            val step = adapter.getItem(position) as CookbookStep
            step.isSelected = !step.isSelected
            // Refreshing the whole inner list makes ButtonAnimator.convert redraw the toggled step
            // with its new colours, star and delete icon.
            adapter.notifyDataSetChanged()
        }
    }
}
