/*
 * Builds the intent with Anko's createIntent, which puts each pair's value as an extra of matching
 * type, then starts it either plainly or for a result. start only forwards to startActivity.
 */
package app.core.core.intent

import android.app.Activity
import android.content.Context
import org.jetbrains.anko.internals.AnkoInternals

/** Starts an activity with extras given as key/value pairs. */
object ActivityStarter {
    fun start(activity: Activity, cls: Class<out Activity>, extras: Array<out Pair<String, Any?>>) =
        startActivity(activity, cls, extras)

    fun startActivity(context: Context, cls: Class<out Activity>, extras: Array<out Pair<String, Any?>>) =
        context.startActivity(AnkoInternals.createIntent(context, cls, extras))

    /**
     * The result returns to this activity's onActivityResult with requestCode.
     */
    fun startActivityForResult(activity: Activity, cls: Class<out Activity>, requestCode: Int, vararg extras: Pair<String, Any?>) =
        activity.startActivityForResult(AnkoInternals.createIntent(activity, cls, extras), requestCode)
}
