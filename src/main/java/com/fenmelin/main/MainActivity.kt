/*
 * Runs a four-tab bottom-navigation screen where each tab shows one fragment inside the
 * R.id.content container. The four tab fragments are created only when needed and kept in nullable
 * fields. Switching tabs runs one transaction that hides every fragment created so far, then adds
 * or shows the chosen one. resetTabs returns all four tab views to the unselected look before the
 * chosen tab is highlighted. initPage must create firstFragment before calling initTab, and two
 * back presses within two seconds finish the activity.
 */
package com.fenmelin.main

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import app.common.util.CookbookPrefs
import app.ui.tabs.first.FirstTabFragment
import app.ui.tabs.fourth.FourthTabFragment
import app.ui.main.cookbook.CookbookFragment
import app.ui.fragment.ThirdTabFragment
import com.gyf.immersionbar.ImmersionBar
import com.mh.battery.xylc.R
import com.mh.battery.xylc.ui.splash.SplashActivity
import com.fenmelin.main.base.BaseActivity
import com.umeng.analytics.MobclickAgent

/**
 * 程序主页
 */
class MainActivity : BaseActivity() {

    /**
     * Each field stays null until its tab is first opened. After that the same instance is hidden
     * and shown rather than recreated, so its view state survives tab switches.
     */
    private var firstFragment: FirstTabFragment? = null
    private var secondFragment: CookbookFragment? = null
    private var thirdFragment: ThirdTabFragment? = null
    private var fourthFragment: FourthTabFragment? = null

    /**
     * Milliseconds of the last back press that showed the exit toast. It starts at 0, so the first
     * press always shows the toast.
     */
    private var lastBackPressTime: Long = 0 // 用于双击退出

    override fun getLayoutId(): Int {
        return R.layout.fragment_main
    }

    override fun initData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)

    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * Tab setup runs after the restore check. The click handlers capture the fields by reference,
     * so fragments created later are seen by hideFragments.
     */
    override fun initPage(savedInstanceState: Bundle?) {
        // A non-null bundle means the activity is being recreated. In that case the task is
        // cleared and SplashActivity starts fresh, but the rest of this method still runs.
        if (savedInstanceState != null) {
            val intent = Intent(this, SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            this.startActivity(intent)
        }

        // When the stored int under "first_time" reads 0, the current time is written in seconds
        // (milliseconds / 1000).
        if (CookbookPrefs.getInt("first_time") == 0) {
            CookbookPrefs.putLong("first_time", System.currentTimeMillis() / 1000)
        }
        // This must run before initTab, which adds firstFragment with !! and would throw if it
        // were null.
        if (firstFragment == null) {
            firstFragment = FirstTabFragment()
        }
        initTab()
        // The layout's isSelected flag marks the current tab. Tapping the tab that is already
        // selected returns early, so no empty transaction is committed.
        findViewById<LinearLayout>(R.id.ll_one).setOnClickListener { v ->
            if (findViewById<LinearLayout>(R.id.ll_one).isSelected) {
                return@setOnClickListener
            }
            // Hiding all fragments and then adding or showing the target in one transaction leaves
            // only the target visible after commit.
            val transaction = supportFragmentManager.beginTransaction()
            hideFragments(transaction)
            resetTabs()
            ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init()
            MobclickAgent.onEvent(this, "qlzq")
            // initPage has already set firstFragment, so this branch normally takes the show path.
            if (firstFragment == null) {
                firstFragment = FirstTabFragment()
                transaction.add(R.id.content, firstFragment!!)
            } else {
                transaction.show(firstFragment!!)
            }
            findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.tab_selected))
            findViewById<ImageView>(R.id.iv_one).setImageResource(R.drawable.tab_first_selected)
            findViewById<LinearLayout>(R.id.ll_one).isSelected = true
            transaction.commit()
        }
        // Same flow as the first tab. CookbookFragment is created and added on the first tap, then
        // only shown on later taps.
        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener { v ->
            if (findViewById<LinearLayout>(R.id.ll_two).isSelected) {
                return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()
            hideFragments(transaction)
            resetTabs()
            ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init()
            MobclickAgent.onEvent(this, "qlzq")
            if (secondFragment == null) {
                secondFragment = CookbookFragment()
                transaction.add(R.id.content, secondFragment!!)
            } else {
                transaction.show(secondFragment!!)
            }
            findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.tab_selected))
            findViewById<ImageView>(R.id.iv_two).setImageResource(R.drawable.tab_second_selected)
            findViewById<LinearLayout>(R.id.ll_two).isSelected = true
            transaction.commit()
        }
        // Same flow for the third tab, with ThirdTabFragment built on the first tap.
        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener { v ->
            if (findViewById<LinearLayout>(R.id.ll_three).isSelected) {
                return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()
            hideFragments(transaction)
            resetTabs()
            ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init()
            MobclickAgent.onEvent(this, "qlzq")
            if (thirdFragment == null) {
                thirdFragment = ThirdTabFragment()
                transaction.add(R.id.content, thirdFragment!!)
            } else {
                transaction.show(thirdFragment!!)
            }
            findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.tab_selected))
            findViewById<ImageView>(R.id.iv_three).setImageResource(R.drawable.tab_third_selected)
            findViewById<LinearLayout>(R.id.ll_three).isSelected = true
            transaction.commit()
        }

        // Same flow for the fourth tab, with FourthTabFragment built on the first tap.
        findViewById<LinearLayout>(R.id.ll_four).setOnClickListener { v ->
            if (findViewById<LinearLayout>(R.id.ll_four).isSelected) {
                return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()
            hideFragments(transaction)
            resetTabs()
            ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init()
            MobclickAgent.onEvent(this, "qlzq")
            if (fourthFragment == null) {
                fourthFragment = FourthTabFragment()
                transaction.add(R.id.content, fourthFragment!!)
            } else {
                transaction.show(fourthFragment!!)
            }
            findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.tab_selected))
            findViewById<ImageView>(R.id.iv_four).setImageResource(R.drawable.tab_fourth_selected)
            findViewById<LinearLayout>(R.id.ll_four).isSelected = true
            transaction.commit()
        }
    }

    // 重置全部Tabs
    fun resetTabs() {
        // Clears all four selected flags. Until a click handler sets one again, no tab counts as
        // current, so any tab tap passes the early-return check.
        findViewById<LinearLayout>(R.id.ll_one).isSelected = false
        findViewById<LinearLayout>(R.id.ll_two).isSelected = false
        findViewById<LinearLayout>(R.id.ll_three).isSelected = false
        findViewById<LinearLayout>(R.id.ll_four).isSelected = false
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.first_grey))
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(R.color.first_grey))
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(R.color.first_grey))
        findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(R.color.first_grey))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.drawable.tab_first_normal)
        findViewById<ImageView>(R.id.iv_two).setImageResource(R.drawable.tab_second_normal)
        findViewById<ImageView>(R.id.iv_three).setImageResource(R.drawable.tab_third_normal)
        findViewById<ImageView>(R.id.iv_four).setImageResource(R.drawable.tab_fourth_normal)
    }

    // 将所有Fragment隐藏
    fun hideFragments(transaction: FragmentTransaction) {
        // Only fragments that already exist are hidden. A null field means that fragment was never
        // added to the manager, so it needs no hiding.
        if (firstFragment != null) {
            transaction.hide(firstFragment!!)
        }
        if (secondFragment != null) {
            transaction.hide(secondFragment!!)
        }
        if (thirdFragment != null) {
            transaction.hide(thirdFragment!!)
        }
        if (fourthFragment != null) {
            transaction.hide(fourthFragment!!)
        }
    }

    // 初始化Tab
    fun initTab() {
        // firstFragment is added without calling hideFragments because the other three fields are
        // still null here. The first tab's look is set directly instead of through resetTabs.
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .init()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.content, firstFragment!!)
        transaction.commit()
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(R.color.tab_selected))
        findViewById<ImageView>(R.id.iv_one).setImageResource(R.drawable.tab_first_selected)
        findViewById<LinearLayout>(R.id.ll_one).isSelected = true

    }

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // The gap must be strictly over 2000 ms to show the toast again. For example, presses at
        // 10000 and 11500 ms are 1500 apart, so the second press finishes the activity. Presses at
        // 10000 and 12500 are 2500 apart, so the toast shows again and the timer restarts.
        if (currentTime - lastBackPressTime > 2000) {
            // 如果两次按键时间间隔大于2秒，则不退出
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            // The time is updated only when the toast shows. This means the two-second window
            // always counts from the press that produced the last warning.
            lastBackPressTime = currentTime
        } else {
            // 两秒内第二次按返回，则退出程序
            finish()
        }
    }
}
