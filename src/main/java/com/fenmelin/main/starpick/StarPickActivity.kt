/*
 * Shows a three-column grid of stars from StarDataSource. Tapping one opens dialog_confirm. On
 * confirm, the 1-based position is stored under "star_position" with put and the activity closes.
 * Setting up the view also puts true under "isFirst" and "isFirst4". initData passes
 * fl_a_container to fillContainer.
 */
package com.fenmelin.main.starpick

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.StatusBarHelper
import app.common.util.put
import app.ui.home.fragment.StarDataSource
import app.ui.home.fragment.StarPickAdapter
import app.widget.dialog.dialog_confirm
import app.widget.dialog.fillContainer
import com.mh.battery.xylc.R
import com.fenmelin.main.base.BaseActivity
import kotlinx.android.synthetic.main.activity_star_pick.*

class StarPickActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_star_pick
    }

    override fun initData() {
        fillContainer(fl_a_container)
    }

    override fun initView(savedInstanceState: Bundle?) {
        "isFirst".put(true)
        "isFirst4".put(true)
        StatusBarHelper.fitStatusBar(this, rl_top)
        StatusBarHelper.setLightStatusBar(this, true)
        iv_back.setOnClickListener {
            finish()
        }

        var adapter = StarPickAdapter()
        // The index stored is position + 1, so tapping the third cell (position 2) saves 3.
        adapter.setOnItemClickListener { adapter, view, position ->
            dialog_confirm {
                "star_position".put(position + 1)
                adapter.notifyDataSetChanged()
                finish()
            }
        }
        recyclerView.layoutManager = GridLayoutManager(this, 3,
            RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
        // The data is set only after the layout manager and adapter are attached to the list.
        adapter.setData(StarDataSource.getStars())
    }

}
