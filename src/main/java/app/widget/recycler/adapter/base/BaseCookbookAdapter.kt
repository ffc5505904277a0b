package app.widget.recycler.adapter.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Adapter of the cookbook list; taps on a row's reporting views go to the [OnItemClickListener]. */
abstract class BaseCookbookAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(adapter: BaseCookbookAdapter, view: View, position: Int)
    }

    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    abstract fun getItem(position: Int): Any?

    /** Reports taps on [view], a child of [holder]'s row, with the row's current position. */
    protected fun reportClicks(holder: RecyclerView.ViewHolder, view: View) {
        view.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) listener?.onItemClick(this, it, position)
        }
    }
}
