/*
 * Switches the wardrobe screen to tab index 5: it notifies the owner's tab listener, leaves
 * iv_wardrobe_xiezi as the only visible indicator, and refreshes the owner.
 */
package app.speed.image

import android.view.View
import android.widget.ImageView
import com.mh.battery.xylc.R

class WardrobeShoesTab(private val owner: WardrobeFragment) : () -> Unit {
    fun selectShoes() {
        WardrobeFragment.tabListener(owner)?.onTabChanged(WardrobeFragment.tabIndex(owner, 5))
        (owner.findCachedViewById(R.id.iv_wardrobe_shangyi) as ImageView).visibility = View.GONE
        (owner.findCachedViewById(R.id.iv_wardrobe_xiazhuang) as ImageView).visibility = View.GONE
        (owner.findCachedViewById(R.id.iv_wardrobe_taozhuang) as ImageView).visibility = View.GONE
        (owner.findCachedViewById(R.id.iv_wardrobe_waitao) as ImageView).visibility = View.GONE
        (owner.findCachedViewById(R.id.iv_wardrobe_peishi) as ImageView).visibility = View.GONE
        (owner.findCachedViewById(R.id.iv_wardrobe_xiezi) as ImageView).visibility = View.VISIBLE
        // Refresh is called only after the notification above has been sent and all six
        // visibilities are set.
        WardrobeFragment.refresh(owner)
    }

    /**
     * This is what a caller holding the () -> Unit type runs; it only forwards to selectShoes.
     */
    override fun invoke() {
        selectShoes()
    }
}
