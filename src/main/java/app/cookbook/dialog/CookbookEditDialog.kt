/*
 * Shows a bottom-anchored dialog that creates a new cookbook or edits the one passed in, with its
 * steps listed through StepAdapter. Given a cookbook, the dialog prefills its id, title and steps;
 * otherwise it derives a new id from a counter kept in CookbookPrefs and starts with one empty
 * step. Saving checks the title and every step's description and image, builds a fresh Cookbook,
 * and hands it to SpeedTestFragment as an update or an add. It then notifies the saved listener
 * and closes.
 */
package app.cookbook.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mh.battery.xylc.R
import app.common.util.ClickHelper
import app.common.util.CookbookPrefs
import app.common.util.CoverUtil
import app.common.util.ToastUtil
import app.library.recycler.adapter.base.BaseStepAdapter

/**
 * ================================================
 * 说明：添加，编辑菜谱
 * ================================================
 */
class CookbookEditDialog(private val activity: Activity, val cookbook: Cookbook? = null) :
    Dialog(activity, R.style.CookbookDialog) {
    private var adapter: StepAdapter? = null
    private var bookId = 0
    /**
     * Called after a successful save, before the dialog closes; when null, nobody is told.
     */
    private var callback: StatusFeedbackRepository? = null
    /**
     * Persisted under "cookbook_id", so the last id given to a new cookbook outlives this dialog
     * instance.
     */
    var cookbookId: Int
        get() = CookbookPrefs.getInt("cookbook_id")
        set(value) {
            CookbookPrefs.putInt("cookbook_id", value)
        }

    fun setOnSavedListener(callback: StatusFeedbackRepository?) {
        this.callback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cookbook_edit)
        // Back presses and outside touches are ignored, so only iv_close or a successful save
        // dismisses the dialog.
        this.setCancelable(false)
        this.setCanceledOnTouchOutside(false)

        val layoutParams = window!!.attributes
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT

        initView()
    }

    fun initView() {
        findViewById<RecyclerView>(R.id.rv_cookbook).setLayoutManager(LinearLayoutManager(this.activity))

        this.adapter = StepAdapter(this.activity)
        findViewById<RecyclerView>(R.id.rv_cookbook).setAdapter(adapter)

        if (this.cookbook == null) {
            // With no stored cookbooks the id is 1 whatever the counter holds; otherwise a counter
            // of 4 gives id 5. The counter is written only on save, so closing without saving
            // leaves the id unused.
            this.bookId = if (SpeedTestFragment.loadCookbooks().size == 0) 1 else this.cookbookId + 1
            // A new cookbook starts with one blank step for the user to fill.
            this.adapter?.add(CookbookStep())
        } else {
            this.bookId = this.cookbook.id
            this.cookbook.cover.toString()
            this.adapter?.setList(this.cookbook.steps)

            val edtTitle = findViewById<EditText>(R.id.edt_title)
            edtTitle.setText(this.cookbook.title)

            // Shows the title length over 12, e.g. "Soup" gives "4/12".
            findViewById<TextView>(R.id.tv_title_count).setText(findViewById<EditText>(R.id.edt_title).getText().toString().length.toString() + "/12")
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener(View.OnClickListener { v: View? -> dismiss() })

        findViewById<EditText>(R.id.edt_title).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // Recomputed after every edit, in the same format as the prefill.
                findViewById<TextView>(R.id.tv_title_count).setText(findViewById<EditText>(R.id.edt_title).getText().toString().length.toString() + "/12")
            }
        })

        val ivAdd = findViewById<ImageView>(R.id.iv_add)
        ClickHelper.bindClick(ivAdd, object : ClickHelper.OnMultiClickListener {
            override fun onClick() {
                adapter?.add(CookbookStep())
            }
        })

        // The item is looked up by position. tv_delete removes it, while tv_cover flips isSelected
        // and refreshes only that row.
        adapter?.setOnItemChildClickListener { adapter: BaseStepAdapter,
                                                view: View,
                                                position: Int ->
            val item = adapter.getItem(position) as CookbookStep
            when (view.getId()) {
                R.id.tv_delete -> adapter.removeItem(item)
                R.id.tv_cover -> {
                    item.isSelected = !item.isSelected
                    adapter.updateItem(position, item)
                }
            }
        }

        val tvSave = findViewById<TextView>(R.id.tv_save)
        ClickHelper.bindClick(tvSave, object : ClickHelper.OnMultiClickListener {
            override fun onClick() {
                val title = findViewById<EditText>(R.id.edt_title).getText().toString().trim()

                // The title is trimmed first, so a title of only spaces is rejected.
                if (title.isEmpty()) {
                    ToastUtil.show("请输入标题")
                    return
                }

                // A new list object is built, so the saved cookbook does not hold the adapter's
                // own list, though the step objects are shared.
                val list: MutableList<CookbookStep> = ArrayList<CookbookStep>()
                list.addAll(adapter!!.getList())
                if (list.isEmpty()) {
                    ToastUtil.show("请完整输入内容")
                    return
                }

                // The first step missing a description or image aborts the save with a toast, and
                // nothing is stored.
                for (item in list) {
                    if (item.description.isNullOrEmpty() || item.image
                        .isNullOrEmpty()
                    ) {
                        ToastUtil.show("请完整输入内容")
                        return
                    }
                }

                val newCookbook = Cookbook()
                // Save a new cookbook's id so the next new cookbook counts on from it; an edit keeps
                // its older id, which must not bring the count back onto an existing cookbook.
                if (cookbook == null) cookbookId = bookId
                // An edit keeps the original id, so the update targets the same cookbook.
                newCookbook.id = bookId

                if (cookbook != null) {
                    // An edit keeps the existing cover, and a new cookbook gets the default one.
                    newCookbook.cover = cookbook.cover
                } else {
                    newCookbook.cover = CoverUtil.defaultCover()
                }
                newCookbook.title = findViewById<EditText>(R.id.edt_title).getText().toString().trim()
                newCookbook.steps = list

                // The choice between update and add follows whether a cookbook was passed in, not
                // whether the id already exists.
                if (cookbook != null) {
                    SpeedTestFragment.updateCookbook(newCookbook)
                } else {
                    SpeedTestFragment.addCookbook(newCookbook)
                }

                // The listener fires before dismiss, while the dialog is still showing.
                callback?.onSaved()
                dismiss()
            }
        })
    }

    /**
     * Declared as a fun interface, so callers can pass a lambda to setOnSavedListener.
     */
    fun interface StatusFeedbackRepository {
        fun onSaved()
    }


}
