/*
 * Resolves colour resources against each view's own context, then applies them as text colour or
 * as a solid background.
 */
package util.view.style

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

object ViewStyler {
    fun setTextColorRes(view: TextView, colorRes: Int) = view.setTextColor(ContextCompat.getColor(view.context, colorRes))

    fun setBackgroundRes(view: View, colorRes: Int) = view.setBackgroundColor(ContextCompat.getColor(view.context, colorRes))
}
