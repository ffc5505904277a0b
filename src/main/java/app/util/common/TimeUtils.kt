/*
 * Each call builds a new formatter in the device's default locale.
 */
package app.util.common

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object TimeUtils {
    /** Now, as "yyyy-MM-dd HH:mm". */
    fun currentTime(): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date())
}
