/*
 * Binds each CookbookStep to a read-only row whose look follows the step's isSelected flag:
 * selected steps show the delete icon, the checked star and the instruction colour, while other
 * steps hide the delete icon and use the unchecked star and the ingredient colour.
 */
package app.cookbook.dialog

import android.content.Context
import android.widget.EditText
import app.ui.adapter.BaseAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mh.battery.xylc.R

class ButtonAnimator(mcontext: Context) :
    BaseAdapter<CookbookStep, BaseViewHolder>(R.layout.list_item_step) {

    init {
        registerClickIds(R.id.iv_star)
    }

    override fun convert(holder: BaseViewHolder, item: CookbookStep) {
        if (item.isSelected) {
            // setGone with false makes the delete icon visible and with true hides it, so the icon
            // appears only on selected steps.
            holder.setGone(R.id.iv_delete, false)
            holder.setTextColor(R.id.ingredient_text_view, context.getColor(R.color.instruction_text_view))
            holder.setTextColor(R.id.amount_text_view, context.getColor(R.color.instruction_text_view))
            holder.setImageResource(R.id.iv_star, R.mipmap.ic_start_checked)
        }else {
            holder.setGone(R.id.iv_delete, true)
            holder.setTextColor(R.id.ingredient_text_view, context.getColor(R.color.ingredient_text_view))
            holder.setTextColor(R.id.amount_text_view, context.getColor(R.color.ingredient_text_view))
            holder.setImageResource(R.id.iv_star, R.mipmap.ic_start_unchecked)
        }
        val firstEdit = holder.getView<EditText>(R.id.ingredient_text_view)
        val secondEdit = holder.getView<EditText>(R.id.amount_text_view)
        // Both fields are disabled, so the row shows the ingredient and amount without taking
        // input.
        firstEdit.isEnabled= false
        secondEdit.isEnabled= false
        firstEdit.setText(item.ingredient)
        secondEdit.setText(item.amount)
    }
}
