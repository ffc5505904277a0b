package common.util.helper

import android.view.View

object ButtonAnimator {
    interface OnClickListener {
        fun onClick()
    }

    fun setOnClick(view: View, l: OnClickListener) = app.common.util.ClickHelper.onClick(view) { l.onClick() }
}
