/*
 * Draws a half ring: a faint track from 180 to 360 degrees, then an amber arc whose sweep is the
 * speed's share of the MAX_MB scale. Each setCreditValue call redraws it.
 */
package com.netspeed.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** Half-ring gauge of the current speed; [setCreditValue] takes KB/s, the scale ends at [MAX_MB] MB/s. */
class SpeedGaugeView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 14 * resources.displayMetrics.density
    }
    private val oval = RectF()
    var creditValue = 0
        private set

    fun setCreditValue(value: Int) {
        creditValue = value
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val inset = paint.strokeWidth
        // Width is used for both sides so the ring stays a circle, and the stroke-width inset
        // keeps it inside the view.
        oval.set(inset, inset, width - inset, width - inset)
        paint.color = Color.parseColor("#33FFFFFF")
        canvas.drawArc(oval, 180f, 180f, false, paint)
        paint.color = Color.parseColor("#FFFFC107")
        // Dividing by 1024 turns KB/s into MB/s. For example, 51200 KB/s is 50 MB/s, half the
        // scale, a 90 degree sweep. Values above 100 MB/s or below 0 are clamped.
        canvas.drawArc(oval, 180f, 180f * (creditValue / 1024f / MAX_MB).coerceIn(0f, 1f), false, paint)
    }

    companion object {
        const val MAX_MB = 100f
    }
}
