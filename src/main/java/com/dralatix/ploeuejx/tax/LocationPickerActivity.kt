/*
 * Lets the user pick a city from a fast-scroll list and returns it to the caller as an activity
 * result. initView sets up the top bar, puts a header row above the cities, fills the list from
 * CityProvider.getDisplayCities and routes taps to onItemClick. A tap on any row except the header
 * puts the matching entry from CityProvider.getCities into the result intent under REOXAYXNOL and
 * finishes. The back icon finishes without setting a result.
 */
package com.dralatix.ploeuejx.tax

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.mh.battery.xylc.R
import com.fenmelin.main.base.BaseActivity
import app.common.util.StatusBarHelper
import com.region.data.source.local.city.store.CityProvider
import com.tax.module.ui.list.CityAdapter
import com.dralatix.ploeuejx.tax.CityBean

class LocationPickerActivity : BaseActivity() {

    /**
     * Assigned in initView, so reading it before then throws.
     */
    lateinit var items: List<CityBean>

    fun onBackClicked(view: View?) {
        finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_location_picker
    override fun initData() {}

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.applyInsets(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarHelper.setLightStatusBar(this, true)
        findViewById<TextView>(R.id.tv_title).text = "所在地"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClicked(it) }
        val header = LayoutInflater.from(this).inflate(R.layout.item_hot_header, null)
        findViewById<FastScrollListView>(R.id.listview).addHeaderView(header)
        
        items = CityProvider.getDisplayCities()
        val adapter = CityAdapter(this, R.layout.scroll_location_picker_item, items)
        findViewById<FastScrollListView>(R.id.listview).setFastScrollEnabled(true)
        findViewById<FastScrollListView>(R.id.listview).setAdapter(adapter)
        findViewById<FastScrollListView>(R.id.listview).setOnItemClickListener { parent, view, position, id -> 
            onItemClick(parent, view, position, id) 
        }
    }

    private fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position 0 is the header row added in initView, so tapping it selects nothing. For
        // example, tapping position 3 returns getCities()[2].
        if (position == 0) return
        val intent = Intent()
        // position - 1 because of header view offset
        intent.putExtra("REOXAYXNOL", CityProvider.getCities()[position - 1])
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
