/*
 * Keeps the chosen category as whichever of six indicator views is visible. refresh reads that
 * indicator to pick the matching CATALOGUE list and hands the item names to the SelectAdapter. Tab
 * taps run one action per tab, in TAB_IDS order; the suit tab's action makes only its own
 * indicator visible and then refreshes. Item taps mark a row in the adapter, which then calls back
 * into WardrobeItemClick. The companion's functions give those tab and click classes access to the
 * fragment's private state.
 */
package app.speed.image

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ClickHelper
import com.core.feature.model.SelectItem
import com.fenmelin.main.model.WardrobeItem
import com.mh.battery.xylc.R

/**
 * The wardrobe: six category tabs (the Wardrobe*Tab callbacks) over the items of the chosen
 * category; tapping an item chooses it (WardrobeItemClick).
 */
class WardrobeFragment : Fragment() {

    interface TabListener {
        fun onTabChanged(index: Int)
    }

    interface ItemListener {
        fun onItemSelected(position: Int)
    }

    var tabListener: TabListener? = null
    var itemListener: ItemListener? = null

    /** Key of the chosen item, null until one is tapped. */
    var selectedKey: String? = null
        private set

    private var items: List<WardrobeItem> = emptyList()
    private val adapter = SelectAdapter()
    /**
     * Filled lazily by findCachedViewById and emptied in onDestroyView, so no view of a destroyed
     * layout is handed out.
     */
    private val viewCache = HashMap<Int, View>()

    /** The suit tab (index 2) has no class of its own; it does what the other tab classes do. */
    private val suitTab: () -> Unit = {
        tabListener?.onTabChanged(tabIndex(this, 2))
        for (id in INDICATOR_IDS) findCachedViewById(id)!!.visibility = if (id == R.id.iv_wardrobe_taozhuang) View.VISIBLE else View.GONE
        refresh()
    }

    /**
     * Returns null if the id is not cached and there is no view yet.
     */
    fun findCachedViewById(id: Int): View? = viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.h2_fragment_wardrobe, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabs = listOf(WardrobeTopTab(this), WardrobeBottomTab(this), suitTab, WardrobeCoatTab(this), WardrobeMatchTab(this), WardrobeShoesTab(this))
        // TAB_IDS and tabs share indices, and ClickHelper drops a second tap within 500 ms.
        TAB_IDS.forEachIndexed { i, id -> ClickHelper.onClick(view.findViewById(id), tabs[i]) }
        view.findViewById<RecyclerView>(R.id.h2_rv_wardrobe).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        adapter.setOnItemClickListener { _, _, position -> adapter.select(position) }
        // A new WardrobeItemClick is created and invoked for each selection callback.
        adapter.onItemSelected = { position, _ -> WardrobeItemClick(this, position)() }
        // Runs the first tab's action, as a tap on it would, before any tap happens.
        tabs[0]()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    /** Shows the items of the category whose indicator is visible. */
    private fun refresh() {
        // At least one indicator must be visible; with none, indexOfFirst gives -1 and the list
        // lookup throws. With the suit indicator visible, index 2 picks the suits.
        items = CATALOGUE[INDICATOR_IDS.indexOfFirst { findCachedViewById(it)?.visibility == View.VISIBLE }]
        // Gives -1 when nothing is chosen or the chosen item belongs to another category.
        adapter.selectedPosition = items.indexOfFirst { it.itemKey() == selectedKey }
        adapter.setList(items.map { SelectItem(it.name) })
    }

    companion object {
        private val TAB_IDS = listOf(R.id.h2_tab_shangyi, R.id.h2_tab_xiazhuang, R.id.h2_tab_taozhuang, R.id.h2_tab_waitao, R.id.h2_tab_peishi, R.id.h2_tab_xiezi)
        private val INDICATOR_IDS = listOf(
            R.id.iv_wardrobe_shangyi, R.id.iv_wardrobe_xiazhuang, R.id.iv_wardrobe_taozhuang,
            R.id.iv_wardrobe_waitao, R.id.iv_wardrobe_peishi, R.id.iv_wardrobe_xiezi
        )

        /** The items of each category, in tab order: tops, bottoms, suits, coats, accessories, shoes. */
        private val CATALOGUE = listOf(
            listOf(WardrobeItem("shangyi_1", "白衬衫"), WardrobeItem("shangyi_2", "条纹T恤"), WardrobeItem("shangyi_3", "针织毛衣")),
            listOf(WardrobeItem("xiazhuang_1", "牛仔裤"), WardrobeItem("xiazhuang_2", "休闲短裤"), WardrobeItem("xiazhuang_3", "百褶裙")),
            listOf(WardrobeItem("taozhuang_1", "西装套装"), WardrobeItem("taozhuang_2", "运动套装"), WardrobeItem("taozhuang_3", "连衣裙")),
            listOf(WardrobeItem("waitao_1", "风衣"), WardrobeItem("waitao_2", "羽绒服"), WardrobeItem("waitao_3", "夹克")),
            listOf(WardrobeItem("peishi_1", "围巾"), WardrobeItem("peishi_2", "帽子"), WardrobeItem("peishi_3", "手表")),
            listOf(WardrobeItem("xiezi_1", "运动鞋"), WardrobeItem("xiezi_2", "皮鞋"), WardrobeItem("xiezi_3", "凉鞋"))
        )

        fun tabListener(owner: WardrobeFragment): TabListener? = owner.tabListener

        /**
         * Returns tab unchanged, so tabIndex(f, 2) is 2.
         */
        fun tabIndex(owner: WardrobeFragment, tab: Int): Int = tab

        fun refresh(owner: WardrobeFragment) = owner.refresh()

        fun wardrobeItems(owner: WardrobeFragment): List<Any?> = owner.items

        /**
         * Sets the key only; the list shows the new choice after the next refresh.
         */
        fun setSelectedItem(owner: WardrobeFragment, key: String) {
            owner.selectedKey = key
        }

        fun itemListener(owner: WardrobeFragment): ItemListener? = owner.itemListener
    }
}
