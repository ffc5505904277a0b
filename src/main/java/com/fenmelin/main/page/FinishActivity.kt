/*
 * Shows the result screen after a task finishes, choosing the title, picture and text from the
 * integer extra "from_statu". initData fits the title bar under the status bar, stores two
 * preference flags for type 5, fills the views for the chosen type, makes the back icon close the
 * screen and passes the fl_g_a container to DialogViews.showIn. Types 2 and 3 also call
 * onResultShown after filling their views. Types with only a title, and codes outside 1 to 8, keep
 * the layout's own picture and text.
 */
package com.fenmelin.main.page

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.mh.battery.xylc.R
import com.fenmelin.main.base.BaseActivity

import app.common.util.CookbookPrefs
import app.common.util.StatusBarHelper
import app.util.view.DialogViews
/**
 * 结果页面 - 继承项目的BaseActivity
 */
class FinishActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_finish

    override fun initData(bundle: Bundle?) {
        val rlTitle = findViewById<RelativeLayout>(R.id.rl_com_title)
        StatusBarHelper.fitTitleBar(this, rlTitle)
        StatusBarHelper.setStatusBarStyle(this, false)

        // 获取传递的类型
        val type = intent.getIntExtra("from_statu", 1)
        
        // A missing extra reads as 1. Only type 5 sets both flags to true, and it does so before
        // any view changes; every other type leaves the stored values as they are.
        if (type == 5) {
            CookbookPrefs.put("isFirst", true)
            CookbookPrefs.put("isFirst1", true)
        }
        
        // 根据类型显示不同内容
        when (type) {
            // Types 1, 4 and 5 change only the title, so the picture, content and tip keep
            // whatever the layout defines.
            1 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "手机优化完成"
            }
            // Type 2 hides the tip and shows the size row in its place.
            2 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "清理垃圾"
                findViewById<ImageView>(R.id.iv_finish_pic).setImageResource(R.mipmap.finish_pic_2)
                findViewById<TextView>(R.id.tv_finish_content).text = "清理完成"
                findViewById<TextView>(R.id.tv_finish_tip).visibility = View.GONE
                findViewById<LinearLayout>(R.id.ll_finish_clear_size).visibility = View.VISIBLE
                // The size extra is multiplied by 10 before display, so a rubbishSize of 3 shows
                // "30MB" and a missing extra shows "0MB".
                val rubbishSize = intent.getIntExtra("rubbishSize", 0)
                findViewById<TextView>(R.id.tv_finish_clear_size).text = "${rubbishSize * 10}MB"
                onResultShown()
            }
            3 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "手机加速"
                findViewById<ImageView>(R.id.iv_finish_pic).setImageResource(R.mipmap.finish_pic_3)
                findViewById<TextView>(R.id.tv_finish_content).text = "手机已达到最佳状态"
                findViewById<TextView>(R.id.tv_finish_tip).text = "快来体验更多炫酷功能吧"
                onResultShown()
            }
            4 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "电池修复完成"
            }
            5 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "微信专清完成"
            }
            6 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "信号增强"
                findViewById<ImageView>(R.id.iv_finish_pic).setImageResource(R.mipmap.finish_pic_6)
                findViewById<TextView>(R.id.tv_finish_content).text = "信号增强已开启"
                findViewById<TextView>(R.id.tv_finish_tip).text = "刷视频玩游戏更畅快"
            }
            7 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "防蹭网检测"
                findViewById<ImageView>(R.id.iv_finish_pic).setImageResource(R.mipmap.finish_pic_7)
                findViewById<TextView>(R.id.tv_finish_content).text = "处理成功"
                val deviceNum = intent.getIntExtra("deviceNum", 0)
                // Html.fromHtml applies the font tag, so only the count and "台" take the colour; a
                // deviceNum of 2 reads 已成功清理2台蹭网设备.
                findViewById<TextView>(R.id.tv_finish_tip).text = Html.fromHtml(
                    "已成功清理<font color='#ffffff'>$deviceNum" + "台</font>蹭网设备"
                )
            }
            8 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "WiFi保镖"
                findViewById<ImageView>(R.id.iv_finish_pic).setImageResource(R.mipmap.finish_pic_8)
                findViewById<TextView>(R.id.tv_finish_content).text = "优化成功"
                findViewById<TextView>(R.id.tv_finish_tip).text = "已开启WiFi保镖模式"
            }
            else -> {
                // Any code outside 1 to 8 shows the same title as type 4.
                findViewById<TextView>(R.id.tv_common_title).text = "电池修复完成"
            }
        }

        // The back icon only closes this screen; no result is returned.
        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener {
            finish()
        }
        
        // This runs for every type, after the views are filled.
        val bannerContainer = findViewById<FrameLayout>(R.id.fl_g_a)
        DialogViews.showIn(this, bannerContainer)
    }

    fun onResultShown() {
    }

    override fun initView() {}
}
