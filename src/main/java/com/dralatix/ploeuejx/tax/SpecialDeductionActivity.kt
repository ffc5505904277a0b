/*
 * Lets the user toggle six special-deduction categories, each with a fixed monthly amount, and
 * returns the selection to the caller. initData can replace the default list with an itemList
 * extra, hands the list to the adapter, and wires row clicks to flip isChecked. Leaving through
 * the back icon or the back key runs finishWithResult, which counts the checked items, sums their
 * amounts and puts count, sum and the whole list into the result intent. The explanation link
 * opens DeductionExplainActivity.
 */
package com.dralatix.ploeuejx.tax

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.mh.battery.xylc.R
import com.fenmelin.main.base.BaseActivity
import com.common.util.ClickHelper
import app.common.util.StatusBarHelper
import com.container.helper.attachView
import com.tax.module.ui.list.DeductionAdapter

class SpecialDeductionActivity : BaseActivity() {

    var adapter: DeductionAdapter? = null
    /**
     * Defaults used unless a non-empty itemList extra arrives. finishWithResult adds the amounts
     * of the checked items into sum.
     */
    var deductionItems: ArrayList<DeductionItem> = arrayListOf(
        DeductionItem("子女教育", 1000, false),
        DeductionItem("继续教育", 400, false),
        DeductionItem("大病医疗", 0, false),
        DeductionItem("住房贷款利息", 1000, false),
        DeductionItem("住房租金", 1500, false),
        DeductionItem("赡养老人", 2000, false)
    )

    private fun onItemCheckChanged(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // position is used directly as an index into deductionItems, so the adapter's rows must stay in
        // the same order as this list.
        deductionItems[position].isChecked = !deductionItems[position].isChecked
        // Redraws every row so the flipped check state shows.
        this.adapter?.notifyDataSetChanged()
    }

    private fun onBackClick(view: View?) {
        finishWithResult()
    }

    override fun getLayoutId(): Int = R.layout.activity_special_deduction

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // The result has to be set before the activity starts finishing
        finishWithResult()
        super.onBackPressed()
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.applyInsets(this, findViewById<RelativeLayout>(R.id.rl_tax_top))
        StatusBarHelper.setLightStatusBar(this, true)
        
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClick(it) }
        ClickHelper.setClickAction(findViewById<TextView>(R.id.tv_item_explain), object : ClickHelper.ClickAction() {
            override fun execute() {
                startActivity(Intent(this@SpecialDeductionActivity, DeductionExplainActivity::class.java))
            }
        })
        
        // Vertical scrolling is turned off, so the RecyclerView does not scroll its own rows.
        val layoutManager = object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean = false
        }
        findViewById<RecyclerView>(R.id.rcv_special_item).layoutManager = layoutManager
        adapter = DeductionAdapter()
        findViewById<RecyclerView>(R.id.rcv_special_item).adapter = adapter
        attachView(findViewById<FrameLayout>(R.id.fl_container))
    }

    fun finishWithResult() {
        // Example: with 子女教育 (1000) and 住房租金 (1500) checked, count is 2 and sum is 2500. The full
        // list, checked or not, goes back under itemList, the same key initData reads.
        var count = 0
        var sum = 0
        for (item in deductionItems) {
            if (item.isChecked) {
                count++
                sum += item.amount
            }
        }
        val intent = Intent()
        intent.putExtra("count", count)
        intent.putExtra("sum", sum)
        intent.putParcelableArrayListExtra("itemList", deductionItems)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun initData() {
        val intent = intent
        if (intent != null) {
            // Callers must pass an itemList extra, because the !! throws when it is absent. An
            // empty list keeps the defaults.
            val parcelableArrayListExtra = intent.getParcelableArrayListExtra<DeductionItem>("itemList")!!
            if (parcelableArrayListExtra.size > 0) {
                deductionItems = parcelableArrayListExtra
            }
        }

        // adapter is null until initView creates it, so these calls do nothing before that.
        adapter?.ぼヨザぉヨぼ(deductionItems)
        adapter?.ザぉザザザヨヨぼ { adapter, view, position ->
            onItemCheckChanged(adapter, view, position)
        }
    }
}
