package com.dralatix.ploeuejx.tax

import android.app.Activity
import android.content.Intent
import app.data.insurance.social.model.InsuranceProfile
import common.data.core.bean.core.TaxInputBean

/** The month's individual income tax of the first tax page; shows it on [TaxResultActivity]. */
object TaxRecordHelper {
    /** Monthly threshold in yuan. */
    const val THRESHOLD = 5000.0

    /** The monthly table: upper bound of the taxable income, rate, quick deduction. */
    private val TABLE = arrayOf(
        doubleArrayOf(3000.0, 0.03, 0.0),
        doubleArrayOf(12000.0, 0.10, 210.0),
        doubleArrayOf(25000.0, 0.20, 1410.0),
        doubleArrayOf(35000.0, 0.25, 2660.0),
        doubleArrayOf(55000.0, 0.30, 4410.0),
        doubleArrayOf(80000.0, 0.35, 7160.0),
        doubleArrayOf(Double.MAX_VALUE, 0.45, 15160.0),
    )

    /** Level (1-7) of the table row for a month's [taxable] income. */
    fun level(taxable: Double): Int = TABLE.indexOfFirst { taxable <= it[0] } + 1

    /** Rate and quick deduction of the table row for a month's [taxable] income. */
    fun bracket(taxable: Double): Pair<Double, Double> = TABLE[level(taxable) - 1].let { it[1] to it[2] }

    /** Tax on a month's taxable income; none when it is not above 0. */
    fun monthlyTax(taxable: Double): Double =
        if (taxable <= 0) 0.0 else bracket(taxable).let { (rate, quick) -> taxable * rate - quick }

    fun save(activity: Activity, bean: TaxInputBean) {
        val base = num(bean.insuranceBase)
        val fundBase = num(bean.housingFund)
        fun share(of: Double, rate: String) = of * num(rate) / 100
        // pension, medical, unemployment, injury, maternity, housing fund; a person pays no injury or maternity share
        val personal = listOf(share(base, bean.pension), share(base, bean.medical), share(base, bean.unemployment),
            0.0, 0.0, share(fundBase, bean.accumulation))
        val unit = listOf(share(base, bean.childEdu), share(base, bean.elderCare), share(base, bean.rent),
            share(base, bean.loanInterest), share(base, bean.bonus), share(fundBase, bean.afterSalary))
        val salary = num(bean.salary)
        val insurance = personal.sum()
        val taxable = salary - insurance - THRESHOLD - bean.sum
        val tax = monthlyTax(taxable)
        val profile = InsuranceProfile(
            bean.city, bean.salary, if (taxable > 0) level(taxable) else 0,
            money(personal[0]), money(unit[0]), money(personal[1]), money(unit[1]), money(personal[2]), money(unit[2]),
            money(personal[3]), money(unit[3]), money(personal[4]), money(unit[4]), money(personal[5]), money(unit[5]),
        )
        activity.startActivity(
            Intent(activity, TaxResultActivity::class.java)
                .putExtra("profile", profile)
                .putExtra("insurance", money(insurance))
                .putExtra("tax", money(tax))
                .putExtra("afterTax", money(salary - insurance - tax))
        )
    }

    private fun num(s: String): Double = s.toDoubleOrNull() ?: 0.0

    fun money(v: Double): String = String.format("%.2f", v)
}
