/*
 * Lists the saved speed-test records. initView fits the top bar under the status bar, builds the
 * adapter, sends row taps to SpeedResultActivity and fills the list from SpeedHistoryStore once,
 * during onCreate.
 */
package com.feature.history.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.StatusBarHelper
import app.speed.history.SpeedHistoryAdapter
import app.speed.history.SpeedHistoryStore
import com.fenmelin.main.base.BaseActivity
import com.fenmelin.main.speedtest.SpeedResultActivity
import com.mh.battery.xylc.R

/** The saved speed-test records, newest first; tapping one opens its result page. */
class SpeedHistoryActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.h3_activity_speed_history

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.fitStatusBar(this, findViewById(R.id.h3_history_top))
        findViewById<View>(R.id.h3_history_back).setOnClickListener { finish() }
        val adapter = SpeedHistoryAdapter(this)
        // The tapped record is fetched from the adapter by its position and passed under the extra
        // key netspeetbean.
        adapter.setOnItemClickListener { _, _, position ->
            startActivity(Intent(this, SpeedResultActivity::class.java)
                .putExtra("netspeetbean", adapter.ヨヨザぼザヨぉぉぼザ(position)))
        }
        findViewById<RecyclerView>(R.id.h3_history_list).run {
            layoutManager = LinearLayoutManager(this@SpeedHistoryActivity)
            this.adapter = adapter
        }
        // The list is filled only here, so records saved to the store later appear only when the
        // page is opened again.
        adapter.setList(SpeedHistoryStore.getHistory())
    }
}
