/*
 * Edits one saved wifi record (remarks, name, password and a location type 0..3) kept as a JSON
 * list under "password_list" in CookbookPrefs. The form opens in edit mode when the intent carries
 * a "password_id" that matches a stored id: loadEntry then fills the fields and the type
 * selection. Tapping a type icon sets selectedType and refreshes the icon and label states.
 * Tapping save checks the form, then either updates the matching stored entry or appends a new one
 * with a fresh id, rewrites the whole list and closes the screen.
 */
package com.dralatix.ploeuejx.netcheck

import android.os.Bundle
import android.text.Editable
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.storage.model.PasswordEntry
import com.mh.battery.xylc.R
import com.fenmelin.main.base.BaseActivity
import app.common.util.CookbookPrefs
import app.common.util.ToastUtil
import common.util.tools.ClickHelper
import app.common.util.StatusBarHelper
import app.util.view.DialogViews
class PasswordEditActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_password_edit

    /**
     * Replaced in initView by the "password_id" extra, or by -1 when the extra is absent; save and
     * loadEntry match stored ids against it.
     */
    private var passwordId: Int? = 0

    // wifi location type: 0..3, -1 while nothing is chosen
    private var selectedType: Int? = -1

    override fun initAdContainer() {
        DialogViews.showBannerAd(this, findViewById<FrameLayout>(R.id.fl_a_container))
    }

    override fun initView(savedInstanceState: Bundle?) {
        CookbookPrefs.put("isFirst", true)
        CookbookPrefs.put("isFirst2", true)
        StatusBarHelper.applyInsets(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        // A default of -1 means add mode: loadEntry is skipped, and save only finds a match if
        // some stored entry has id -1.
        passwordId = intent.getIntExtra("password_id", -1)

        ClickHelper.bind(findViewById<ImageView>(R.id.tv_add_password), object : ClickHelper.OnClickListener {
            override fun onClick() {
                // Saving happens inside the callback handed to DialogViews.runAfterAd, not
                // directly in the click handler.
                DialogViews.runAfterAd(this@PasswordEditActivity) { save() }
            }
        })

        ClickHelper.bind(findViewById<ImageView>(R.id.iv_type_gs), object : ClickHelper.OnClickListener {
            override fun onClick() {
                // The assignment must come before updateTypeViews, because that method reads
                // selectedType to decide which icon and label show as selected.
                DialogViews.runAfterAdOnce(this@PasswordEditActivity) { selectedType = 0; updateTypeViews() }
            }
        })
        ClickHelper.bind(findViewById<ImageView>(R.id.iv_type_jt), object : ClickHelper.OnClickListener {
            override fun onClick() {
                DialogViews.runAfterAdOnce(this@PasswordEditActivity) { selectedType = 1; updateTypeViews() }
            }
        })
        ClickHelper.bind(findViewById<ImageView>(R.id.iv_type_sc), object : ClickHelper.OnClickListener {
            override fun onClick() {
                DialogViews.runAfterAdOnce(this@PasswordEditActivity) { selectedType = 2; updateTypeViews() }
            }
        })
        ClickHelper.bind(findViewById<ImageView>(R.id.iv_type_qt), object : ClickHelper.OnClickListener {
            override fun onClick() {
                DialogViews.runAfterAdOnce(this@PasswordEditActivity) { selectedType = 3; updateTypeViews() }
            }
        })

        if (passwordId != -1) {
            loadEntry()
        }
    }

    /**
     * The checks run in a fixed order: remarks, name, password, then type. The first one that
     * fails shows a toast and returns, so nothing is written and the screen stays open.
     */
    private fun save() {
        val remarks = findViewById<EditText>(R.id.et_remarks).text.toString()
        if (remarks.isEmpty()) {
            ToastUtil.show("请输入备注")
            return
        }
        val name = findViewById<EditText>(R.id.et_name).text.toString()
        if (name.isEmpty()) {
            ToastUtil.show("请输入wifi名称")
            return
        }
        val password = findViewById<EditText>(R.id.et_password).text.toString()
        if (password.isEmpty()) {
            ToastUtil.show("请输入wifi密码")
            return
        }
        if (selectedType == -1) {
            ToastUtil.show("请选择wifi地点")
            return
        }

        val entry = PasswordEntry().apply {
            this.remarks = remarks
            this.name = name
            this.password = password
            this.type = selectedType
        }

        val json = CookbookPrefs.get("password_list")
        // With no stored list, the entry always gets id 1 and becomes the only item, even if
        // passwordId was set in edit mode.
        if (json.isNullOrEmpty()) {
            entry.id = 1
            val list = ArrayList<PasswordEntry>()
            list.add(entry)
            CookbookPrefs.put("password_list", Gson().toJson(list))
            ToastUtil.show("保存成功")
            finish()
        } else {
            val type = object : TypeToken<List<PasswordEntry>>() {}.type
            val list = Gson().fromJson<MutableList<PasswordEntry>>(json, type)
            // An edit copies the four form values onto the stored object in place, so its id and
            // its position in the list do not change.
            val existing = list.firstOrNull { it.id == passwordId }
            if (existing != null) {
                existing.remarks = entry.remarks
                existing.name = entry.name
                existing.password = entry.password
                existing.type = entry.type
                CookbookPrefs.put("password_list", Gson().toJson(list))
                ToastUtil.show("保存成功")
                finish()
            } else {
                // The 30-entry limit applies only to new entries. Editing an existing entry still
                // succeeds when the list is already full.
                if (list.size >= 30) {
                    ToastUtil.show("最多添加30个")
                    return
                }
                // new id is one above the largest stored id (at least 1)
                var maxId = 0
                // Example: stored ids 1, 4 and 2 give maxId 4, so the new entry gets id 5. A gap
                // left by a removed id is not reused.
                for (item in list) {
                    val id = item.id!!
                    if (id > maxId) {
                        maxId = id
                    }
                }
                entry.id = maxId + 1
                list.add(entry)
                CookbookPrefs.put("password_list", Gson().toJson(list))
                ToastUtil.show("保存成功")
                finish()
            }
        }
    }

    /**
     * Each icon and label pair is selected only when its index equals selectedType. While
     * selectedType is -1, all four pairs stay unselected.
     */
    private fun updateTypeViews() {
        findViewById<ImageView>(R.id.iv_type_gs).isSelected = (selectedType == 0)
        findViewById<TextView>(R.id.tv_type_gs).isSelected = (selectedType == 0)
        findViewById<ImageView>(R.id.iv_type_jt).isSelected = (selectedType == 1)
        findViewById<TextView>(R.id.tv_type_jt).isSelected = (selectedType == 1)
        findViewById<ImageView>(R.id.iv_type_sc).isSelected = (selectedType == 2)
        findViewById<TextView>(R.id.tv_type_sc).isSelected = (selectedType == 2)
        findViewById<ImageView>(R.id.iv_type_qt).isSelected = (selectedType == 3)
        findViewById<TextView>(R.id.tv_type_qt).isSelected = (selectedType == 3)
    }

    /**
     * Returns quietly when there is no stored list or no entry with the requested id. The fields
     * then stay blank and selectedType stays -1, so save behaves as in add mode.
     */
    private fun loadEntry() {
        val json = CookbookPrefs.get("password_list")
        if (json.isNullOrEmpty()) return
        val type = object : TypeToken<List<PasswordEntry>>() {}.type
        val list: List<PasswordEntry>? = Gson().fromJson(json, type)
        val entry = list?.firstOrNull { it.id == passwordId } ?: return

        findViewById<EditText>(R.id.et_remarks).setText(Editable.Factory.getInstance().newEditable(entry.remarks))
        findViewById<EditText>(R.id.et_name).setText(Editable.Factory.getInstance().newEditable(entry.name))
        findViewById<EditText>(R.id.et_password).setText(Editable.Factory.getInstance().newEditable(entry.password))

        findViewById<ImageView>(R.id.iv_type_gs).isSelected = (entry.type == 0)
        findViewById<TextView>(R.id.tv_type_gs).isSelected = (entry.type == 0)
        findViewById<ImageView>(R.id.iv_type_jt).isSelected = (entry.type == 1)
        findViewById<TextView>(R.id.tv_type_jt).isSelected = (entry.type == 1)
        findViewById<ImageView>(R.id.iv_type_sc).isSelected = (entry.type == 2)
        findViewById<TextView>(R.id.tv_type_sc).isSelected = (entry.type == 2)
        findViewById<ImageView>(R.id.iv_type_qt).isSelected = (entry.type == 3)
        findViewById<TextView>(R.id.tv_type_qt).isSelected = (entry.type == 3)

        // Copying the stored type here lets save pass its type check when the user changes only
        // the text fields.
        selectedType = entry.type
    }
}
