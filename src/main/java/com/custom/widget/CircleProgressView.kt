/*
 * Draws a 270° track from 135°, clockwise, with a green arc over it whose length is value/MAX.
 * animate drives value with a ValueAnimator and redraws on each frame.
 */
package com.custom.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** Ring that shows a speed (MB/s) out of [MAX]; [animate] moves it from one value to another. */
class CircleProgressView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 12 * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
    }
    private val oval = RectF()
    private var animator: ValueAnimator? = null
    var value = 0f
        private set

    fun animate(from: Float, to: Float) {
        // Cancelling first stops two animators from writing value at once; the new one starts at
        // from, not at the current value.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(from, to).apply {
            duration = 500
            addUpdateListener {
                value = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val inset = paint.strokeWidth
        // Insetting by the full stroke width keeps the round caps inside the view.
        oval.set(inset, inset, width - inset, height - inset)
        paint.color = Color.parseColor("#33FFFFFF")
        canvas.drawArc(oval, 135f, 270f, false, paint)
        paint.color = Color.parseColor("#FF4CAF50")
        // A value of 50 draws 135° of arc; values below 0 or above 100 clamp to an empty or a full
        // arc.
        canvas.drawArc(oval, 135f, 270f * (value / MAX).coerceIn(0f, 1f), false, paint)
    }

    companion object {
        const val MAX = 100f
    }
}
