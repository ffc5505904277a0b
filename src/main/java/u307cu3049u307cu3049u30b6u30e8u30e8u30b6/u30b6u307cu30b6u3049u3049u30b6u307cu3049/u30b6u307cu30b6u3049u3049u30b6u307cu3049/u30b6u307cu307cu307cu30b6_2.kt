/*
 * Gives a radio button's label and check mark one colour. The tint list holds that colour for
 * every state, checked or not.
 */
package u307cu3049u307cu3049u30b6u30e8u30e8u30b6.u30b6u307cu30b6u3049u3049u30b6u307cu3049.u30b6u307cu30b6u3049u3049u30b6u307cu3049

import android.content.res.ColorStateList
import android.widget.RadioButton

object u30b6u307cu307cu307cu30b6_2 {
    /** Colours [button]'s text and check mark. */
    fun ぉぼザぼヨ(button: RadioButton, color: Int) {
        button.setTextColor(color)
        button.buttonTintList = ColorStateList.valueOf(color)
    }
}
