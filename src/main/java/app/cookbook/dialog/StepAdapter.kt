/*
 * Holds the edited steps in the base class's list and keeps them in sync with the rows. Text
 * fields write into the step at the row's current position as the user types, and binding copies a
 * step's fields into the row. Delete and mark taps go to the child-click listener with that
 * position.
 */
package app.cookbook.dialog

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.library.recycler.adapter.base.BaseStepAdapter
import com.mh.battery.xylc.R

/** The steps of the edit dialog: each row edits a step's description and image, and can be marked or deleted. */
class StepAdapter(private val activity: Activity) : BaseStepAdapter() {

    fun add(step: CookbookStep) {
        items.add(step)
        // The new step is last, so its index is size minus one.
        notifyItemInserted(items.size - 1)
    }

    fun setList(list: List<CookbookStep>) {
        items.clear()
        // Copies the elements, so later changes to the passed list do not reach the adapter.
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * The live list, including any text typed so far.
     */
    fun getList(): Collection<CookbookStep> = items

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.h2_item_step, parent, false)
        val holder = object : RecyclerView.ViewHolder(view) {}
        // Typing writes straight into the step of the row's current position.
        fun EditText.writeTo(set: (CookbookStep, String) -> Unit) = addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Position is read at each change, so a recycled holder writes to the step it now
                // shows. NO_POSITION (-1) finds nothing, and the edit is dropped.
                items.getOrNull(holder.adapterPosition)?.let { set(it, s.toString()) }
            }
        })
        view.findViewById<EditText>(R.id.h2_et_step_description).writeTo { step, text -> step.description = text }
        view.findViewById<EditText>(R.id.h2_et_step_image).writeTo { step, text -> step.image = text }
        reportChildClicks(holder, view.findViewById(R.id.tv_delete))
        reportChildClicks(holder, view.findViewById(R.id.tv_cover))
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val step = items[position]
        holder.itemView.findViewById<EditText>(R.id.h2_et_step_description).setText(step.description)
        holder.itemView.findViewById<EditText>(R.id.h2_et_step_image).setText(step.image)
        holder.itemView.findViewById<TextView>(R.id.tv_cover).text = if (step.isSelected) "已标记" else "标记"
    }
}
