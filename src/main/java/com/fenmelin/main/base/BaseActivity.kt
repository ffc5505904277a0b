package com.fenmelin.main.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The app's one base activity: sets the layout, then runs the hooks in this order. Each hook is
 * optional; the base activities of the other packages resolve to this class.
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        onInitBundle(intent?.extras ?: savedInstanceState)
        initPage(savedInstanceState)
        initView(savedInstanceState)
        initView()
        initViews()
        initViews(savedInstanceState)
        initData()
        initData(savedInstanceState)
        onInitData(savedInstanceState)
        initListener()
        initAdContainer()
        showFirstPage()
    }

    override fun onResume() {
        super.onResume()
        refreshWifiInfo()
    }

    open fun onInitBundle(bundle: Bundle?) {}
    open fun initPage(savedInstanceState: Bundle?) {}
    open fun initView(savedInstanceState: Bundle?) {}
    open fun initView() {}
    open fun initViews() {}
    open fun initViews(savedInstanceState: Bundle?) {}
    open fun initData() {}
    open fun initData(bundle: Bundle?) {}
    open fun onInitData(savedInstanceState: Bundle?) {}
    open fun initListener() {}
    open fun initAdContainer() {}
    open fun showFirstPage() {}
    open fun refreshWifiInfo() {}
}
