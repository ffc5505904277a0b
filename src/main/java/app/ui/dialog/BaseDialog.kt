package app.ui.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import com.mh.battery.xylc.R

/**
 * The app's one dialog base: shows [getLayoutId] at [getWidthRatio] of the screen width over a
 * dim of [getDimAmount], then calls the view hooks. Every hook but the layout is optional; the
 * enter/in/show and exit/out/hide animators are played when the dialog shows and closes.
 */
abstract class BaseDialog(context: Context) : android.app.Dialog(context, R.style.BaseDialog) {

    abstract fun getLayoutId(): Int

    open fun initView() {}
    open fun setupViews() {}
    open fun getWidthRatio(): Float = 0.8f
    open fun getDimAmount(): Float = 0.5f
    open fun getInAnimation(): AnimatorSet? = null
    open fun getOutAnimation(): AnimatorSet? = null
    open fun getEnterAnimator(): AnimatorSet? = null
    open fun getExitAnimator(): AnimatorSet? = null
    open fun getShowAnimator(): AnimatorSet? = null
    open fun getHideAnimator(): AnimatorSet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout((context.resources.displayMetrics.widthPixels * getWidthRatio()).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setDimAmount(getDimAmount())
        }
        initView()
        setupViews()
    }

    override fun onStart() {
        super.onStart()
        (getInAnimation() ?: getEnterAnimator() ?: getShowAnimator())?.start()
    }

    override fun dismiss() {
        (getOutAnimation() ?: getExitAnimator() ?: getHideAnimator())?.start()
        super.dismiss()
    }
}
