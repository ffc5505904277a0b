/*
 * Shows a permission explanation dialog whose confirm and cancel buttons report to an optional
 * listener and then close it. setupViews first attaches views into the container, which needs the
 * context to be an Activity, and then wires both buttons.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView

import com.mh.battery.xylc.R

import app.util.view.DialogViews
import app.util.view.DialogViews.setOnClickAction

class PermissionTipDialog(private val mContext: Context) : BaseDialog(mContext) {

    /**
     * May stay null, in which case either button only dismisses the dialog.
     */
    var listener: ConfirmListener? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_permission_tip
    }

    override fun getEnterAnimator(): AnimatorSet? {
        return null
    }

    override fun getExitAnimator(): AnimatorSet? {
        return null
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun setupViews() {
        val adContainer = findViewById<FrameLayout>(R.id.fl_a_container)
        DialogViews.attachToContainer(mContext as Activity, adContainer)
        val sure = findViewById<TextView>(R.id.tv_sure)
        sure.setOnClickAction {
            // The listener is called before dismiss, so its callback runs while the dialog is
            // still showing.
            listener?.onConfirm()
            dismiss()
        }
        val cancel = findViewById<TextView>(R.id.tv_cancel)
        cancel.setOnClickAction {
            listener?.onCancel()
            dismiss()
        }
    }


    interface ConfirmListener {
        fun onConfirm()
        fun onCancel()
    }

}
