package app.cookbook.dialog

/** One step of a [Cookbook]. */
class CookbookStep {
    var isSelected: Boolean = false
    var ingredient: String? = null
    var amount: String? = null
    var description: String? = null
    var image: String? = null
}
