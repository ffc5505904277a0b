/*
 * Callable that starts StarPickActivity from the fragment with request code 999, so the result
 * comes back to that fragment's onActivityResult.
 */
package app.ui.fragment

import android.content.Intent
import com.fenmelin.main.starpick.StarPickActivity

class StartActivityAction(private val fragment: ThirdTabFragment) : () -> Unit {

    override fun invoke() = launchActivity()

    private fun launchActivity() {
        fragment.startActivityForResult(Intent(fragment.requireContext(), StarPickActivity::class.java), 999)
    }
}
