package com.app.ui.base

import com.fenmelin.main.base.BaseActivity
import android.os.Bundle

/** Base activity with a presenter, made by [createPresenter] when it is first asked for. */
abstract class BaseMvpActivity<P> : BaseActivity() {
    private val mPresenter by lazy { createPresenter() }

    abstract fun createPresenter(): P

    open fun initInjector() {}

    fun getPresenter(): P = mPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        initInjector()
        super.onCreate(savedInstanceState)
    }
}
