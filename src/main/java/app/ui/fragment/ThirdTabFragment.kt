/*
 * Binds the tab's five ad entries and the star pick to click actions, then shows the star stored
 * under "star_position". Each ShowAdAction gets this fragment, and all five prepareAd methods just
 * make the ad container visible. When a result arrives with request code 999, the label is read
 * again from the preferences, not from the result intent.
 */
package app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.common.util.ClickHelper
import app.common.util.CookbookPrefs
import app.ui.home.fragment.StarDataSource
import com.mh.battery.xylc.R

/** Third tab: five ad entries and the star pick, with the chosen star. */
class ThirdTabFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.h2_fragment_third_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val actions = listOf(
            R.id.h2_entry_1 to ShowAdAction1(this),
            R.id.h2_entry_2 to ShowAdAction2(this),
            R.id.h2_entry_3 to ShowAdAction3(this),
            R.id.h2_entry_4 to ShowAdAction4(this),
            R.id.h2_entry_5 to ShowAdAction5(this),
            R.id.h2_star_pick to StartActivityAction(this)
        )
        for ((id, action) in actions) ClickHelper.onClick(view.findViewById(id), action)
        showStar()
    }

    fun prepareAd1() = showAdSlot()
    fun prepareAd2() = showAdSlot()
    fun prepareAd3() = showAdSlot()
    fun prepareAd4() = showAdSlot()
    fun prepareAd5() = showAdSlot()

    /**
     * requireView throws if this runs before the view is created or after it is destroyed.
     */
    private fun showAdSlot() {
        requireView().findViewById<View>(R.id.fl_a_container).visibility = View.VISIBLE
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The star pick sets no result: it stores its choice under "star_position".
        if (requestCode == 999) showStar()
    }

    private fun showStar() {
        // The stored position is 1-based, so a stored 3 gives index 2, 双子座. A stored 0, or
        // anything above 12, makes getOrNull return null, and the prompt text shows instead.
        val star = StarDataSource.getStars().getOrNull(CookbookPrefs.getInt("star_position") - 1)
        requireView().findViewById<TextView>(R.id.h2_tv_star).text =
            if (star == null) "点击选择你的星座" else "我的星座：$star"
    }
}
