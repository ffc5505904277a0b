package common.util.core

object NumberUtils {
    private val NUMBER = Regex("\\d+(\\.\\d+)?")

    /** True for a plain non-negative decimal such as "30" or "4.9". */
    fun isNumber(s: String): Boolean = NUMBER.matches(s)
}
