/*
 * Asks the user to confirm revoking consent to the privacy policy and user agreement, using the
 * same confirm, cancel and container wiring as the permission dialog. The body is built with
 * TextSpanBuilder from fixed text segments, with the app name inserted three times, and then
 * create is called. Confirm notifies the StatusFeedbackRepository listener, if set, before
 * dismissing.
 */
package app.ui.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView

import app.util.view.TickClickListener
import app.util.view.loadIntoContainer
import com.mh.battery.xylc.R
import com.spantext.util.TextSpanBuilder

/**
 * mContext is cast to Activity in initView, so passing a non-Activity context fails there.
 */
class PrivacyRevokeDialog(private val mContext: Context) : BaseDialog(mContext) {
    private var listener: StatusFeedbackRepository? = null

    fun getListener(): StatusFeedbackRepository? {
        return listener
    }

    fun setListener(onClickListen: StatusFeedbackRepository) {
        listener = onClickListen
    }

    override fun initView() {
        TickClickListener(findViewById<TextView>(R.id.tv_sure)) {
            if (listener != null) {
                listener!!.onConfirm()
            }
            dismiss()
        }
        TickClickListener(findViewById<TextView>(R.id.tv_cancel)) { dismiss() }
        (mContext as Activity).loadIntoContainer(findViewById<FrameLayout>(R.id.fl_g_a))
        // Segments are appended in reading order, and create() is called only after the last one.
        val spanBuilder = TextSpanBuilder.with(findViewById<TextView>(R.id.tv_content))
        spanBuilder.append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
        // The app name is read from com.umeng.umzid.R rather than the app's own R class, and is
        // fetched again at each mention.
        spanBuilder.append(context.getString(com.umeng.umzid.R.string.app_name))
        spanBuilder.append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
        spanBuilder.append(context.getString(com.umeng.umzid.R.string.app_name))
        spanBuilder.append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
        spanBuilder.append(context.getString(com.umeng.umzid.R.string.app_name))
        spanBuilder.append("的服务。确定撤销?")
        spanBuilder.create()
    }

    /**
     * Single callback fired by the confirm button just before the dialog dismisses.
     */
    interface StatusFeedbackRepository {
        fun onConfirm()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_layout_g
    }

    override fun getShowAnimator(): AnimatorSet? {
        return null
    }

    override fun getHideAnimator(): AnimatorSet? {
        return null
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }
}
