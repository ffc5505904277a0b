package u30b6u30e8u3049u30e8.u30e8u307cu30b6u30b6u30e8u307cu30b6u307cu30b6

/**
 * Last index of [needle] in [text], in the shape of a default-argument bridge: bit 2 of [mask]
 * means [startIndex] is defaulted (to the end), bit 4 that [ignoreCase] is (to false).
 */
object u3049u307cu307cu30b6_2 {
    @JvmStatic
    fun ヨぉヨぼヨぉ(text: CharSequence, needle: String, startIndex: Int, ignoreCase: Boolean, mask: Int, marker: Any?): Int =
        text.lastIndexOf(
            needle,
            if (mask and 2 != 0) text.lastIndex else startIndex,
            if (mask and 4 != 0) false else ignoreCase
        )
}
