/*
 * Shows a feedback form where the user picks a category, writes feedback with a live character
 * counter and enters an 11-character contact number, then submits it. The submit click handler
 * validates the fields, builds a FeedbackRequest and passes it to the presenter. The presenter's
 * feedback result, observed in initData, shows its message and closes the screen. The radio
 * group's change listener stores the chosen category in feedbackType, which the submit click later
 * reads. A dialog created on first use lets the user copy a fixed text to the clipboard.
 */
package com.app.ui.feedback

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.app.ui.base.BaseMvpActivity
import com.common.util.AppInfo
import com.common.util.CookbookFragment
import app.common.util.StatusBarHelper
import com.common.util.StringUtils
import app.common.util.ToastUtil
import com.model.data.FeedbackRequest
import com.mh.battery.xylc.R
import com.client.viewmodel.FeedbackPresenter

import org.koin.androidx.viewmodel.ext.android.getViewModel
import u307cu3049u307cu3049u30b6u30e8u30e8u30b6.u30b6u307cu30b6u3049u3049u30b6u307cu3049.u30b6u307cu30b6u3049u3049u30b6u307cu3049.u30b6u307cu307cu307cu30b6_2

/**
 * 意见反馈
 */
class FeedbackActivity : BaseMvpActivity<FeedbackPresenter>() {

    /**
     * Category code sent as request.feedbackType: rb_jy sets 1, rb_ts 2, rb_gz 3 and rb_qt 99. It
     * starts at 1, the same code as rb_jy, so submitting without touching the radio group sends 1.
     */
    private var feedbackType = 1
    /**
     * Stays null until the first showFeedbackDialog call, then is kept and reused for later calls.
     */
    private  var dialog: Dialog? = null
    override fun createPresenter(): FeedbackPresenter {
        // Koin supplies the presenter as a ViewModel tied to this activity's ViewModel store, not
        // a new object per call site.
        return getViewModel(clazz = FeedbackPresenter::class)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun initInjector() {

    }

    override fun initData() {
        // Every message the presenter posts is toasted and then closes the activity, so any result
        // ends the screen. The observer is bound to this activity's lifecycle.
        getPresenter().getFeedbackResult().observe(this@FeedbackActivity) { message ->
            ToastUtil.show(message)
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        StatusBarHelper.fitStatusBar(this@FeedbackActivity, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<TextView>(R.id.tv_title).text = "意见反馈"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        //输入字符限制
        val et_idea = findViewById<EditText>(R.id.et_idea)
        et_idea.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                // Reads the field's current text, which holds the same content as s. The toast
                // fires on every change while the length is 200 or more, so deleting from 205 down
                // to 204 still shows it.
                if (findViewById<EditText>(R.id.et_idea).text.length >= 200) {
                    ToastUtil.show("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(s: Editable) {

            }

        })
        val et_phone = findViewById<EditText>(R.id.et_phone)
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
        //单选，选中项用 feedback_selected 着色，其余用 feedback_unselected
        val rg_feedback = findViewById<RadioGroup>(R.id.rg_feedback)
        // Each branch stores the category code and calls the helper once per button, passing
        // feedback_selected for the checked button and feedback_unselected for the other three, so
        // all four buttons are refreshed on every change. A checkedId matching none of the four
        // leaves feedbackType and the buttons unchanged.
        rg_feedback.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_jy -> {
                    feedbackType = 1
                    u30b6u307cu307cu307cu30b6_2.ぉぼザぼヨ(findViewById<RadioButton>(R.id.rb_jy), this.resources.getColor(R.color.feedback_selected))
                    u30b6u307cu307cu307cu30b6_2.ぉぼザぼヨ(findViewById<RadioButton>(R.id.rb_ts), this.resources.getColor(R.color.feedback_unselected))
                    u30b6u307cu307cu307cu30b6_2.ぉぼザぼヨ(findViewById<RadioButton>(R.id.rb_gz), this.resources.getColor(R.color.feedback_unselected))
                    u30b6u307cu307cu307cu30b6_2.ぉぼザぼヨ(findViewById<RadioButton>(R.id.rb_qt), this.resources.getColor(R.color.feedback_unselected))
                }
                R.id.rb_ts -> {
                    feedbackType = 2
                    u30b6u307cu307cu307cu30b6_2.ぉぼザぼヨ(findViewById<RadioButton>(R.id.rb_jy), this.resources.getColor(R.color.feedback_unselected))
                    u30b6u307cu307cu307cu30b6_2.ぉぼザぼヨ(findViewById<RadioButton>(R.id.rb_ts), this.resources.getColor(R.color.feedback_selected))
                    u30b6u307cu307cu307cu30b6_2.ぉぼザぼヨ(findViewById<RadioButton>(R.id.rb_gz), this.resources.getColor(R.color.feedback_unselected))
                    u30b6u307cu307cu307cu30b6_2.ぉぼザぼヨ(findViewById<RadioButton>(R.id.rb_qt), this.resources.getColor(R.color.feedback_unselected))

                }
                R.id.rb_gz -> {
                    feedbackType = 3
                    u30b6u307cu307cu307cu30b6_2.ぉぼザぼヨ(findViewById<RadioButton>(R.id.rb_jy), this.resources.getColor(R.color.feedback_unselected))
                    u30b6u307cu307cu307cu30b6_2.ぉぼザぼヨ(findViewById<RadioButton>(R.id.rb_ts), this.resources.getColor(R.color.feedback_unselected))
                    u30b6u307cu307cu307cu30b6_2.ぉぼザぼヨ(findViewById<RadioButton>(R.id.rb_gz), this.resources.getColor(R.color.feedback_selected))
                    u30b6u307cu307cu307cu30b6_2.ぉぼザぼヨ(findViewById<RadioButton>(R.id.rb_qt), this.resources.getColor(R.color.feedback_unselected))

                }
                R.id.rb_qt -> {
                    feedbackType = 99
                    u30b6u307cu307cu307cu30b6_2.ぉぼザぼヨ(findViewById<RadioButton>(R.id.rb_jy), this.resources.getColor(R.color.feedback_unselected))
                    u30b6u307cu307cu307cu30b6_2.ぉぼザぼヨ(findViewById<RadioButton>(R.id.rb_ts), this.resources.getColor(R.color.feedback_unselected))
                    u30b6u307cu307cu307cu30b6_2.ぉぼザぼヨ(findViewById<RadioButton>(R.id.rb_gz), this.resources.getColor(R.color.feedback_unselected))
                    u30b6u307cu307cu307cu30b6_2.ぉぼザぼヨ(findViewById<RadioButton>(R.id.rb_qt), this.resources.getColor(R.color.feedback_selected))

                }
            }
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        //提交反馈
        findViewById<TextView>(R.id.tv_commit).setOnClickListener {
            // Counts raw characters, spaces included, and does not check for digits: "13812345678"
            // passes, and so does "138 1234567". On failure it shows its own toast and returns
            // before the emptiness check runs.
            if (findViewById<EditText>(R.id.et_phone).text.toString().length != 11) {
                ToastUtil.show("请输入正确的手机号码")
                return@setOnClickListener
            }
            // Each field is trimmed of every char up to ' ', which covers spaces and control
            // characters, before the empty test. Feedback made only of spaces therefore counts as
            // empty.
            if (StringUtils.isEmpty(findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' })
                    || StringUtils.isEmpty(findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' })
                    || findViewById<EditText>(R.id.et_phone).text.toString().length != 11) {
                ToastUtil.show("反馈内容或者联系人不能为空")
            } else {
                // The request gets a fixed app source, the version name, the device id, the
                // trimmed texts and the current feedbackType. The result comes back through the
                // observer set up in initData.
                val request = FeedbackRequest()
                request.appSource = "xylc"
                request.appVersion = AppInfo.getVersionName()
                request.deviceId = CookbookFragment.getDeviceId()
                request.content = findViewById<EditText>(R.id.et_idea).text.toString().trim { it <= ' ' }
                request.contactInformation = findViewById<EditText>(R.id.et_phone).text.toString().trim { it <= ' ' }
                request.feedbackType = feedbackType
                getPresenter().submitFeedback(request)
            }
        }
        //联系客服
        findViewById<TextView>(R.id.tv_lxkf).setOnClickListener {
            showFeedbackDialog()
        }
        //输入的字数显示
        findViewById<EditText>(R.id.et_idea).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Updates the counter after each edit. A null Editable counts as 0, and 37
                // characters show "37/200".
                findViewById<TextView>(R.id.tv_number).text = (s?.length ?: 0).toString() + "/200"
            }

        })

    }

    private fun showFeedbackDialog() {
        // The Dialog object is built only once, using the FeedbackDialog style.
        if (dialog == null) {
            dialog = Dialog(this@FeedbackActivity, R.style.FeedbackDialog)
        }
        // The content view is set again on every call, so the listeners below are attached to the
        // freshly set views each time.
        dialog!!.setContentView(R.layout.dialog_customer_service)

        dialog!!.findViewById<View>(R.id.close).setOnClickListener {
            dialog!!.dismiss()
        }
        dialog!!.findViewById<View>(R.id.tv_copy).setOnClickListener {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Copies a constant text. "Label" is only the clip's description and is not pasted.
            val clip = ClipData.newPlainText("Label", "123456789")
            clipboard.setPrimaryClip(clip)
            Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
        }
        // Besides the close view, tapping outside the dialog also dismisses it.
        dialog!!.setCanceledOnTouchOutside(true)
        dialog!!.show()
    }
}
