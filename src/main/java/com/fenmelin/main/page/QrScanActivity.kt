/*
 * Hosts a ZBarView scanner. initData sets up the title bar and back button, then registers a
 * delegate that receives each decoded result. A non-empty result opens ScanResultActivity with the
 * text under the key "result", while a null or empty one only shows a toast. The scanner view is
 * driven from onStart, onStop and onDestroy, and each of them looks it up again by id.
 */
package com.fenmelin.main.page

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout

import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zbar.ZBarView

import com.mh.battery.xylc.R
import com.fenmelin.main.base.BaseActivity

import me.jessyan.autosize.utils.LogUtils

import app.core.core.intent.ActivityStarter
import app.common.util.StatusBarHelper
import app.common.util.ToastUtil
/**
 * 二维码/条形码扫描页面 - 继承项目的BaseActivity
 */
class QrScanActivity : BaseActivity() {
    
    override fun getLayoutId(): Int = R.layout.activity_qr_scan

    override fun initData(bundle: Bundle?) {
        val rlTitle = findViewById<RelativeLayout>(R.id.rl_com_title)
        StatusBarHelper.fitTitleBar(this, rlTitle)
        StatusBarHelper.setStatusBarStyle(this, false)
        
        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener { finish() }

        val qrCodeView = findViewById<ZBarView>(R.id.mZBarView)
        qrCodeView.setDelegate(object : QRCodeView.Delegate {
            override fun onScanQRCodeSuccess(result: String?) {
                LogUtils.e("扫描结果===$result")
                
                // Null and empty strings are both rejected here, so ScanResultActivity never gets
                // a blank result from this screen.
                if (result.isNullOrEmpty()) {
                    ToastUtil.show("识别失败")
                    return
                }
                
                // 跳转到扫描结果页面
                ActivityStarter.start(
                    this@QrScanActivity,
                    ScanResultActivity::class.java,
                    arrayOf(
                        Pair("result", result)
                    )
                )
            }

            // Camera errors are only logged; the screen stays open and the user sees no message.
            override fun onScanQRCodeOpenCameraError() {
                LogUtils.e("打开相机出错")
            }
            
            override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {}
        })
    }
    
    override fun onStart() {
        super.onStart()
        // Both calls run in this order after super.onStart on every start, including a return from
        // ScanResultActivity.
        findViewById<ZBarView>(R.id.mZBarView).ヨぼヨぉぉザ()
        findViewById<ZBarView>(R.id.mZBarView).ザぼヨザぉぉ()
    }

    override fun onStop() {
        // The view's stop call runs before super.onStop, the reverse of onStart, where the view
        // calls come after super.
        findViewById<ZBarView>(R.id.mZBarView).ザヨザヨぉぼぼぼぼぉ()
        super.onStop()
    }

    override fun onDestroy() {
        // The view is released before super.onDestroy, while the activity and its views are still
        // in place.
        findViewById<ZBarView>(R.id.mZBarView).ぉぉヨぼ()
        super.onDestroy()
    }

    override fun initView() {}
}
