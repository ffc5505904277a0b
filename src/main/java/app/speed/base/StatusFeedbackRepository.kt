/*
 * Runs initView after each view creation, but runs lazyLoad only once per fragment instance, on
 * its first onResume, guarded by loaded.
 */
package app.speed.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** Base fragment: inflates [getLayoutId], calls [initView] once the view exists and [lazyLoad] on the first resume. */
abstract class StatusFeedbackRepository : Fragment() {
    /**
     * Not reset when the view is destroyed, so a fragment whose view is rebuilt from the back
     * stack does not load again.
     */
    private var loaded = false

    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun lazyLoad()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        if (!loaded) {
            loaded = true
            lazyLoad()
        }
    }
}
