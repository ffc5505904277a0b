/*
 * Hosts a SpeedTestFragment full-screen: on view setup it sets two preference flags, makes the
 * status bar use light text through ImmersionBar, and hands one fragment instance to a fragment
 * transaction on the container view.
 */
package com.dralatix.ploeuejx.netcheck

import android.os.Bundle
import app.speed.history.SpeedTestFragment
import app.common.util.CookbookPrefs
import com.gyf.immersionbar.ImmersionBar
import com.fenmelin.main.base.BaseActivity
import com.mh.battery.xylc.R

class MainFragmentActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_main_fragment

    private var fragment: SpeedTestFragment? = null

    override fun initViews(savedInstanceState: Bundle?) {
        // Both flags are also set to true in NetworkCheckActivity, so opening either screen marks
        // them.
        CookbookPrefs.put("isFirst", true)
        CookbookPrefs.put("isFirst1", true)
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(false)
        immersionBar.init()
        if (fragment == null) fragment = SpeedTestFragment()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.ぉぼザぼヨ(R.id.container, fragment!!)
        transaction.ザぉザヨぼヨ()
    }

    override fun initData() {}

}
