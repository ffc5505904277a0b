/*
 * Checks the mortgage calculator. A filled business-loan tab opens the result screen with its
 * figures. The tab's input checks raise toasts in a fixed order. MortgageResultActivity.compute is
 * tested directly for both repayment methods and for a combined business-and-fund loan. Amounts
 * are in units of 10,000, so 100 is a principal of 1,000,000.
 */
package com.dralatix.ploeuejx.mortgage

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.mh.battery.xylc.AppTest
import com.mh.battery.xylc.R
import common.data.core.model.loan.LoanRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class MortgageCalcTest : AppTest() {

    /**
     * A second of looper time passes before each click, so consecutive presses are never too close
     * together.
     */
    private fun press(v: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        v.performClick()
    }

    @Test
    fun businessTabOpensResultWithFigures() {
        val calc = Robolectric.buildActivity(MortgageCalcActivity::class.java).setup().get()
        calc.findViewById<EditText>(R.id.et_business_amount).setText("100")
        calc.findViewById<EditText>(R.id.et_business_rate).setText("4.9")
        calc.findViewById<EditText>(R.id.et_business_years).setText("30")
        press(calc.findViewById(R.id.bt_start_1))
        val next = shadowOf(calc).nextStartedActivity
        val result = Robolectric.buildActivity(MortgageResultActivity::class.java, next).setup().get()
        // Equal installments on 1,000,000 at 4.9%/12 a month over 360 months come to 5307.27 a
        // month; 5307.27 × 360 − 1,000,000 gives about 910616 of interest.
        assertEquals("每月月供：5307.27元", result.findViewById<TextView>(R.id.mortgage_result_monthly).text)
        assertEquals("支付利息：910616.19元", result.findViewById<TextView>(R.id.mortgage_result_interest).text)
        assertEquals("还款月数：360个月", result.findViewById<TextView>(R.id.mortgage_result_months).text)
    }

    @Test
    fun businessInputRulesToastInOrder() {
        val calc = Robolectric.buildActivity(MortgageCalcActivity::class.java).setup().get()
        val button = calc.findViewById<View>(R.id.bt_start_1)
        // Each step changes one field and expects the next check to fail, which fixes the order of
        // checks: amount, rate and years present (years of 0 counts as missing), numbers parse,
        // amount at most 9999, amount at least 1, years at most 30. The comma in 4,9 is what makes
        // the parse check fail while years is 31.
        val steps = listOf(
            Triple(R.id.et_business_years, "0", "请输入贷款金额！"),
            Triple(R.id.et_business_amount, "10000", "请输入利率！"),
            Triple(R.id.et_business_rate, "4,9", "请输入贷款年限！"),
            Triple(R.id.et_business_years, "31", "输入的数字不合法！"),
            Triple(R.id.et_business_rate, "4.9", "贷款金额最高为9999w元！"),
            Triple(R.id.et_business_amount, "0.5", "贷款金额最低为1w元！"),
            Triple(R.id.et_business_amount, "50", "贷款期限最高为30年！"),
        )
        for ((id, text, toast) in steps) {
            calc.findViewById<EditText>(id).setText(text)
            press(button)
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
        }
        assertEquals(null, shadowOf(calc).nextStartedActivity)
    }

    @Test
    fun repaymentFormulasAndCombination() {
        // Equal principal: 1,000,000/360 = 2777.78 is repaid each month. The first month adds
        // 1,000,000 × 0.049/12 = 4083.33 of interest, giving 6861.11, and each later month's
        // interest falls by 2777.78 × 0.049/12 = 11.34.
        val principal = MortgageResultActivity.compute(LoanRequest("等额本金", "100", "4.9", years = "30"))
        assertEquals(6861.11, principal.firstMonth, 0.005)
        assertEquals(11.34, principal.decrease, 0.005)
        // Total interest is 4083.33 × 361 / 2 = 737041.67, and the total adds the principal back.
        assertEquals(737041.67, principal.interest, 0.005)
        assertEquals(1737041.67, principal.total, 0.005)

        val business = MortgageResultActivity.compute(LoanRequest("等额本息", "100", "4.9", years = "30"))
        val fund = MortgageResultActivity.compute(LoanRequest("等额本息", fundAmount = "60", fundRate = "3.1", years = "30"))
        assertEquals(5307.27, business.firstMonth, 0.005)
        assertEquals(2562.10, fund.firstMonth, 0.005)
        // With both amounts set, the monthly payment and the interest must equal the sums of the
        // two loans computed separately.
        val both = MortgageResultActivity.compute(LoanRequest("等额本息", "100", "4.9", "60", "3.1", "30"))
        assertEquals(business.firstMonth + fund.firstMonth, both.firstMonth, 1e-6)
        assertEquals(business.interest + fund.interest, both.interest, 1e-6)
        assertEquals(360, both.months)
    }
}
