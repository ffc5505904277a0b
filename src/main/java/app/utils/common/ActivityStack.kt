/*
 * A singleton list of activities kept in the order they were added.
 */
package app.utils.common

import android.app.Activity

/** Activities recorded by the application, looked up by class. */
class ActivityStack private constructor() {
    private val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    /**
     * Returns the most recently added match. The class must match exactly, so a subclass instance
     * doesn't match its parent class.
     */
    fun getActivity(cls: Class<*>): Activity? = activities.lastOrNull { it.javaClass == cls }

    companion object {
        private val instance = ActivityStack()

        @JvmStatic
        fun getInstance(): ActivityStack = instance
    }
}
