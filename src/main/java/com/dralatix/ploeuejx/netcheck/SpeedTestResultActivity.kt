/*
 * Shows a finish screen whose texts depend on the "from_statu" intent extra. 5 shows fixed
 * safety-check texts. 6 shows the speed from SpeedTestStore and a bandwidth tier from
 * calcBandwidth. Any other value leaves the layout's own texts in place. The screen also wires a
 * vertical list to a StatusFeedbackRepository adapter, and the title-bar back icon and the back
 * key both close the activity.
 */
package com.dralatix.ploeuejx.netcheck

import android.os.Bundle
import android.view.KeyEvent
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.util.StatusBarHelper
import app.net.speed.SpeedTestStore
import app.result.adapter.StatusFeedbackRepository
import com.common.bean.SpeedItem
import com.mh.battery.xylc.R
import com.fenmelin.main.base.BaseActivity
import kotlinx.android.synthetic.main.activity_finish.*

class SpeedTestResultActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_finish
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.fitStatusBar(this, rl_com_title)
        // The default of 1 matches neither branch, so a missing extra leaves the layout's texts
        // unchanged.
        when (intent.getIntExtra("from_statu", 1)) {
            5 -> {
                tv_common_title.text = "安全测试"
                tv_finish_context.text = "检测完成"
                tv_style_ok.text = "该网络未发生安全隐患"
            }
            6 -> {
                tv_common_title.text = "网络测速"
                tv_finish_context.text = "${SpeedTestStore.current().getSpeed()}MB/S"
                // The tier comes from a second read of the store inside calcBandwidth. For
                // example, a speed of 25 shows a tier of 200.
                tv_style_ok.text = "相当于${calcBandwidth()}MB带宽"
            }
        }
        var linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recycle_view.layoutManager = linearLayoutManager
        // The adapter starts with an empty list and is kept in the field, so the later calls
        // through adapter reach this same instance.
        adapter = StatusFeedbackRepository(ArrayList())
        recycle_view.adapter = adapter
        // Each tapped child casts its row to SpeedItem. Only clicks on bt_view are matched.
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            var spBean = adapter.data[position] as SpeedItem
            when (view.id) {
                R.id.bt_view -> {
                    var itemId = spBean.itemId
                }

            }
        }
        iv_com_back.setOnClickListener {
            finish()
        }
        adapter?.setList(ArrayList<SpeedItem>())
    }

    // Maps the measured speed to a comparable bandwidth tier
    fun calcBandwidth(): Int {
        // Each tier takes its lower bound, e.g. 15 MB/S and exactly 10 give 100, and 100 up gives
        // 1000. Anything 0 or below falls through to 0.
        val speed = SpeedTestStore.current().getSpeed()
        // For example, 7.5 lands in this first tier and gives 50.
        if (speed > 0f && speed < 10f) {
            return 50
        } else if (speed >= 10f && speed < 20f) {
            return 100
        } else if (speed >= 20f && speed < 50f) {
            return 200
        } else if (speed >= 50f && speed < 100f) {
            return 500
        } else if (speed >= 100f) {
            return 1000
        }
        return 0
    }

    // The field is null until initView assigns it, which is why the uses above go through !! and
    // ?.
    var adapter: StatusFeedbackRepository? = null

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The key's action is not checked, so both the press and the release of back finish the
        // activity. Returning true stops the event from going further.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

}
