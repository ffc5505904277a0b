/*
 * Callable that runs the fragment's prepareAd5 step, then loads a banner into the fragment's
 * fl_a_container frame.
 */
package app.ui.fragment

import android.widget.FrameLayout
import app.ads.banner.loadBanner
import com.mh.battery.xylc.R

class ShowAdAction5(private val fragment: ThirdTabFragment) : () -> Unit {

    override fun invoke() = showAd()

    private fun showAd() {
        fragment.prepareAd5()
        // Throws if the fragment is detached or its view is gone.
        val activity = fragment.requireActivity()
        val layout = fragment.requireView().findViewById<FrameLayout>(R.id.fl_a_container)
        activity.loadBanner(layout)
    }
}
