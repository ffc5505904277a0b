/*
 * Puts one WardrobeFragment into the content area.
 */
package app.speed.image

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** Hosts the [WardrobeFragment]. */
class WardrobeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, WardrobeFragment()).commit()
        }
    }
}
