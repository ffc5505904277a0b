package app.speed.core

import java.util.Locale

/** Turns a speed in KB/s into MB/s for display. */
object SizeFormatter {
    class SizeEntry(val value: Double)

    fun formartkbSize(size: Long): SizeEntry = SizeEntry(size / 1024.0)

    fun formatDouble(value: Double): String = String.format(Locale.US, "%.2f", value)
}
