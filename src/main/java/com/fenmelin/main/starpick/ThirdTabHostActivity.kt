/*
 * Hosts a single ThirdTabFragment inside R.id.container and sets status-bar text to light through
 * ImmersionBar.
 */
package com.fenmelin.main.starpick

import android.os.Bundle
import app.ui.fragment.ThirdTabFragment
import com.gyf.immersionbar.ImmersionBar
import com.mh.battery.xylc.R
import com.fenmelin.main.base.BaseActivity

class ThirdTabHostActivity:BaseActivity() {

    var thirdTabFragment: ThirdTabFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_third_tab_host
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).apply {
            statusBarDarkFont(false)
        }.init()
        // A new fragment is built only while the field is null, so the same instance is reused
        // while this activity lives.
        if (thirdTabFragment == null) {
            thirdTabFragment = ThirdTabFragment()
        }
        // switch
        var transaction = supportFragmentManager.beginTransaction()
        // replace removes any fragment already in the container before adding this one.
        transaction.replace(R.id.container, thirdTabFragment!!)
        // submit commit
        transaction.commit()

    }
}
