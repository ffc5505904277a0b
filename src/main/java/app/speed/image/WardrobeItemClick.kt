/*
 * Stores the clicked entry's key as the owner's selection, then reports its position to the item
 * listener when one is set.
 */
package app.speed.image

import com.fenmelin.main.model.WardrobeItem

class WardrobeItemClick(
    private val owner: WardrobeFragment,
    private val position: Int
) : () -> Unit {
    fun onItemClicked() {
        // The position is fixed at construction, so this throws if it is out of range or the
        // element is not a WardrobeItem.
        val item = WardrobeFragment.wardrobeItems(owner)[position] as WardrobeItem
        WardrobeFragment.setSelectedItem(owner, item.itemKey())
        WardrobeFragment.itemListener(owner)?.onItemSelected(position)
    }

    override fun invoke() {
        onItemClicked()
    }
}
