package u30b6u30e8u3049u30e8.u307cu30b6u307cu30b6u30b6u307cu3049

/** Orders the collected image paths newest first (the media query gives them oldest first), each once. */
object u307cu30b6u3049u30e8u307cu30b6u3049u30b6u3049 {
    @JvmStatic
    fun ヨぼザザヨぼザぼザ(list: List<String>): Iterable<String> = list.asReversed().distinct()
}
