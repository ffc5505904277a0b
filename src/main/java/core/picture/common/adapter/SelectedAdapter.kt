/*
 * Shows a list of image file paths, each loaded with Glide and given a delete button. setData
 * copies the given list, so later changes to the caller's list show only after another setData. A
 * delete tap only reports the holder's current position. Removing the path and resetting the data
 * is left to the listener.
 */
package core.picture.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mh.battery.xylc.R
import java.io.File

/** The strip of selected pictures, in the order picked; each has a delete button. */
class SelectedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface OnOperationListener {
        fun delete(position: Int)
    }

    private val paths = ArrayList<String>()
    private var onDelete: OnOperationListener? = null

    fun setOnDeleteListener(listener: OnOperationListener) {
        onDelete = listener
    }

    fun setData(list: List<String>) {
        paths.clear()
        paths.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = paths.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.h7_item_selected_picture, parent, false)
        val holder = object : RecyclerView.ViewHolder(view) {}
        view.findViewById<View>(R.id.h7_selected_delete).setOnClickListener {
            // Taps while the holder has no position are ignored, and with no listener set a tap
            // does nothing.
            if (holder.adapterPosition != RecyclerView.NO_POSITION) onDelete?.delete(holder.adapterPosition)
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Glide.with(holder.itemView).load(File(paths[position])).into(holder.itemView.findViewById<ImageView>(R.id.h7_selected_image))
    }
}
