/*
 * Shows a guide page whose main button plays a dialog ad, then makes sure the app may write system
 * settings, then replaces itself with CloseFeaturesActivity. requestWriteSettings stores the
 * continuation in pendingAction. It runs it at once when Settings.System.canWrite is already true.
 * Otherwise, once the user confirms a PermissionTipDialog, it opens the system write-settings
 * screen for this package. onActivityResult checks the permission again on return and runs
 * pendingAction only if it is now granted.
 */
package com.dralatix.ploeuejx.netcheck

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ad.util.showDialogAds
import app.ui.dialog.PermissionTipDialog
import app.util.helper.ClickHelper
import app.common.util.CookbookPrefs
import app.common.util.StatusBarHelper
import app.common.util.ToastUtil
import com.appcore.application.App
import com.fenmelin.main.base.BaseActivity
import com.mh.battery.xylc.R

class PermissionGuideActivity : BaseActivity() {

    /**
     * Continuation kept across the trip to the system settings screen; it is overwritten on every
     * requestWriteSettings call.
     */
    var pendingAction: (() -> Unit)? = null

    override fun initData() {}
    override fun getLayoutId(): Int = R.layout.activity_permission_guide

    override fun initView(savedInstanceState: Bundle?) {
        CookbookPrefs.put("isFirst", true)
        CookbookPrefs.put("isFirst1", true)
        StatusBarHelper.applyInsets(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarHelper.setup(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackClicked(this, it) }
        // The chain is ad, then permission, then CloseFeaturesActivity. The guide page finishes,
        // so it does not stay on the back stack.
        ClickHelper.bind(findViewById<TextView>(R.id.tv_jiance), object : ClickHelper.ClickAction {
            override fun onClick() {
                val activity = this@PermissionGuideActivity
                showDialogAds(activity) {
                    startPermissionRequest(activity) {
                        activity.startActivity(Intent(activity, CloseFeaturesActivity::class.java))
                        activity.finish()
                    }
                }
            }
        })
    }

    @SuppressLint("CheckResult")
    fun requestWriteSettings(callback: (() -> Unit)?) {
        // Stored before the check so onActivityResult can still run it after the settings screen
        // returns.
        pendingAction = callback
        if (Settings.System.canWrite(App.context)) {
            callback?.invoke()
        } else {
            // When isRefuse is true, no dialog appears. The toast asks the user to enable the
            // permission by hand under settings, apps and permission management, and the callback
            // is not run.
            if (CookbookPrefs.getBoolean("isRefuse")) {
                ToastUtil.show("请到设置-应用-权限管理中开启修改系统设置权限")
                return
            }
            PermissionTipDialog(this).also {
                it.listener = (object : PermissionTipDialog.ConfirmListener {
                    override fun onConfirm() {
                        // Opens the per-app write-settings screen for this package. Its result
                        // returns to onActivityResult under REQUEST_WRITE_SETTINGS.
                        startActivityForResult(
                    Intent("android.settings.action.MANAGE_WRITE_SETTINGS", Uri.parse("package:${packageName}")),
                    REQUEST_WRITE_SETTINGS
                )
            }

            // Cancelling leaves pendingAction unrun, and the user stays on this page.
            override fun onCancel() {}
        }) }.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_WRITE_SETTINGS) {
            // resultCode is ignored and canWrite is read again to decide. Without permission, the
            // toast says this feature needs it.
            if (Settings.System.canWrite(App.context))
                pendingAction?.invoke()
            else
                ToastUtil.show("此功能需要开启权限才可使用")
        }
    }

    companion object {
        /**
         * Request code that routes the settings screen result back to the permission check in
         * onActivityResult.
         */
        private const val REQUEST_WRITE_SETTINGS = 999
        fun onBackClicked(activity: PermissionGuideActivity, v: View) {
            activity.finish()
        }

        fun startPermissionRequest(activity: PermissionGuideActivity, action: () -> Unit) {
            activity.requestWriteSettings(action)
        }
    }
}
