/*
 * Shows the password entries stored as a JSON array under the "password_list" preference and lets
 * the user add, edit, copy or delete them. Every list change ends in refreshList, which re-reads
 * and re-parses that preference and gives the result to PasswordAdapter. Add and edit open
 * PasswordEditActivity with request code 999, and onActivityResult reloads the list when it
 * returns. Delete rewrites the preference directly. Each user action is passed as a lambda to
 * FragmentNavigator.showAdThen instead of running at once.
 */
package com.dralatix.ploeuejx.netcheck

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.ConfirmDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.storage.model.PasswordEntry
import com.mh.battery.xylc.R
import com.fenmelin.main.base.BaseActivity
import app.common.util.CookbookPrefs
import app.common.util.ButtonAnimator
import app.common.util.StatusBarHelper
import app.nav.util.FragmentNavigator
import app.list.adapter.PasswordAdapter
import app.core.core.intent.ActivityStarter

class PasswordListActivity : BaseActivity() {
    /**
     * Created in initView. refreshList and the click handlers dereference it with !!, so they
     * throw if they run before initView.
     */
    var adapter: PasswordAdapter? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads for request code 999 whatever the resultCode, so a cancelled edit also reloads
        // from preferences.
        if (requestCode == 999) {
            refreshList()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.act_main
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Runs only on the first resume after the screen has been set up
        if (CookbookPrefs.getBoolean("isFirst2")) {
            CookbookPrefs.put("isFirst2", false)
            FragmentNavigator.showAd(this, findViewById<FrameLayout>(R.id.fl_a_container))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Arms the flag that onResume checks, so the ad in fl_a_container is shown on the next
        // resume after setup but not on later resumes.
        CookbookPrefs.put("isFirst2", true)
        StatusBarHelper.applyTo(this, findViewById<RelativeLayout>(R.id.rl_top))
        val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).setLayoutManager(layoutManager)
        adapter = PasswordAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_view).setAdapter(adapter)
        // When refreshList sets an empty list, layout_empty is shown instead of rows.
        adapter!!.setEmptyView(R.layout.layout_empty)
        adapter!!.setOnItemChildClickListener { quickAdapter, view, position ->
            val info = quickAdapter.data.get(position) as PasswordEntry
            when (view.id) {
                R.id.iv_password_edit ->                 FragmentNavigator.showAdThen(
                    this,
                    { ActivityStarter.startActivityForResult(
                        this@PasswordListActivity, PasswordEditActivity::class.java,
                        999, "password_id" to info.id) }
                )

                R.id.iv_name_copy -> FragmentNavigator.showAdThen(
                    this,
                    {  (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                        ClipData.newPlainText("Label", info.name)
                    )
                        Toast.makeText(this@PasswordListActivity, "复制成功", Toast.LENGTH_SHORT).show() }
                )

                R.id.iv_password_copy -> FragmentNavigator.showAdThen(
                    this,
                    {  (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText("Label", info.password)
                )
                    Toast.makeText(this@PasswordListActivity, "复制成功", Toast.LENGTH_SHORT).show() }
                )

                R.id.iv_password_delete ->                 FragmentNavigator.showAdThen(this, {
                    // info.name is asserted non-null for the dialog. Deletion runs only from the
                    // confirm callback.
                    var dialog: ConfirmDialog = ConfirmDialog(this@PasswordListActivity, info.name!!)
                    dialog.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
                        public override fun onConfirm() {
                            deletePassword(info)
                        }
                    })
                    dialog.show()
                    })

            }
        }
        ButtonAnimator.bind(findViewById<TextView>(R.id.tv_password_add), object : ButtonAnimator.ClickAction {
            public override fun run() {
                // Add reuses request code 999 but passes -1 as password_id where edit passes the
                // entry's id. Because the code is shared, onActivityResult refreshes after both.
                FragmentNavigator.showAdThen(this@PasswordListActivity, {
                    ActivityStarter.startActivityForResult(
                        this@PasswordListActivity, PasswordEditActivity::class.java,
                        999, "password_id" to -1
                    )
                })
            }
        })
        refreshList()
    }

    fun deletePassword(info: PasswordEntry) {
        val listJson: String? = CookbookPrefs.getString("password_list")
        val list: MutableList<PasswordEntry> = Gson().fromJson(listJson, object : TypeToken<List<PasswordEntry?>?>() {
        }.getType())
        // Matches by id rather than by object, because the parsed list holds new objects. If no id
        // matches, item is null, nothing is removed and the same list is written back.
        val item: PasswordEntry? = list.firstOrNull { it.id == info.id }
        list.remove(item)
        CookbookPrefs.put("password_list", Gson().toJson(list))
        refreshList()
    }

    fun refreshList() {
        val listJson: String? = CookbookPrefs.getString("password_list")
        // A missing preference, an empty string and an empty JSON array all end with an empty
        // list, so the adapter shows its empty view.
        if (!listJson.isNullOrEmpty()) {
            val list: MutableList<PasswordEntry> =
                Gson().fromJson(listJson, object : TypeToken<List<PasswordEntry?>?>() {
                }.getType())
            if (list.isNotEmpty()) {
                adapter!!.setNewData(list)
            } else {
                adapter!!.setNewData(ArrayList<PasswordEntry>())
            }
        } else {
            adapter!!.setNewData(ArrayList<PasswordEntry>())
        }
    }
}
