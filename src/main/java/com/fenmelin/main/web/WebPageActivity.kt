package com.fenmelin.main.web

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.common.util.StatusBarHelper
import com.fenmelin.main.base.BaseActivity
import com.mh.battery.xylc.R

/** Shows the page at the extra `url` under the extra `title`, the url written below the title. */
open class WebPageActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.h1_activity_web

    override fun initView(savedInstanceState: Bundle?) {
        val url = intent.getStringExtra("url")
        StatusBarHelper.fitStatusBar(this, findViewById(R.id.h1_web_top))
        findViewById<View>(R.id.h1_web_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.h1_web_title).text = intent.getStringExtra("title")
        findViewById<TextView>(R.id.h1_web_url).text = url
        findViewById<WebView>(R.id.h1_web_view).loadUrl(url ?: "")
    }
}
