/*
 * Backs a picture grid whose first cell is always a camera cell, followed by the caller's image
 * list. `data` is a live view over `images`, so item count, view type and binding all index the
 * same shifted sequence. `setData` swaps the list and refreshes everything. The span rule is
 * installed only in `onAttachedToRecyclerView`, so `setSpanSizeLookup` must be called before the
 * adapter is attached. Clicks go through `BaseListAdapter` with the adapter position, which counts
 * the camera cell.
 */
package core.picture.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mh.battery.xylc.R
import core.recycler.library.adapter.base.BaseListAdapter
import java.io.File

/**
 * The picture grid: a camera cell first, then [images] (the caller's list, read live). [data] is
 * the cells in adapter order, so a position indexes it directly.
 */
class ImageAdapter(private val context: Context, private var images: MutableList<ImageItem>) :
    BaseListAdapter<ImageItem, RecyclerView.ViewHolder>() {

    private val cameraItem = ImageItem("", VIEW_TYPE_CAMERA)
    private var spanSizeLookup: ((GridLayoutManager, Int, Int) -> Int)? = null

    override val data: List<ImageItem> = object : AbstractList<ImageItem>() {
        override val size: Int get() = images.size + 1
        // Position 0 maps to the camera item and position n to images[n-1]. For example, with two
        // images the size is 3 and index 2 gives images[1]. The list is read on every call, but
        // the adapter is only notified through setData.
        override fun get(index: Int): ImageItem = if (index == 0) cameraItem else images[index - 1]
    }

    fun setData(list: MutableList<ImageItem>) {
        images = list
        notifyDataSetChanged()
    }

    fun setSpanSizeLookup(lookup: (GridLayoutManager, Int, Int) -> Int) {
        spanSizeLookup = lookup
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // With no grid manager or no lookup set, no span rule is installed. A lookup set after
        // attachment takes effect only at the next attach.
        val manager = recyclerView.layoutManager as? GridLayoutManager ?: return
        val lookup = spanSizeLookup ?: return
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The lookup gets the manager, the view type (0 for the camera cell) and the position,
            // and returns the span width.
            override fun getSpanSize(position: Int): Int = lookup(manager, getItemViewType(position), position)
        }
    }

    override fun getItemViewType(position: Int): Int = data[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == VIEW_TYPE_CAMERA) R.layout.h7_item_picture_camera else R.layout.h7_item_picture
        val holder = object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {}
        // adapterPosition is read at click time, so it follows moves. A NO_POSITION click is
        // dropped by dispatchItemClick.
        holder.itemView.setOnClickListener { dispatchItemClick(it, holder.adapterPosition) }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        // The identity check matches only this adapter's own camera item, which has no picture or
        // check mark to bind.
        if (item === cameraItem) return
        Glide.with(context).load(File(item.path)).into(holder.itemView.findViewById<ImageView>(R.id.h7_picture_image))
        holder.itemView.findViewById<View>(R.id.h7_picture_check).isSelected = item.isSelected
    }

    companion object {
        const val VIEW_TYPE_CAMERA = 0
    }
}
