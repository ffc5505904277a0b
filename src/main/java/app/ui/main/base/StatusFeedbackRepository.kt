/*
 * A Fragment base class: onCreateView inflates the subclass's layout, then onViewCreated calls
 * setupViews, so subclasses can look up their views there.
 */
package app.ui.main.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** Base of the tab fragments: shows [getLayoutId] and calls [setupViews] once the view exists. */
abstract class StatusFeedbackRepository : Fragment() {

    abstract fun getLayoutId(): Int

    abstract fun setupViews()

    /**
     * These hooks do nothing here; subclasses override only the ones they need.
     */
    open fun onDialogShown() {}

    open fun onClearCache() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }
}
