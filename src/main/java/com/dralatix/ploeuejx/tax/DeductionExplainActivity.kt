/*
 * Shows a static screen explaining the special additional deductions: it pads the top bar below
 * the status bar, sets a fixed title and loads no data. The back icon only finishes the activity,
 * so no result is set for whoever opened it.
 */
package com.dralatix.ploeuejx.tax

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.mh.battery.xylc.R
import com.fenmelin.main.base.BaseActivity
import app.common.util.StatusBarHelper
class DeductionExplainActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_deduction_explain

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.applyInsets(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarHelper.setLightStatusBar(this, true)
        
        findViewById<TextView>(R.id.tv_title).text = "专项附加扣除说明"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClicked(it) }
    }

    override fun initData() {}

    fun onBackClicked(view: View?) {
        finish()
    }
}
