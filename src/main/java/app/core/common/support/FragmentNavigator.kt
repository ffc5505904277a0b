/*
 * Holds one eagerly created instance whose application stays null until init is called; a later
 * init replaces the stored application.
 */
package app.core.common.support

import android.app.Application

/** Permission-helper singleton, given the application by InitProvider before Application.onCreate. */
class FragmentNavigator private constructor() {
    var application: Application? = null
        private set

    fun init(app: Application) {
        application = app
    }

    companion object {
        private val instance = FragmentNavigator()

        @JvmStatic
        fun getInstance(): FragmentNavigator = instance
    }
}
