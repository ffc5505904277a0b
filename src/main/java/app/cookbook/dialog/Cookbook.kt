package app.cookbook.dialog

import app.util.common.TimeUtils

/** A stored cookbook (kept as JSON by [SpeedTestFragment]); [time] is when it was saved. */
class Cookbook {
    var id: Int = 0
    var cover: String? = null
    var title: String? = null
    var steps: MutableList<CookbookStep> = ArrayList()
    var time: String = TimeUtils.currentTime()
}
