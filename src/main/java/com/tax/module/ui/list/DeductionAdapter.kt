package com.tax.module.ui.list

import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dralatix.ploeuejx.tax.DeductionItem
import com.mh.battery.xylc.R

/** Rows of the special deductions: name, monthly amount and whether it is checked. */
class DeductionAdapter : BaseQuickAdapter<DeductionItem, BaseViewHolder>(R.layout.tax_item_deduction) {

    override fun convert(holder: BaseViewHolder, item: DeductionItem) {
        holder.setText(R.id.tax_deduction_title, item.title)
        holder.setText(R.id.tax_deduction_amount, "${item.amount}元/月")
        holder.getView<CheckBox>(R.id.tax_deduction_check).isChecked = item.isChecked
    }

    /** Shows [items]; the rows keep the same item objects, so a changed flag shows on refresh. */
    fun ぼヨザぉヨぼ(items: ArrayList<DeductionItem>) = setList(items)

    /** Row tap: the adapter, the row and its position. */
    fun ザぉザザザヨヨぼ(listener: (BaseQuickAdapter<*, *>, View, Int) -> Unit) =
        setOnItemClickListener { adapter, view, position -> listener(adapter, view, position) }
}
