/*
 * Shows a delete confirmation for one named entry using BaseDialog's layout hooks. Cancel only
 * dismisses; OK dismisses first and then calls the listener.
 */
package app.ui.dialog

import android.content.Context
import android.widget.TextView
import com.mh.battery.xylc.R

/** Asks to confirm deleting the entry called [name]; the listener runs on confirm only. */
class ConfirmDialog(context: Context, private val name: String) : BaseDialog(context) {

    interface OnConfirmListener {
        fun onConfirm()
    }

    /**
     * Null until setOnConfirmListener is called, so with no listener OK just closes the dialog.
     */
    private var listener: OnConfirmListener? = null

    fun setOnConfirmListener(listener: OnConfirmListener) {
        this.listener = listener
    }

    override fun getLayoutId() = R.layout.h4_dialog_confirm

    override fun initView() {
        findViewById<TextView>(R.id.h4_tv_confirm_content).text = "确定删除“$name”吗？"
        findViewById<TextView>(R.id.h4_tv_confirm_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.h4_tv_confirm_ok).setOnClickListener {
            dismiss()
            listener?.onConfirm()
        }
    }
}
