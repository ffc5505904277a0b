package core.recycler.library.adapter.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** RecyclerView adapter over [data] that reports item clicks with the clicked view and position. */
abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    abstract val data: List<T>

    private var onItemClick: ((BaseListAdapter<*, *>, View, Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (BaseListAdapter<*, *>, View, Int) -> Unit) {
        onItemClick = listener
    }

    protected fun dispatchItemClick(view: View, position: Int) {
        if (position != RecyclerView.NO_POSITION) onItemClick?.invoke(this, view, position)
    }

    override fun getItemCount(): Int = data.size
}
