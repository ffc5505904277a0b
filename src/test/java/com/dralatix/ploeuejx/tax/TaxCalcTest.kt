/*
 * Drives the tax calculator through Robolectric: picking a city, choosing special deductions, then
 * computing monthly salary tax and year-end bonus tax as read from the result screen. Each child
 * screen is built from the intent the calculator started. Its result intent is handed back with
 * receiveResult, as startActivityForResult would do on a device. The last two tests call the
 * bracket functions directly, so their expected values can be checked by hand.
 */
package com.dralatix.ploeuejx.tax

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mh.battery.xylc.AppTest
import com.mh.battery.xylc.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class TaxCalcTest : AppTest() {

    /**
     * Advances the main looper clock by one second, which runs anything posted with up to that
     * delay. press does this before every click so work queued by the previous step has run first.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun press(v: View) {
        idle()
        v.performClick()
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun cityDeductionsAndMonthlyResult() {
        val calc = Robolectric.buildActivity(TaxCalcActivity::class.java).setup().get()
        press(calc.findViewById(R.id.city_item_tv))
        val pickIntent = shadowOf(calc).nextStartedActivity
        val picker = Robolectric.buildActivity(LocationPickerActivity::class.java, pickIntent).setup().get()
        picker.findViewById<ListView>(R.id.listview).performItemClick(null, 5, 5) // header + 4: 广东广州
        shadowOf(calc).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        assertEquals("广州", text(calc, R.id.city_item_tv))
        // Picking a city also fills in its insurance base, and the monthly result below is
        // computed from that 5300.
        assertEquals("5300", text(calc, R.id.insurance_base_edt))

        press(calc.findViewById(R.id.sum_tv))
        val dedIntent = shadowOf(calc).nextStartedActivity
        val ded = Robolectric.buildActivity(SpecialDeductionActivity::class.java, dedIntent).setup().get()
        val rows = ded.findViewById<RecyclerView>(R.id.rcv_special_item)
        for (p in listOf(0, 4)) { // 子女教育 1000, 住房租金 1500
            idle()
            rows.findViewHolderForAdapterPosition(p)!!.itemView.performClick()
        }
        // Leaving with back is what returns the chosen items. The result code is checked before
        // the intent is handed to the calculator.
        ded.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(ded).resultCode)
        shadowOf(calc).receiveResult(dedIntent, Activity.RESULT_OK, shadowOf(ded).resultIntent)
        assertEquals("2项(2500元)", text(calc, R.id.sum_tv))

        // A lone dot counts as a zero salary, so the calculator toasts and starts nothing. That
        // way the intent taken after the next press belongs to the 20000 run.
        calc.findViewById<EditText>(R.id.pre_tax_salary_edt).setText(".")
        press(calc.findViewById(R.id.bt_start_1))
        assertEquals("税前工资不能为0！", ShadowToast.getTextOfLatestToast())
        calc.findViewById<EditText>(R.id.pre_tax_salary_edt).setText("20000")
        press(calc.findViewById(R.id.bt_start_1))
        val result = Robolectric.buildActivity(TaxResultActivity::class.java, shadowOf(calc).nextStartedActivity).setup().get()
        // insurance 5300 × (8 + 2 + 0.2 + 12) % = 1176.60; taxable 20000 - 1176.60 - 5000 - 2500 = 11323.40
        assertEquals("个税：922.34元", text(result, R.id.tax_result_main))
        // 17901.06 = 20000 - 1176.60 insurance - 922.34 tax, where 922.34 = 11323.40 × 10% - 210.
        assertEquals("税后工资：17901.06元", text(result, R.id.tax_result_sub))
    }

    @Test
    fun bonusTabShowsBonusResult() {
        val calc = Robolectric.buildActivity(TaxCalcActivity::class.java).setup().get()
        press(calc.findViewById(R.id.tax_btn_two))
        calc.findViewById<EditText>(R.id.pre_tax_income_edt).setText("60000")
        calc.findViewById<EditText>(R.id.month_salary_edt).setText(".")
        press(calc.findViewById(R.id.bt_start_2))
        assertEquals("当月工资不能为0！", ShadowToast.getTextOfLatestToast())
        calc.findViewById<EditText>(R.id.month_salary_edt).setText("10000")
        press(calc.findViewById(R.id.bt_start_2))
        val result = Robolectric.buildActivity(TaxResultActivity::class.java, shadowOf(calc).nextStartedActivity).setup().get()
        // The 60000 bonus spread over 12 months is 5000 a month, which falls in the 10% row: 60000
        // × 10% - 210 = 5790, leaving 54210.
        assertEquals("年终奖个税：5790.00元", text(result, R.id.tax_result_main))
        assertEquals("税后年终奖：54210.00元", text(result, R.id.tax_result_sub))
    }

    @Test
    fun monthlyBrackets() {
        // -100 checks that a negative taxable amount gives no tax. Each other expected value is
        // rate × amount minus a quick deduction, e.g. 20000 × 20% - 1410 = 2590.
        val taxable = listOf(-100.0, 2000.0, 10000.0, 20000.0, 30000.0, 50000.0, 70000.0, 100000.0)
        val tax = listOf(0.0, 60.0, 790.0, 2590.0, 4840.0, 10590.0, 17340.0, 29840.0)
        assertEquals(tax, taxable.map { TaxRecordHelper.monthlyTax(it) })
    }

    @Test
    fun bonusTaxPicksRowByTwelfth() {
        // The row is chosen by a twelfth of the bonus. 36000 / 12 = 3000 still takes 3%, while
        // 36012 / 12 = 3001 crosses into 10% with quick deduction 210, giving 3601.2 - 210 =
        // 3391.2. The tax is rounded to cents before comparing.
        assertEquals(Triple(0.03, 0.0, 1080.0), TaxResultActivity.bonusTax(36000.0, 8000.0))
        val (rate, quick, tax) = TaxResultActivity.bonusTax(36012.0, 8000.0)
        assertEquals(Triple(0.10, 210.0, 3391.2), Triple(rate, quick, Math.round(tax * 100) / 100.0))
        // a salary 2000 under the threshold takes 2000 off the bonus first
        assertEquals(840.0, TaxResultActivity.bonusTax(30000.0, 3000.0).third, 1e-9)
    }
}
