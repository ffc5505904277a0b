/*
 * Runs a three-page mortgage calculator screen covering a business loan, a provident fund loan,
 * and a combination of both. A top radio group and a ViewPager are kept in step, and either one
 * can move the other. After a move, the three top buttons are restyled and the current page's
 * container is filled. Each page keeps its chosen repayment mode in a field that only its own
 * radio group updates. Its start button checks the page's text fields in a fixed order, then packs
 * them into a LoanRequest for MortgageResultActivity, and the three page views are inflated once
 * in initView and reused by the pager adapter.
 */
package com.dralatix.ploeuejx.mortgage

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.mh.battery.xylc.R
import com.fenmelin.main.base.BaseActivity

import app.common.util.CookbookPrefs
import common.util.core.ClickHelper
import common.util.core.NumberUtils
import app.common.util.StatusBarHelper
import common.ui.core.fillContainer
import common.ui.core.runAfterPopup
import common.ui.core.showPopup
import common.data.core.model.loan.LoanRequest

import u307cu3049u307cu3049u30b6u30e8u30e8u30b6.u30b6u307cu30b6u3049u3049u30b6u307cu3049.u30b6u307cu30b6u3049u3049u30b6u307cu3049.u30b6u30e8u3049u30b6u307c.u30b6u307cu30b6u3049u3049u30b6u307cu3049.ぉぼザぼヨ

/**
 * All widget lookup and listener wiring is done in initView; the other methods are the callbacks
 * and restyling helpers it installs.
 */
class MortgageCalcActivity : BaseActivity() {

    /**
     * Inflated page views for the business, provident fund and combination pages; the click
     * handlers read them later, and reading a lateinit before initView assigns it throws.
     */
    private lateinit var tabOne: View
    private lateinit var tabTwo: View
    private lateinit var tabThree: View
    /**
     * Marker drawn under the selected top radio button; while null, passing it to
     * setCompoundDrawables simply leaves that slot empty.
     */
    private var arrowIcon: Drawable? = null
    /**
     * Pages in pager order (0 business, 1 provident, 2 combination); the adapter's count and
     * showCurrentTabContent's indexes depend on that order.
     */
    private val tabViews = mutableListOf<View>()
    private var pagerAdapter: PagerAdapter? = null

    // 各页选中的还款方式
    private var businessRepayMode = "等额本息"
    /**
     * Each starts at 等额本息, so a calculation made without touching the page's radio group still
     * carries a mode; only the matching RepayModeChanged handler changes it.
     */
    private var providentRepayMode = "等额本息"
    private var combinationRepayMode = "等额本息"

    /**
     * The layout must contain every id looked up in initView and in the select helpers.
     */
    override fun getLayoutId(): Int = R.layout.activity_mortage

    override fun initView(savedInstanceState: Bundle?) {
        // Stores true under both keys each time the screen is set up; nothing in this class reads
        // them back.
        CookbookPrefs.put("isFirst", true)
        CookbookPrefs.put("isFirst3", true)

        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarHelper.addStatusBarPadding(this, rlTop)
        StatusBarHelper.setDarkFont(this, true)

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "房贷计算"

        val ivBack = findViewById<ImageView>(R.id.iv_back)
        // The back arrow only finishes this activity; see onBackClick.
        ivBack.setOnClickListener { onBackClick(it) }

        // setCompoundDrawables uses the drawable's own bounds, so they are set here to its minimum
        // size; without bounds the arrow would draw at zero size.
        arrowIcon = resources.getDrawable(R.drawable.right, null)?.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }

        val radioGroup = findViewById<RadioGroup>(R.id.mortgage_radio_group)
        // The lambda passed to ぉぼザぼヨ receives a checked id. For each known button it moves the
        // pager first and then restyles, because the select helpers end in showCurrentTabContent,
        // which reads the pager's current item. Example: tapping mortgage_radio_two sets item 1,
        // then selectProvidentTab fills fl_container_2.
        radioGroup.ぉぼザぼヨ { _, checkedId ->
            showPopup { }
            when (checkedId) {
                R.id.mortgage_radio_one -> {
                    findViewById<ViewPager>(R.id.viewPager).currentItem = 0
                    selectBusinessTab()
                }
                R.id.mortgage_radio_two -> {
                    findViewById<ViewPager>(R.id.viewPager).currentItem = 1
                    selectProvidentTab()
                }
                R.id.mortgage_radio_three -> {
                    findViewById<ViewPager>(R.id.viewPager).currentItem = 2
                    selectCombinationTab()
                }
            }
        }

        // Pages are inflated with no parent, so their root layout params are ignored; they are
        // attached only when the pager adapter adds them.
        val inflater = LayoutInflater.from(this)
        tabOne = inflater.inflate(R.layout.layout_mortgage_business, null)
        tabTwo = inflater.inflate(R.layout.layout_mortgage_provident_fund, null)
        tabThree = inflater.inflate(R.layout.layout_mortgage_combination, null)

        // All three layouts reuse the ids rb_way, rb_layout1 and rb_layout2, so each group is
        // found through its own page view and routed to its own handler.
        tabOne.findViewById<RadioGroup>(R.id.rb_way).setOnCheckedChangeListener { group, checkedId -> onBusinessRepayModeChanged(group, checkedId) }
        tabTwo.findViewById<RadioGroup>(R.id.rb_way).setOnCheckedChangeListener { group, checkedId -> onProvidentRepayModeChanged(group, checkedId) }
        tabThree.findViewById<RadioGroup>(R.id.rb_way).setOnCheckedChangeListener { group, checkedId -> onCombinationRepayModeChanged(group, checkedId) }

        // Business page submit. Checks run in a fixed order, and each failure shows one toast and
        // returns from the runAfterPopup block, so at most one message appears per tap and no
        // request is built.
        ClickHelper.setOnSingleClickListener(tabOne.findViewById<Button>(R.id.bt_start_1)) {
            runAfterPopup {
                if (tabOne.findViewById<EditText>(R.id.et_business_amount).text.toString().isEmpty()) {
                    Toast.makeText(this, "请输入贷款金额！", Toast.LENGTH_SHORT).show()
                    return@runAfterPopup
                }
                if (tabOne.findViewById<EditText>(R.id.et_business_rate).text.toString().isEmpty()) {
                    Toast.makeText(this, "请输入利率！", Toast.LENGTH_SHORT).show()
                    return@runAfterPopup
                }
                // The period text is read once and reused; a literal "0" counts as missing and
                // gives the same message as an empty field.
                val periodStr = tabOne.findViewById<EditText>(R.id.et_business_years).text.toString()
                if (periodStr.isEmpty() || periodStr == "0") {
                    Toast.makeText(this, "请输入贷款年限！", Toast.LENGTH_SHORT).show()
                    return@runAfterPopup
                }
                if (!NumberUtils.isNumber(tabOne.findViewById<EditText>(R.id.et_business_amount).text.toString()) ||
                    !NumberUtils.isNumber(tabOne.findViewById<EditText>(R.id.et_business_rate).text.toString()) ||
                    !NumberUtils.isNumber(tabOne.findViewById<EditText>(R.id.et_business_years).text.toString())) {
                    Toast.makeText(this, "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                    return@runAfterPopup
                }

                // Amount limits are in the units the toasts name (w yuan). "12000" fails the upper
                // bound and "0.5" fails the lower, while "1" and "9999" pass because both
                // comparisons are strict.
                if (tabOne.findViewById<EditText>(R.id.et_business_amount).text.toString().toDouble() > 9999) {
                    Toast.makeText(this, "贷款金额最高为9999w元！", Toast.LENGTH_SHORT).show()
                    return@runAfterPopup
                }
                if (tabOne.findViewById<EditText>(R.id.et_business_amount).text.toString().toDouble() < 1) {
                    Toast.makeText(this, "贷款金额最低为1w元！", Toast.LENGTH_SHORT).show()
                    return@runAfterPopup
                }
                // Years above 30 are rejected: "35" stops here while "30" passes.
                if (periodStr.toInt() > 30) {
                    Toast.makeText(this, "贷款期限最高为30年！", Toast.LENGTH_SHORT).show()
                    return@runAfterPopup
                }

                // Only the business values go in: the mode, amount and rate by position and years
                // by name, so any LoanRequest parameter not given here must have a default.
                val requestA = LoanRequest(
                    businessRepayMode,
                    tabOne.findViewById<EditText>(R.id.et_business_amount).text.toString(),
                    tabOne.findViewById<EditText>(R.id.et_business_rate).text.toString(),
                    years = periodStr,
                )
                openResultPage(requestA)
            }
        }

        // Provident fund page submit, following the same order as the business page but with a cap
        // of 100 on the amount: "150" is rejected, "100" passes.
        ClickHelper.setOnSingleClickListener(tabTwo.findViewById<Button>(R.id.bt_start_2)) {
            runAfterPopup {
                if (tabTwo.findViewById<EditText>(R.id.et_fund_amount).text.toString().isEmpty()) {
                    Toast.makeText(this, "请输入贷款金额！", Toast.LENGTH_SHORT).show()
                    return@runAfterPopup
                }
                if (tabTwo.findViewById<EditText>(R.id.et_fund_rate).text.toString().isEmpty()) {
                    Toast.makeText(this, "请输入利率！", Toast.LENGTH_SHORT).show()
                    return@runAfterPopup
                }
                val periodStr = tabTwo.findViewById<EditText>(R.id.et_fund_years).text.toString()
                if (periodStr.isEmpty() || periodStr == "0") {
                    Toast.makeText(this, "请输入贷款年限！", Toast.LENGTH_SHORT).show()
                    return@runAfterPopup
                }
                if (!NumberUtils.isNumber(tabTwo.findViewById<EditText>(R.id.et_fund_amount).text.toString()) ||
                    !NumberUtils.isNumber(tabTwo.findViewById<EditText>(R.id.et_fund_rate).text.toString()) ||
                    !NumberUtils.isNumber(tabTwo.findViewById<EditText>(R.id.et_fund_years).text.toString())) {
                    Toast.makeText(this, "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                    return@runAfterPopup
                }
                if (tabTwo.findViewById<EditText>(R.id.et_fund_amount).text.toString().toDouble() > 100) {
                    Toast.makeText(this, "公积金贷款金额最高为100w元！", Toast.LENGTH_SHORT).show()
                    return@runAfterPopup
                }
                if (tabTwo.findViewById<EditText>(R.id.et_fund_amount).text.toString().toDouble() < 1) {
                    Toast.makeText(this, "公积金贷款金额最低为1w元！", Toast.LENGTH_SHORT).show()
                    return@runAfterPopup
                }
                // The years field is read again here instead of reusing periodStr; both read the
                // same EditText within the same tap.
                if (tabTwo.findViewById<EditText>(R.id.et_fund_years).text.toString().toInt() > 30) {
                    Toast.makeText(this, "贷款期限最高为30年！", Toast.LENGTH_SHORT).show()
                    return@runAfterPopup
                }

                // Fund values are passed by name so they go to the fund parameters of LoanRequest
                // rather than the positional amount and rate used by requestA.
                val requestB = LoanRequest(
                    providentRepayMode,
                    fundAmount = tabTwo.findViewById<EditText>(R.id.et_fund_amount).text.toString(),
                    fundRate = tabTwo.findViewById<EditText>(R.id.et_fund_rate).text.toString(),
                    years = tabTwo.findViewById<EditText>(R.id.et_fund_years).text.toString(),
                )
                openResultPage(requestB)
            }
        }

        // Combination page submit. All four amount and rate fields must be non-empty, then the
        // shared years field is checked, then one isNumber gate covers five fields. Last come the
        // business range (1 to 9999) and the fund range (1 to 100). Example: business "500" with
        // fund "120" fails only at the fund cap.
        ClickHelper.setOnSingleClickListener(tabThree.findViewById<Button>(R.id.bt_start_3)) {
            runAfterPopup {
                if (tabThree.findViewById<EditText>(R.id.et_combination_business_amount).text.toString().isEmpty()) {
                    Toast.makeText(this, "请输入商业贷款金额！", Toast.LENGTH_SHORT).show()
                    return@runAfterPopup
                }
                if (tabThree.findViewById<EditText>(R.id.et_combination_business_rate).text.toString().isEmpty()) {
                    Toast.makeText(this, "请输入商业贷款利率！", Toast.LENGTH_SHORT).show()
                    return@runAfterPopup
                }
                if (tabThree.findViewById<EditText>(R.id.et_combination_fund_amount).text.toString().isEmpty()) {
                    Toast.makeText(this, "请输入公积金贷款金额！", Toast.LENGTH_SHORT).show()
                    return@runAfterPopup
                }
                if (tabThree.findViewById<EditText>(R.id.et_combination_fund_rate).text.toString().isEmpty()) {
                    Toast.makeText(this, "请输入公积金贷款利率！", Toast.LENGTH_SHORT).show()
                    return@runAfterPopup
                }
                val periodStr = tabThree.findViewById<EditText>(R.id.et_combination_years).text.toString()
                if (periodStr.isEmpty() || periodStr == "0") {
                    Toast.makeText(this, "请输入贷款年限！", Toast.LENGTH_SHORT).show()
                    return@runAfterPopup
                }
                if (!NumberUtils.isNumber(tabThree.findViewById<EditText>(R.id.et_combination_business_amount).text.toString()) ||
                    !NumberUtils.isNumber(tabThree.findViewById<EditText>(R.id.et_combination_business_rate).text.toString()) ||
                    !NumberUtils.isNumber(tabThree.findViewById<EditText>(R.id.et_combination_fund_amount).text.toString()) ||
                    !NumberUtils.isNumber(tabThree.findViewById<EditText>(R.id.et_combination_fund_rate).text.toString()) ||
                    !NumberUtils.isNumber(tabThree.findViewById<EditText>(R.id.et_combination_years).text.toString())) {
                    Toast.makeText(this, "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                    return@runAfterPopup
                }

                if (tabThree.findViewById<EditText>(R.id.et_combination_business_amount).text.toString().toDouble() > 9999) {
                    Toast.makeText(this, "商业贷款金额最高为9999w元！", Toast.LENGTH_SHORT).show()
                    return@runAfterPopup
                }
                if (tabThree.findViewById<EditText>(R.id.et_combination_business_amount).text.toString().toDouble() < 1) {
                    Toast.makeText(this, "商业贷款金额最低为1w元！", Toast.LENGTH_SHORT).show()
                    return@runAfterPopup
                }
                if (tabThree.findViewById<EditText>(R.id.et_combination_fund_amount).text.toString().toDouble() > 100) {
                    Toast.makeText(this, "公积金贷款金额最高为100w元！", Toast.LENGTH_SHORT).show()
                    return@runAfterPopup
                }
                if (tabThree.findViewById<EditText>(R.id.et_combination_fund_amount).text.toString().toDouble() < 1) {
                    Toast.makeText(this, "公积金贷款金额最低为1w元！", Toast.LENGTH_SHORT).show()
                    return@runAfterPopup
                }
                if (tabThree.findViewById<EditText>(R.id.et_combination_years).text.toString().toInt() > 30) {
                    Toast.makeText(this, "贷款期限最多30年！", Toast.LENGTH_SHORT).show()
                    return@runAfterPopup
                }

                // The six arguments are positional and all strings, so reordering LoanRequest's
                // parameters would swap values here without any compile error.
                val requestC = LoanRequest(
                    combinationRepayMode,
                    tabThree.findViewById<EditText>(R.id.et_combination_business_amount).text.toString(),
                    tabThree.findViewById<EditText>(R.id.et_combination_business_rate).text.toString(),
                    tabThree.findViewById<EditText>(R.id.et_combination_fund_amount).text.toString(),
                    tabThree.findViewById<EditText>(R.id.et_combination_fund_rate).text.toString(),
                    tabThree.findViewById<EditText>(R.id.et_combination_years).text.toString(),
                )
                openResultPage(requestC)
            }
        }

        // The order of these adds is the page order used by the pager, by showCurrentTabContent's
        // indexes, and by the when branches that map 0, 1 and 2 to the select helpers.
        tabViews.add(tabOne)
        tabViews.add(tabTwo)
        tabViews.add(tabThree)

        // The adapter never creates views. instantiateItem attaches the stored page and returns
        // that same object, so isViewFromObject can compare by equality, and destroyItem only
        // detaches it. Text typed into a page therefore survives the pager detaching and
        // reattaching it.
        pagerAdapter = object : PagerAdapter() {
            override fun getCount(): Int = tabViews.size
            override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = tabViews[position]
                container.addView(view)
                return view
            }
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(tabViews[position])
            }
        }
        findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter

        findViewById<ViewPager>(R.id.viewPager).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Swiping keeps the top radio buttons in step with the page; the branch is chosen from
            // currentItem, which the pager has already moved to the selected page.
            override fun onPageSelected(position: Int) {
                when (findViewById<ViewPager>(R.id.viewPager).currentItem) {
                    0 -> selectBusinessTab()
                    1 -> selectProvidentTab()
                    2 -> selectCombinationTab()
                }
            }
            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Fills the container for whichever page the pager starts on, which is item 0 on a fresh
        // pager.
        showCurrentTabContent()
    }

    /**
     * Setting currentItem to 0 from another page makes the pager report onPageSelected, which then
     * calls selectBusinessTab; if the pager is already on 0, nothing further runs.
     */
    override fun showFirstPage() {
        findViewById<ViewPager>(R.id.viewPager).currentItem = 0
    }

    /**
     * Maps the business page's two repayment buttons onto the mode strings sent with the request.
     * Any other id, such as -1 when the group is cleared, leaves the previous mode in place.
     */
    fun onBusinessRepayModeChanged(group: RadioGroup, checkedId: Int) {
        showPopup { }
        when (checkedId) {
            R.id.rb_layout1 -> businessRepayMode = "等额本息"
            R.id.rb_layout2 -> businessRepayMode = "等额本金"
        }
    }

    /**
     * Same mapping for the provident fund page; it writes only providentRepayMode, so each page's
     * choice stays independent.
     */
    fun onProvidentRepayModeChanged(group: RadioGroup, checkedId: Int) {
        showPopup { }
        when (checkedId) {
            R.id.rb_layout1 -> providentRepayMode = "等额本息"
            R.id.rb_layout2 -> providentRepayMode = "等额本金"
        }
    }

    /**
     * Same mapping for the combination page, feeding combinationRepayMode into requestC.
     */
    fun onCombinationRepayModeChanged(group: RadioGroup, checkedId: Int) {
        showPopup { }
        when (checkedId) {
            R.id.rb_layout1 -> combinationRepayMode = "等额本息"
            R.id.rb_layout2 -> combinationRepayMode = "等额本金"
        }
    }

    /**
     * Ends the activity; nothing else is torn down here.
     */
    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Chooses the container from the pager's current item rather than from an argument, so callers
     * must move the pager first. The container ids differ per page (fl_container_1 to
     * fl_container_3), and an item outside 0 to 2 fills nothing.
     */
    private fun showCurrentTabContent() {
        when (findViewById<ViewPager>(R.id.viewPager).currentItem) {
            0 -> fillContainer(tabViews[0].findViewById<ViewGroup>(R.id.fl_container_1))
            1 -> fillContainer(tabViews[1].findViewById<ViewGroup>(R.id.fl_container_2))
            2 -> fillContainer(tabViews[2].findViewById<ViewGroup>(R.id.fl_container_3))
        }
    }

    /**
     * Marks the first top button checked and selected and gives it the black2 color, bold type and
     * the arrow below it. The other two get black3, normal type and no drawable. It then refreshes
     * the current page's container.
     */
    private fun selectBusinessTab() {
        findViewById<RadioButton>(R.id.mortgage_radio_one).isSelected = true
        findViewById<RadioButton>(R.id.mortgage_radio_one).isChecked = true
        findViewById<RadioButton>(R.id.mortgage_radio_one).setTextColor(getColor(R.color.black2))
        findViewById<RadioButton>(R.id.mortgage_radio_two).setTextColor(getColor(R.color.black3))
        findViewById<RadioButton>(R.id.mortgage_radio_three).setTextColor(getColor(R.color.black3))
        findViewById<RadioButton>(R.id.mortgage_radio_one).setTypeface(null, Typeface.BOLD)
        findViewById<RadioButton>(R.id.mortgage_radio_two).setTypeface(null, Typeface.NORMAL)
        findViewById<RadioButton>(R.id.mortgage_radio_three).setTypeface(null, Typeface.NORMAL)
        findViewById<RadioButton>(R.id.mortgage_radio_one).setCompoundDrawables(null, null, null, arrowIcon)
        findViewById<RadioButton>(R.id.mortgage_radio_two).setCompoundDrawables(null, null, null, null)
        findViewById<RadioButton>(R.id.mortgage_radio_three).setCompoundDrawables(null, null, null, null)
        showCurrentTabContent()
    }

    /**
     * Mirror of selectBusinessTab for the second button; only which button gets the highlighted
     * style differs.
     */
    private fun selectProvidentTab() {
        findViewById<RadioButton>(R.id.mortgage_radio_two).isSelected = true
        findViewById<RadioButton>(R.id.mortgage_radio_two).isChecked = true
        findViewById<RadioButton>(R.id.mortgage_radio_one).setTextColor(getColor(R.color.black3))
        findViewById<RadioButton>(R.id.mortgage_radio_two).setTextColor(getColor(R.color.black2))
        findViewById<RadioButton>(R.id.mortgage_radio_three).setTextColor(getColor(R.color.black3))
        findViewById<RadioButton>(R.id.mortgage_radio_one).setTypeface(null, Typeface.NORMAL)
        findViewById<RadioButton>(R.id.mortgage_radio_two).setTypeface(null, Typeface.BOLD)
        findViewById<RadioButton>(R.id.mortgage_radio_three).setTypeface(null, Typeface.NORMAL)
        findViewById<RadioButton>(R.id.mortgage_radio_one).setCompoundDrawables(null, null, null, null)
        findViewById<RadioButton>(R.id.mortgage_radio_two).setCompoundDrawables(null, null, null, arrowIcon)
        findViewById<RadioButton>(R.id.mortgage_radio_three).setCompoundDrawables(null, null, null, null)
        showCurrentTabContent()
    }

    /**
     * Mirror of selectBusinessTab for the third button, giving it the highlighted style and the
     * arrow.
     */
    private fun selectCombinationTab() {
        findViewById<RadioButton>(R.id.mortgage_radio_three).isSelected = true
        findViewById<RadioButton>(R.id.mortgage_radio_three).isChecked = true
        findViewById<RadioButton>(R.id.mortgage_radio_one).setTextColor(getColor(R.color.black3))
        findViewById<RadioButton>(R.id.mortgage_radio_two).setTextColor(getColor(R.color.black3))
        findViewById<RadioButton>(R.id.mortgage_radio_three).setTextColor(getColor(R.color.black2))
        findViewById<RadioButton>(R.id.mortgage_radio_one).setTypeface(null, Typeface.NORMAL)
        findViewById<RadioButton>(R.id.mortgage_radio_two).setTypeface(null, Typeface.NORMAL)
        findViewById<RadioButton>(R.id.mortgage_radio_three).setTypeface(null, Typeface.BOLD)
        findViewById<RadioButton>(R.id.mortgage_radio_one).setCompoundDrawables(null, null, null, null)
        findViewById<RadioButton>(R.id.mortgage_radio_two).setCompoundDrawables(null, null, null, null)
        findViewById<RadioButton>(R.id.mortgage_radio_three).setCompoundDrawables(null, null, null, arrowIcon)
        showCurrentTabContent()
    }

    /**
     * Single exit from every page's validation; the request carries the page's mode and raw field
     * text, not parsed numbers.
     */
    private fun openResultPage(request: LoanRequest) {
        MortgageResultActivity.start(this, request)
    }
}
