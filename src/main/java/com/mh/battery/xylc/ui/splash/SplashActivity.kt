/*
 * Gates the app on privacy consent. When consent is already stored, it goes straight to
 * MainActivity. Otherwise a dialog that cannot be cancelled either stores consent, initializes
 * Umeng through the application and continues, or finishes the splash.
 */
package com.mh.battery.xylc.ui.splash

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import app.config.privacy.PrivacyConfig
import com.fenmelin.main.MainActivity
import com.fenmelin.main.base.BaseActivity
import com.mh.battery.xylc.R
import com.welveto.application.MainApplication

/** Launcher: asks for privacy consent once (agree: go on, disagree: the app closes), then opens MainActivity. */
class SplashActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.h1_activity_splash

    override fun initView(savedInstanceState: Bundle?) {
        if (PrivacyConfig.isAgreed()) {
            openMain()
            return
        }
        AlertDialog.Builder(this)
            .setTitle("用户协议与隐私政策")
            .setMessage("请您阅读并同意《用户协议》和《隐私政策》后使用本应用。两份文件可随时在「我的」中查看，也可在那里撤销同意。")
            .setCancelable(false)
            .setPositiveButton("同意") { _, _ ->
                PrivacyConfig.setAgreed(true)
                (application as MainApplication).initUmeng()
                // On this path consent is saved before initUmeng runs.
                openMain()
            }
            .setNegativeButton("不同意") { _, _ -> finish() }
            .show()
    }

    private fun openMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing takes the splash off the back stack, so going back from MainActivity does not
        // return here.
        finish()
    }
}
