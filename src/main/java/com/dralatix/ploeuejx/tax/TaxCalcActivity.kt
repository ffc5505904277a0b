/*
 * Runs a two-page personal income tax calculator screen: a ViewPager holds two inflated pages, and
 * the tab buttons and the swipe listener keep the highlighted tab in step with the visible page.
 * The first page collects a salary plus insurance, fund and deduction fields. A city picker and a
 * deduction picker return through onActivityResult to prefill those fields or the deduction
 * summary. Its calculate button checks the pre-tax salary, packs every field's text into a
 * TaxInputBean and saves it inside runAfterCheck. The second page checks a year-end bonus and a
 * monthly salary and passes both as strings to TaxResultActivity.
 */
package com.dralatix.ploeuejx.tax

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.mh.battery.xylc.R
import com.fenmelin.main.base.BaseActivity
import com.dralatix.ploeuejx.tax.CityBean
import common.data.core.bean.core.TaxInputBean
import common.dialog.core.checkLogin
import common.dialog.core.runAfterCheck
import common.dialog.core.showFragment
import common.util.core.ButtonAnimator
import app.common.util.CookbookPrefs
import app.common.util.StatusBarHelper
/**
 * 个税计算工具
 */
class TaxCalcActivity : BaseActivity() {

    /**
     * Set in initView from the first page; the city result writes the picked title here, and the
     * calculate button reads it back as the city string.
     */
    private var cityTitleView: TextView? = null
    /**
     * One flag shared by toggleLayout for the monthly section; it starts collapsed, so the first
     * tap shows the section and switches the arrow to point up.
     */
    private var expanded = false
    /**
     * Shows the deduction summary in the form "count项(sum元)" and opens the deduction picker when
     * tapped.
     */
    private var sumView: TextView? = null

    override fun getLayoutId(): Int = R.layout.activity_tax_calc

    private var pagerAdapter: PagerAdapter? = null
    private lateinit var tabOneView: View
    private lateinit var tabTwoView: View
    /**
     * Index 0 is the first tab's page and index 1 the second's; the adapter, the tab handlers and
     * showCurrentTabContent all rely on that order.
     */
    private val pageViews: MutableList<View> = mutableListOf()
    /**
     * Handed to the deduction picker as its starting selection and replaced by the list it
     * returns, so earlier picks come back on the next visit.
     */
    private var selectedItems: List<DeductionItem>? = mutableListOf()
    private var salaryField: EditText? = null
    private var insuranceBaseField: EditText? = null
    private var pensionField: EditText? = null
    private var unemploymentField: EditText? = null
    private var accumulationField: EditText? = null
    /**
     * Deduction total in yuan from the deduction picker; the calculate button falls back to 0 when
     * it is null.
     */
    private var totalSum: Int? = 0
    /**
     * Separate request codes (10000 for the city, 10001 for deductions) let onActivityResult tell
     * which picker answered.
     */
    private val sumRequestCode: Int = 10001
    private var rentField: EditText? = null
    private val cityRequestCode = 10000
    private var elderCareField: EditText? = null
    private var housingFundField: EditText? = null
    private var bonusField: EditText? = null
    private var loanInterestField: EditText? = null
    private var childEduField: EditText? = null
    private var medicalField: EditText? = null
    /**
     * Underline-style indicator drawn below whichever tab button is selected; its bounds are set
     * in initView because setCompoundDrawables draws with the bounds the drawable already has.
     */
    private var arrowDrawable: Drawable? = null

    fun onBackClicked(view: View) = finish()

    /**
     * Sets the page before restyling, so showCurrentTabContent reads index 1. When the page
     * actually changes, the swipe listener restyles the tabs in the same way.
     */
    fun onTaxTwoClicked(view: View) {
        checkLogin {}
        findViewById<ViewPager>(R.id.viewPager).setCurrentItem(1)
        // Resetting both buttons to white first leaves only the selected tab in the title color.
        clearTabSelection()
        findViewById<Button>(R.id.tax_btn_two).setTextColor(resources.getColor(R.color.color_title))
        findViewById<Button>(R.id.tax_btn_one).setCompoundDrawables(null, null, null, null)
        findViewById<Button>(R.id.tax_btn_two)
            .setCompoundDrawables(null, null, null, arrowDrawable)
        showCurrentTabContent()
    }

    /**
     * Mirror of onTaxTwoClicked for page 0: highlight the first tab, move the indicator under it
     * and show its container content.
     */
    fun onTaxOneClicked(view: View) {
        checkLogin {}
        findViewById<ViewPager>(R.id.viewPager).setCurrentItem(0)
        clearTabSelection()
        findViewById<Button>(R.id.tax_btn_one).setTextColor(resources.getColor(R.color.color_title))
        findViewById<Button>(R.id.tax_btn_one)
            .setCompoundDrawables(null, null, null, arrowDrawable)
        findViewById<Button>(R.id.tax_btn_two).setCompoundDrawables(null, null, null, null)
        showCurrentTabContent()
    }

    /**
     * Flips the section between GONE and VISIBLE and swaps the arrow icon to match, then inverts
     * the shared flag; the flag, not the layout's current visibility, decides the direction.
     */
    private fun toggleLayout(image: ImageView, layout: LinearLayout, v: View) {
        if (expanded) {
            image.setImageResource(R.mipmap.arrow_down)
            layout.visibility = View.GONE
        } else {
            image.setImageResource(R.mipmap.arrow_up)
            layout.visibility = View.VISIBLE
        }
        expanded = !expanded
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with RESULT_OK and one of the two known request codes are handled; a
        // cancelled picker leaves every field as it was.
        when {
            requestCode == cityRequestCode && resultCode == Activity.RESULT_OK -> {
                // The picked city arrives as a serializable extra whose key must match the one the
                // picker writes.
                val cityBean = data?.getSerializableExtra("REOXAYXNOL") as CityBean
                // 逻辑：level 小于 8 时去掉标题前两个字符。
                if (cityBean.level < 8) {
                    // For example, a level 3 city whose title has six characters shows only the
                    // last four; at level 8 or more the title is shown whole.
                    cityTitleView?.text =
                        cityBean.title.substring(2, cityBean.title.length)
                } else {
                    cityTitleView?.text = cityBean.title
                }
                // Each field is overwritten with the city's defaults, replacing whatever the user
                // had typed.
                insuranceBaseField?.setText(cityBean.insuranceBase)
                housingFundField?.setText(cityBean.housingFund)
                pensionField?.setText(cityBean.pension)
                medicalField?.setText(cityBean.medical)
                unemploymentField?.setText(cityBean.unemployment)
                accumulationField?.setText(cityBean.accumulation)
                childEduField?.setText(cityBean.childEdu)
                elderCareField?.setText(cityBean.elderCare)
                rentField?.setText(cityBean.rent)
                loanInterestField?.setText(cityBean.loanInterest)
                bonusField?.setText(cityBean.bonus)
                salaryField?.setText(cityBean.salary)
            }
            requestCode == sumRequestCode && resultCode == Activity.RESULT_OK -> {
                // Both extras default to 0 when absent; with a count of 3 and a sum of 1500 the
                // label reads "3项(1500元)".
                val count = data?.getIntExtra("count", 0)
                totalSum = data?.getIntExtra("sum", 0)
                selectedItems = data?.getParcelableArrayListExtra("itemList")
                sumView?.text = "${count}项(${totalSum}元)"
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        // 逻辑：初始化页面状态和交互事件。
        // 逻辑：写入首次启动标志。
        CookbookPrefs.putValue("isFirst", true)
        CookbookPrefs.putValue("isFirst3", true)

        // 逻辑：顶部状态栏适配。
        val root = findViewById<RelativeLayout>(R.id.rl_top)
        // Pads the top bar by the status bar height and switches to dark status bar icons for a
        // light background.
        StatusBarHelper.applyInsetTop(this, root)
        StatusBarHelper.setLightStatusBar(this, true)

        // 逻辑：绑定标题与返回按钮。
        findViewById<TextView>(R.id.tv_title).text = "个税计算"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackClicked(it)
        }

        // 逻辑：加载 Tab 指示图标并设置边界。
        val drawable = getResources().getDrawable(R.drawable.tax_back_bottom, null)
        arrowDrawable = drawable
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight())
        }
        // Starts with the first tab styled as selected, matching the default page 0.
        findViewById<Button>(R.id.tax_btn_one).setTextColor(resources.getColor(R.color.color_title))
        findViewById<Button>(R.id.tax_btn_one)
            .setCompoundDrawables(null, null, null, arrowDrawable)
        findViewById<Button>(R.id.tax_btn_two).setCompoundDrawables(null, null, null, null)
        findViewById<Button>(R.id.tax_btn_one).setOnClickListener {
            onTaxOneClicked(it)
        }
        findViewById<Button>(R.id.tax_btn_two).setOnClickListener {
            onTaxTwoClicked(it)
        }
        val inflater = LayoutInflater.from(this)
        // Both pages are inflated once without a parent; the adapter later attaches these same
        // instances, so the field references taken below stay valid while the user switches pages.
        tabOneView = inflater.inflate(R.layout.layout_tax_one, null)
        tabTwoView = inflater.inflate(R.layout.layout_tax_two, null)
        val cityRL = tabOneView.findViewById<LinearLayout>(R.id.city_ll)
        val monthRL = tabOneView.findViewById<RelativeLayout>(R.id.month_rl)
        val arrowImg = tabOneView.findViewById<ImageView>(R.id.arrow_img)
        val monthLL = tabOneView.findViewById<LinearLayout>(R.id.month_ll)
        cityTitleView = tabOneView.findViewById(R.id.city_item_tv)
        sumView = tabOneView.findViewById(R.id.sum_tv)
        insuranceBaseField = tabOneView.findViewById(R.id.insurance_base_edt)
        housingFundField = tabOneView.findViewById(R.id.housing_fund_edt)
        pensionField = tabOneView.findViewById(R.id.pension_edt)
        medicalField = tabOneView.findViewById(R.id.medical_edt)
        unemploymentField = tabOneView.findViewById(R.id.unemployment_edt)
        accumulationField = tabOneView.findViewById(R.id.accumulation_edt)
        childEduField = tabOneView.findViewById(R.id.child_edu_edt)
        elderCareField = tabOneView.findViewById(R.id.elder_care_edt)
        rentField = tabOneView.findViewById(R.id.rent_edt)
        loanInterestField = tabOneView.findViewById(R.id.loan_interest_edt)
        bonusField = tabOneView.findViewById(R.id.bonus_edt)
        salaryField = tabOneView.findViewById(R.id.salary_edt)
        monthRL.setOnClickListener {
            toggleLayout(arrowImg, monthLL, it)
        }
        // Picking a city is reached only through checkLogin; the result comes back to
        // onActivityResult under cityRequestCode.
        ButtonAnimator.setOnClick(cityTitleView!!, object : ButtonAnimator.OnClickListener {
            override fun onClick() {
                checkLogin {
                    val intent = Intent(this@TaxCalcActivity, LocationPickerActivity::class.java)
                    startActivityForResult(intent, cityRequestCode)
                }
            }
        })
        ButtonAnimator.setOnClick(sumView!!, object : ButtonAnimator.OnClickListener {
            override fun onClick() {
                checkLogin {
                    val intent = Intent(this@TaxCalcActivity, SpecialDeductionActivity::class.java)
                    // The current selection is sent along as an ArrayList so the picker can open
                    // with those items already chosen.
                    intent.putParcelableArrayListExtra(
                        "itemList",
                        selectedItems as ArrayList<DeductionItem>
                    )
                    startActivityForResult(intent, sumRequestCode)
                }
            }
        })
        val calculateOne = tabOneView.findViewById<Button>(R.id.bt_start_1)
        ButtonAnimator.setOnClick(calculateOne, object : ButtonAnimator.OnClickListener {
            override fun onClick() {
                // An empty salary gets its own message before the numeric check runs.
                if (tabOneView.findViewById<EditText>(R.id.pre_tax_salary_edt).text.toString().isEmpty()) {
                    Toast.makeText(this@TaxCalcActivity, "请输入税前工资！", Toast.LENGTH_SHORT).show()
                    return
                }
                // Zero and negative salaries, and text that is no number such as ".", are rejected
                // as well as empty input.
                if ((tabOneView.findViewById<EditText>(R.id.pre_tax_salary_edt).text.toString().toDoubleOrNull() ?: .0) <= .0) {
                    Toast.makeText(this@TaxCalcActivity, "税前工资不能为0！", Toast.LENGTH_SHORT).show()
                    return
                }
                // All values are kept as raw field text, so empty fields become empty strings;
                // only the deduction total is an Int.
                val city = cityTitleView?.text.toString()
                // The pre-tax salary comes from its own input, while afterSalary below is read
                // from the field that the city result fills.
                val salary = tabOneView.findViewById<EditText>(R.id.pre_tax_salary_edt).text.toString()
                val sum = totalSum ?: 0
                val insuranceBase = insuranceBaseField?.text.toString()
                val housingFund = tabOneView.findViewById<EditText>(R.id.housing_fund_edt).text.toString()
                val pension = tabOneView.findViewById<EditText>(R.id.pension_edt).text.toString()
                val medical = tabOneView.findViewById<EditText>(R.id.medical_edt).text.toString()
                val unemployment = tabOneView.findViewById<EditText>(R.id.unemployment_edt).text.toString()
                val accumulation = tabOneView.findViewById<EditText>(R.id.accumulation_edt).text.toString()
                val childEdu = tabOneView.findViewById<EditText>(R.id.child_edu_edt).text.toString()
                val elderCare = tabOneView.findViewById<EditText>(R.id.elder_care_edt).text.toString()
                val rent = tabOneView.findViewById<EditText>(R.id.rent_edt).text.toString()
                val loanInterest = tabOneView.findViewById<EditText>(R.id.loan_interest_edt).text.toString()
                val bonus = tabOneView.findViewById<EditText>(R.id.bonus_edt).text.toString()
                val afterSalary = tabOneView.findViewById<EditText>(R.id.salary_edt).text.toString()
                // Arguments are positional, so their order must match TaxInputBean's constructor.
                val bean = TaxInputBean(
                    city,
                    salary,
                    sum,
                    insuranceBase,
                    housingFund,
                    pension,
                    medical,
                    unemployment,
                    accumulation,
                    childEdu,
                    elderCare,
                    rent,
                    loanInterest,
                    bonus,
                    afterSalary
                )
                // The bean is built first and then saved only through runAfterCheck; nothing is
                // saved when validation above stops early.
                runAfterCheck {
                    TaxRecordHelper.save(this@TaxCalcActivity, bean)
                }
            }
        })

        val calcBtn = tabTwoView.findViewById<Button>(R.id.bt_start_2)
        ButtonAnimator.setOnClick(calcBtn, object : ButtonAnimator.OnClickListener {
            override fun onClick() {
                // Checks run in a fixed order: bonus empty, bonus not above zero, monthly salary
                // empty, monthly salary not above zero. The first failure shows its toast and
                // stops; text such as "." counts as zero.
                if (tabTwoView.findViewById<EditText>(R.id.pre_tax_income_edt).text.toString().isEmpty()) {
                    Toast.makeText(this@TaxCalcActivity, "请输入年终奖！", Toast.LENGTH_SHORT).show()
                    return
                }
                if ((tabTwoView.findViewById<EditText>(R.id.pre_tax_income_edt).text.toString().toDoubleOrNull() ?: .0) <= .0) {
                    Toast.makeText(this@TaxCalcActivity, "年终奖不能为0！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (tabTwoView.findViewById<EditText>(R.id.month_salary_edt).text.toString().isEmpty()) {
                    Toast.makeText(this@TaxCalcActivity, "请输入当月工资！", Toast.LENGTH_SHORT).show()
                    return
                }
                if ((tabTwoView.findViewById<EditText>(R.id.month_salary_edt).text.toString().toDoubleOrNull() ?: .0) <= .0) {
                    Toast.makeText(this@TaxCalcActivity, "当月工资不能为0！", Toast.LENGTH_SHORT).show()
                    return
                }

                // Both values are passed as the exact text typed, not as parsed numbers, under the
                // keys "preTaxIncome" and "monthSalary".
                runAfterCheck {
                    val intent = Intent(this@TaxCalcActivity, TaxResultActivity::class.java)
                    intent.putExtra(
                            "preTaxIncome",
                            tabTwoView.findViewById<EditText>(R.id.pre_tax_income_edt).text.toString()
                    )
                    intent.putExtra(
                            "monthSalary",
                            tabTwoView.findViewById<EditText>(R.id.month_salary_edt).text.toString()
                    )
                    startActivity(intent)
                }
            }
        })

        // 逻辑：使用 PagerAdapter：ViewPager+PagerAdapter → 加载和切换页面。
        pageViews.add(tabOneView)
        pageViews.add(tabTwoView)
        // The adapter serves the prebuilt views instead of creating new ones: instantiateItem
        // attaches pageViews[position] and returns it as the page key.
        pagerAdapter = object : PagerAdapter() {
            // The key object is the view itself, so identity with the view is the match test.
            override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                // Removing the view only detaches it; the instance stays in pageViews and is added
                // back as it is, keeping typed text.
                container.removeView(pageViews[position])
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = pageViews[position]
                container.addView(view)
                return view
            }

            override fun getCount(): Int = pageViews.size
        }
        findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
        // Swipes go through this listener, while tab taps restyle directly in their click
        // handlers.
        findViewById<ViewPager>(R.id.viewPager).setOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // 逻辑：按当前页刷新 Tab 样式。
                val index = findViewById<ViewPager>(R.id.viewPager).currentItem
                clearTabSelection()
                when (index) {
                    0 -> {
                        findViewById<Button>(R.id.tax_btn_one).setTextColor(getResources().getColor(R.color.color_title))
                        findViewById<Button>(R.id.tax_btn_one)
                            .setCompoundDrawables(null, null, null, arrowDrawable)
                        findViewById<Button>(R.id.tax_btn_two)
                            .setCompoundDrawables(null, null, null, null)
                    }
                    1 -> {
                        findViewById<Button>(R.id.tax_btn_two).setTextColor(getResources().getColor(R.color.color_title))
                        findViewById<Button>(R.id.tax_btn_one)
                            .setCompoundDrawables(null, null, null, null)
                        findViewById<Button>(R.id.tax_btn_two)
                            .setCompoundDrawables(null, null, null, arrowDrawable)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // Runs after pageViews is filled, so the index lookup inside cannot miss a page.
        showCurrentTabContent()
    }

    /** 重置两个 Tab 的文字颜色与背景。 */
    private fun clearTabSelection() {
        // Background resource 0 removes any background, and white text marks a tab as not
        // selected.
        findViewById<Button>(R.id.tax_btn_one).setTextColor(resources.getColor(R.color.white))
        findViewById<Button>(R.id.tax_btn_two).setTextColor(resources.getColor(R.color.white))
        findViewById<Button>(R.id.tax_btn_one).setBackgroundResource(0)
        findViewById<Button>(R.id.tax_btn_two).setBackgroundResource(0)
    }

    override fun initData() {
        // 逻辑：默认显示第一页。
        findViewById<ViewPager>(R.id.viewPager).setCurrentItem(0)
    }

    /**
     * Hands the container of the visible page to showFragment. Only indexes 0 and 1 are handled,
     * and each page looks up its own container id (fl_container_1 or fl_container_2) inside its
     * view.
     */
    private fun showCurrentTabContent() {
        val index = findViewById<ViewPager>(R.id.viewPager).currentItem
        when (index) {
            0 -> {
                showFragment(pageViews[0].findViewById<FrameLayout>(R.id.fl_container_1))
            }
            1 -> {
                showFragment(pageViews[1].findViewById<FrameLayout>(R.id.fl_container_2))
            }
        }
    }

}
