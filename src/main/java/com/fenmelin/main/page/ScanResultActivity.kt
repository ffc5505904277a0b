/*
 * Shows the scan result passed in the "result" extra: text that looks like a URL opens in the
 * WebView, and anything else is shown as plain text. initViews calls initWebView before loading
 * anything, so the two clients and the "android" script bridge are ready for the first page. The
 * WebViewClient writes a stored token into the localStorage of pages under the app's base URL and
 * reloads once, with tokenInjected recording that this happened. It keeps links inside the
 * WebView, except for two pay URL forms. A redirect captured from a pay link is kept in
 * redirectUrl and loaded when the screen resumes.
 */
package com.fenmelin.main.page

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.mh.battery.xylc.R
import com.fenmelin.main.base.BaseActivity

import java.util.HashMap
import java.util.regex.Pattern

import app.common.util.CookbookPrefs
import app.common.util.ToastUtil
import app.common.util.StatusBarHelper
class ScanResultActivity : BaseActivity() {
    /**
     * Set after the first injection so the reload started in onPageFinished does not inject and
     * reload again; within this class it is only ever set to true.
     */
    private var tokenInjected = false
     /**
      * Filled from the redirect_url query parameter of an intercepted pay URL; it is null when
      * that parameter is absent, and then onResume loads nothing.
      */
     var redirectUrl : String? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_scan_result
    }

    override fun onInitBundle(bundle: Bundle?) {}
    override fun finish() {
        super.finish()
    }

    /**
     * Page script can call this as android.goMain() through the bridge added in initWebView; it
     * reports RESULT_OK with an empty Intent to the caller, then closes.
     */
    @JavascriptInterface
    fun goMain() {
        setResult(RESULT_OK, Intent())
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Any exception while tearing down the WebView is swallowed, so destruction still
        // finishes.
        try {
            findViewById<WebView>(R.id.webView).removeAllViews()
            findViewById<WebView>(R.id.webView).destroy()
        } catch (e: Exception) {
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // resumeTimers acts on all WebViews in the process, not only this one.
        findViewById<WebView>(R.id.webView).resumeTimers()
        findViewById<WebView>(R.id.webView).onResume()
        // A stored pay redirect is loaded on each resume for as long as redirectUrl stays
        // non-empty.
        if (!TextUtils.isEmpty(redirectUrl)){
            findViewById<WebView>(R.id.webView).loadUrl(redirectUrl!!)
        }
    }

    override fun initViews() {
        val rlTop = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarHelper.applyInsets(this, rlTop)
        StatusBarHelper.setLightStatusBar(this, true)
        initWebView()
        val result = intent.getStringExtra("result")
        // Accepts an optional http, https, ftp or file scheme, then one or more labels each ending
        // in a dot, a last label of 2 to 63 word characters, an optional port of up to five digits
        // and any path. For example, "example.com/a" matches as "example." plus "com", while
        // "hello world" fails and is shown as text.
        val pattern = Pattern
            .compile("^((https?|ftp|file)://)?([\\w+\\-]+\\.)+[\\w]{2,63}(:[0-9]{1,5})?(/.*)?$".trim())
        // Only the match uses the trimmed text; the URL loaded below is the untrimmed extra.
        val matcher = pattern.matcher(result?.trim())
        if (matcher.matches()) {
            findViewById<WebView>(R.id.webView).visibility = View.VISIBLE
            result?.let { findViewById<WebView>(R.id.webView).loadUrl(it) }
        } else {
            findViewById<TextView>(R.id.tv_scan_result).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_scan_result).text = result
        }
        bindBackButton()
    }
    fun bindBackButton() {
        val backBtn = findViewById<ImageView>(R.id.iv_back)
        backBtn.setOnClickListener { onBackClick(it) }
    }
    private fun onBackClick(v: View) {
        finish()
    }

    /**
     * Runs before any loadUrl, so the clients and the bridge apply to the first page;
     * LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists.
     */
    @SuppressLint("JavascriptInterface")
    fun initWebView() {
        val settings = findViewById<WebView>(R.id.webView).settings
        settings.javaScriptEnabled = true
        // 设置是否开启本地DOM存储
        settings.domStorageEnabled = true
        findViewById<WebView>(R.id.webView).webViewClient = webClient
        findViewById<WebView>(R.id.webView).webChromeClient = chromeClient
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        settings.setSupportZoom(true)
        settings.useWideViewPort = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        settings.displayZoomControls = true
        settings.defaultFontSize = 12
        //web调试模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true)
        }

        // Exposes this activity's @JavascriptInterface methods, such as goMain, to page script
        // under the name android.
        findViewById<WebView>(R.id.webView).addJavascriptInterface(this, "android")

    }

    ///////////////////////////以下关于WebChromeClient的相关实现///////////////////////////////////

    private val chromeClient: WebChromeClient = object : WebChromeClient() {


        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
        }
    }


    ///////////////////////////以下关于WebViewClient的相关实现///////////////////////////////////
    private val webClient: WebViewClient = object : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            //web页面加载完成，开始向web页面注入数据token
            // Only pages of the app's own server get the token; any other scanned site never does.
            if (url?.startsWith(getString(R.string.h1_api_base_url)) != true) return
            // On KitKat and later, evaluateJavascript writes the token and the page reloads so its
            // scripts start with the token present.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (!isTokenInjected()) {
                    findViewById<WebView>(R.id.webView).evaluateJavascript(
                        "window.localStorage.setItem('token','${
                            CookbookPrefs.getInstance().getString("token")
                        }');",
                        null
                    )
                    findViewById<WebView>(R.id.webView).reload()
                    setTokenInjected(true)
                }
            } else {
                // Older versions run the same script through a javascript: URL and then reload.
                findViewById<WebView>(R.id.webView).loadUrl(
                    "javascript:(function(){" + "window.localStorage.setItem('token','${
                        CookbookPrefs.getInstance().getString("token")
                    }')})()"
                )
                findViewById<WebView>(R.id.webView).reload()
            }
        }

        override fun onReceivedSslError(
            view: WebView?,
            sslErrorHandler: SslErrorHandler,
            error: SslError?
        ) {
            // 证书校验失败时不继续加载
            sslErrorHandler.cancel()
        }

        // Every path returns true, so the WebView never navigates on its own: each URL is loaded
        // here, handed to another app, or dropped after an error.
        override fun shouldOverrideUrlLoading(wv: WebView, url: String): Boolean {  //重写此方法表明点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
            try {
                // For pay URLs under this prefix, the redirect_url is saved first and the page is
                // loaded with a fixed Referer header, so onResume can open that redirect when the
                // user comes back.
                if (url.startsWith("https://wx.tenpay.com/cgi-bin")) {
                    val payUri = Uri.parse(url)
                    val redirect = payUri.getQueryParameter("redirect_url")
                    setRedirectUrl(this@ScanResultActivity,redirect)
                    val extraHeaders: MutableMap<String, String> = HashMap()
                    extraHeaders["Referer"] = "https://referer.example/"
                    findViewById<WebView>(R.id.webView).loadUrl(url, extraHeaders)
                    return true
                } else if (url.startsWith("weixin://wap/pay?")) {
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                    return true
                }else{
                    findViewById<WebView>(R.id.webView).loadUrl(url)
                    return true
                }
            }catch (e:Exception){
                // Reached when any step above throws, most plainly when no app takes the pay
                // scheme; the WebView then goes back one page.
                ToastUtil.show("检测到您还未安装微信")
                findViewById<WebView>(R.id.webView).goBack()
            }
            return true
        }

    }

    fun setTokenInjected(tokenInjected: Boolean){
        this.tokenInjected = tokenInjected
    }

    fun isTokenInjected(): Boolean {
        return tokenInjected
    }
    companion object {
        /**
         * Lets the anonymous WebViewClient store the redirect on the given activity instance.
         */
        fun setRedirectUrl(activity: ScanResultActivity,url: String?){
            activity.redirectUrl = url
        }
    }
}
