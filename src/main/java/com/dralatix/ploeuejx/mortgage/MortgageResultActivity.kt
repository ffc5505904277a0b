/*
 * Reads a LoanRequest from the intent, computes the repayment and fills the labels. compute runs
 * loan for the business part and for the fund part with the same mode and term, then adds the two.
 * An empty amount with a nonzero term adds zeros. Any mode other than "等额本金" is treated as equal
 * installments.
 */
package com.dralatix.ploeuejx.mortgage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenmelin.main.base.BaseActivity
import com.mh.battery.xylc.R
import common.data.core.model.loan.LoanRequest
import kotlin.math.pow

/** Repayment figures of a [LoanRequest]; a combination loan adds up its two loans. */
class MortgageResultActivity : BaseActivity() {

    /** First month's payment, monthly decrease (0 for equal installments), interest, total, months. */
    class Repayment(val firstMonth: Double, val decrease: Double, val interest: Double, val total: Double, val months: Int) {
        /**
         * Adds the two loans field by field and keeps this term, since both loans share it.
         */
        operator fun plus(other: Repayment) =
            Repayment(firstMonth + other.firstMonth, decrease + other.decrease, interest + other.interest, total + other.total, months)
    }

    override fun getLayoutId(): Int = R.layout.mortgage_result

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tv_title).text = "计算结果"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // The cast throws if the extra is missing.
        val request = intent.getSerializableExtra(EXTRA_REQUEST) as LoanRequest
        val repayment = compute(request)
        val equalPrincipal = request.mode == "等额本金"
        findViewById<TextView>(R.id.mortgage_result_mode).text = "还款方式：${request.mode}"
        findViewById<TextView>(R.id.mortgage_result_monthly).text =
            (if (equalPrincipal) "首月月供：" else "每月月供：") + money(repayment.firstMonth) + "元"
        findViewById<TextView>(R.id.mortgage_result_decrease).apply {
            text = "每月递减：${money(repayment.decrease)}元"
            visibility = if (equalPrincipal) View.VISIBLE else View.GONE
        }
        findViewById<TextView>(R.id.mortgage_result_interest).text = "支付利息：${money(repayment.interest)}元"
        findViewById<TextView>(R.id.mortgage_result_total).text = "还款总额：${money(repayment.total)}元"
        findViewById<TextView>(R.id.mortgage_result_months).text = "还款月数：${repayment.months}个月"
    }

    companion object {
        private const val EXTRA_REQUEST = "request"

        fun start(context: Context, request: LoanRequest) {
            context.startActivity(Intent(context, MortgageResultActivity::class.java).putExtra(EXTRA_REQUEST, request))
        }

        fun compute(request: LoanRequest): Repayment {
            // The term in months: 30 years gives 360.
            val months = request.years.toInt() * 12
            return loan(request.mode, request.businessAmount, request.businessRate, months) +
                loan(request.mode, request.fundAmount, request.fundRate, months)
        }

        /** One loan of [amount] × 10,000 yuan at an annual [rate] percent; an empty amount is no loan. */
        private fun loan(mode: String, amount: String, rate: String, months: Int): Repayment {
            // The amount is in ten-thousands, so "100" becomes 1,000,000. The rate is an annual
            // percent, so "4.9" becomes a monthly 0.004083.
            val p = (amount.toDoubleOrNull() ?: 0.0) * 10000
            val r = (rate.toDoubleOrNull() ?: 0.0) / 100 / 12
            if (mode == "等额本金") {
                // Each month repays p/months plus interest on the remaining balance. The first
                // payment is part + p·r, and each later one is part·r smaller. For example,
                // 120,000 over 12 months at 12% gives a first month of 11,200, a decrease of 100
                // and interest of 7,800.
                val part = p / months
                val interest = p * r * (months + 1) / 2
                return Repayment(part + p * r, part * r, interest, p + interest, months)
            }
            // The annuity formula; a zero rate splits evenly, so 120,000 over 12 months gives
            // 10,000 a month.
            val monthly = if (r == 0.0) p / months else p * r * (1 + r).pow(months) / ((1 + r).pow(months) - 1)
            return Repayment(monthly, 0.0, monthly * months - p, monthly * months, months)
        }

        /**
         * Two decimals, in the default locale.
         */
        private fun money(v: Double) = String.format("%.2f", v)
    }
}
