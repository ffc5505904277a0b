/*
 * Shows a dimmed dialog that explains why a permission is needed, with the body text chosen by
 * type. It also fills the fl_g_a container through loadIntoContainer. Confirm calls the registered
 * listener, if any, and then dismisses; cancel only dismisses.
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

/**
 * mContext must be an Activity, because initView casts it to one to fill the container.
 */
class CookbookFragment(private val  mContext: Context, val  type: Int) : BaseDialog(mContext) {
    private var listener: OnConfirmListener? = null

    fun getListener(): OnConfirmListener? {
        return listener
    }

    fun setListener(onClickListen: OnConfirmListener) {
        listener = onClickListen
    }

    override fun initView() {
        // The listener is read at click time, so setListener can be called any time before the
        // tap. With no listener set, the dialog just closes.
        TickClickListener(findViewById<TextView>(R.id.tv_sure)) {
            if (listener != null) {
                listener!!.onConfirm()
            }
            dismiss()
        }
        TickClickListener(findViewById<TextView>(R.id.tv_cancel)) { dismiss() }
        // Only types 1 (camera), 2 (storage) and 3 (location) set text. Any other value leaves
        // tv_content as the layout defines it.
        when (type) {
            1 -> {
                findViewById<TextView>(R.id.tv_content)?.setText("需要访问您的“相机权限”，才能拍摄图片和视频，请开启权限，方便您继续使用功能")
            }

            2 -> {
                findViewById<TextView>(R.id.tv_content)?.setText("需要访问您的“存储权限”，用于读取和写入相册内容，请开启权限")
            }

            3 -> {
                findViewById<TextView>(R.id.tv_content)?.setText("需要访问您的“定位权限”，基于您的位置信息提供附近WiFi信息，请开启权限")
            }
        }
        (mContext as Activity).loadIntoContainer(findViewById<FrameLayout>(R.id.fl_g_a))
    }

    interface OnConfirmListener {
        fun onConfirm()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_layout_c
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
