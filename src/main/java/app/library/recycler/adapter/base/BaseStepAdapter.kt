package app.library.recycler.adapter.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cookbook.dialog.CookbookStep

/** Adapter of editable cookbook steps; taps on a row's child views go to the child-click listener. */
abstract class BaseStepAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    protected val items = ArrayList<CookbookStep>()
    private var childClickListener: ((BaseStepAdapter, View, Int) -> Unit)? = null

    fun setOnItemChildClickListener(listener: (BaseStepAdapter, View, Int) -> Unit) {
        childClickListener = listener
    }

    fun getItem(position: Int): Any? = items.getOrNull(position)

    fun removeItem(item: CookbookStep) {
        val position = items.indexOf(item)
        if (position >= 0) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun updateItem(position: Int, item: CookbookStep) {
        items[position] = item
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = items.size

    /** Reports taps on [view], a child of [holder]'s row, with the row's current position. */
    protected fun reportChildClicks(holder: RecyclerView.ViewHolder, view: View) {
        view.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) childClickListener?.invoke(this, it, position)
        }
    }
}
