/*
 * Shows one of two results on a single layout. When the intent carries a profile, it lists the
 * monthly tax and the insurance breakdown from the string extras. Otherwise it computes the
 * year-end bonus tax from the bonus and salary extras with bonusTax. Both paths end in show, which
 * sets the two headline texts and appends one TextView for each remaining row.
 */
package com.dralatix.ploeuejx.tax

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.data.insurance.social.model.InsuranceProfile
import com.fenmelin.main.base.BaseActivity
import com.mh.battery.xylc.R

/**
 * Result of the tax calculator: the month's tax with its insurance breakdown (from
 * [TaxRecordHelper]), or the year-end bonus tax ("preTaxIncome" bonus, "monthSalary").
 */
class TaxResultActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.tax_result

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = "计算结果"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // Whether this extra is present picks the mode; without it the page takes the bonus
        // branch.
        val profile = intent.getSerializableExtra("profile") as InsuranceProfile?
        if (profile != null) {
            show("个税：${intent.getStringExtra("tax")}元", "税后工资：${intent.getStringExtra("afterTax")}元",
                "城市：${profile.city}", "税前工资：${profile.preTaxIncome}元",
                "养老：个人 ${profile.personalPension} / 单位 ${profile.unitPension}",
                "医疗：个人 ${profile.personalTreatment} / 单位 ${profile.unitTreatment}",
                "失业：个人 ${profile.personalUnemployment} / 单位 ${profile.unitUnemployment}",
                "工伤：个人 ${profile.personalInjury} / 单位 ${profile.unitInjury}",
                "生育：个人 ${profile.personalFertility} / 单位 ${profile.unitFertility}",
                "公积金：个人 ${profile.personalProvidentFund} / 单位 ${profile.unitProvidentFund}",
                "个人缴纳合计：${intent.getStringExtra("insurance")}元", "税率级数：${profile.level}")
        } else {
            val bonus = intent.getStringExtra("preTaxIncome") ?: "0"
            val salary = intent.getStringExtra("monthSalary") ?: "0"
            val (rate, quick, tax) = bonusTax(bonus.toDouble(), salary.toDouble())
            show("年终奖个税：${TaxRecordHelper.money(tax)}元",
                "税后年终奖：${TaxRecordHelper.money(bonus.toDouble() - tax)}元",
                "年终奖：${bonus}元", "当月工资：${salary}元",
                "适用税率：${(rate * 100).toInt()}%", "速算扣除数：${quick.toInt()}")
        }
    }

    /**
     * Rows are appended after whatever the container already holds; nothing is removed first.
     */
    private fun show(main: String, sub: String, vararg rows: String) {
        findViewById<TextView>(R.id.tax_result_main).text = main
        findViewById<TextView>(R.id.tax_result_sub).text = sub
        val list = findViewById<LinearLayout>(R.id.tax_result_rows)
        for (row in rows) {
            list.addView(TextView(this).apply {
                text = row
                textSize = 15f
                setPadding(0, 12, 0, 12)
            })
        }
    }

    companion object {
        /**
         * Rate, quick deduction and tax of a year-end bonus: a month's salary below the threshold
         * first takes the gap off the bonus, and a twelfth of the rest picks the monthly table's row.
         */
        fun bonusTax(bonus: Double, monthSalary: Double): Triple<Double, Double, Double> {
            // The part of the threshold the salary leaves unused comes off the bonus. For example,
            // a bonus of 36000 with a salary of 4000 leaves a gap of 1000, so taxable is 35000. A
            // twelfth of that is 2916.67, which falls in the first row: 3%, quick deduction 0, tax
            // 1050.
            val taxable = maxOf(bonus - maxOf(TaxRecordHelper.THRESHOLD - monthSalary, 0.0), 0.0)
            val (rate, quick) = TaxRecordHelper.bracket(taxable / 12)
            // A taxable bonus of 0 gives no tax, though the rate and quick deduction of the first
            // row are still returned.
            return Triple(rate, quick, if (taxable > 0) taxable * rate - quick else 0.0)
        }
    }
}
