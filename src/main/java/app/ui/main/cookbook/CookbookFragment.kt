/*
 * Shows the stored Cookbook entries in a list under a header with the current time, and lets the
 * user add, edit or delete entries through dialogs. setupViews builds the RecyclerView and
 * adapter, then wires item clicks and the add button. Every dialog callback ends in
 * updateEmptyState, which reloads entries from SpeedTestFragment and switches between the list and
 * the empty placeholder. The adapter must exist before that refresh runs, because it is filled
 * only through a null-safe call.
 */
package app.ui.main.cookbook

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mh.battery.xylc.R

import app.cookbook.dialog.Cookbook
import app.cookbook.dialog.CookbookEditDialog
import app.cookbook.dialog.NetworkUtils
import app.cookbook.dialog.SpeedTestFragment
import app.ui.main.base.StatusFeedbackRepository
import app.util.common.ClickHelper
import app.common.util.StatusBarHelper
import app.util.common.TimeUtils
import app.widget.recycler.adapter.base.BaseCookbookAdapter

class CookbookFragment : StatusFeedbackRepository() {

    var adapter: CookbookAdapter? = null

    override fun getLayoutId(): Int = R.layout.fragment_cookbook

    override fun setupViews() {
        // Pads the top bar by the status bar inset so the header is not drawn under it.
        StatusBarHelper.instance.applyTopInset(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarHelper.instance.setLightMode(requireActivity(), false)

        // The time is read once at setup and not refreshed while the fragment stays open.
        requireView().findViewById<TextView>(R.id.tv_time).text = "时间：" + TimeUtils.currentTime()

        requireView().findViewById<RecyclerView>(R.id.rv_cookbook).layoutManager =
            LinearLayoutManager(requireActivity())

        adapter = CookbookAdapter(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rv_cookbook).adapter = adapter

        // First refresh: fills the adapter, or shows the placeholder when nothing is stored.
        updateEmptyState()

        adapter?.setOnItemClickListener(object : BaseCookbookAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseCookbookAdapter, view: View, position: Int) {
                // Reloads stored data on every item click, before the clicked view is checked, so
                // the list shows the current entries even if the click matches neither button.
                updateEmptyState()
                // Assumes every adapter item is a Cookbook; any other item type would throw here.
                val item = adapter.getItem(position) as Cookbook
                when (view.id) {
                    R.id.item_delete -> {
                        val deleteDialog = NetworkUtils(requireActivity())
                        deleteDialog.setOnClickListen(object : NetworkUtils.StatusFeedbackRepository {
                            override fun onClick() {
                                // The entry is removed only after the user confirms in the dialog,
                                // and the list is then refreshed.
                                SpeedTestFragment.removeCookbook(item)
                                updateEmptyState()
                            }
                        })
                        deleteDialog.show()
                    }
                    R.id.item_edit -> {
                        // Passing the item opens the dialog on an existing entry, while the add
                        // button below opens it without one to create a new entry.
                        val editDialog = CookbookEditDialog(requireActivity(), item)
                        editDialog.setOnSavedListener(object : CookbookEditDialog.StatusFeedbackRepository {
                            override fun onSaved() {
                                updateEmptyState()
                            }
                        })
                        editDialog.show()
                    }
                }
            }
        })

        val ivAdd = requireView().findViewById<ImageView>(R.id.iv_add)
        ClickHelper.instance.bind(ivAdd, object : ClickHelper.Callback {
            override fun onClick() {
                val dialog = CookbookEditDialog(requireActivity())
                dialog.setOnSavedListener(object : CookbookEditDialog.StatusFeedbackRepository {
                    override fun onSaved() {
                        updateEmptyState()
                    }
                })
                dialog.show()
            }
        })
    }

    // Shows the list when entries exist, otherwise the empty placeholder
    fun updateEmptyState() {
        if (SpeedTestFragment.loadCookbooks().isNotEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_cookbook).visibility = View.VISIBLE
            adapter?.setData(SpeedTestFragment.loadCookbooks())
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_cookbook).visibility = View.GONE
        }
    }

    override fun onDialogShown() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Calls onClearCache when the view is torn down; here that override does nothing.
        onClearCache()
    }

    override fun onClearCache() {
    }
}
