package app.core.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats the date with a SimpleDateFormat [pattern]. */
fun Date.format(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(this)
