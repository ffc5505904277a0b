/*
 * A confirm dialog at a width ratio of 0.8 with no enter or exit animation. Its sure button calls
 * the registered StatusFeedbackRepository and then dismisses, its cancel button only dismisses,
 * and initView shows an ad in the dialog's container.
 */
package app.cookbook.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.dialog.BaseDialog
import app.util.view.DialogViews
import com.mh.battery.xylc.R

class NetworkUtils(private val mContext: Context) : BaseDialog(mContext) {

    /**
     * The setter is private, so callers set this through setOnClickListen, and while it is null
     * the sure button only closes the dialog.
     */
    var onClickListener: StatusFeedbackRepository? = null
        private set

    override fun getLayoutId(): Int {
        return R.layout.my_dialog3
    }

    override fun getInAnimation(): AnimatorSet? {
        return null
    }

    override fun getOutAnimation(): AnimatorSet? {
        return null
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun initView() {
        var tvSure = findViewById<TextView>(R.id.tv_sure)
        DialogViews.setOnClick(tvSure) {
            if (onClickListener != null) {
                onClickListener!!.onClick()
            }
            dismiss()
        }

        var tvCancel = findViewById<TextView>(R.id.tv_cancel)
        DialogViews.setOnClick(tvCancel) {
            dismiss()
        }

        val adContainer: FrameLayout = findViewById(R.id.fl_g_a)
        // The constructor context is cast to Activity here, so a dialog built from any other
        // context fails with a ClassCastException.
        DialogViews.showAd(mContext as Activity, adContainer, 1)
    }

    fun setOnClickListen(onClickListen: StatusFeedbackRepository) {
        onClickListener = onClickListen
    }

    interface StatusFeedbackRepository {
        fun onClick()
    }
}
