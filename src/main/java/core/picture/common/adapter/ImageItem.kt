package core.picture.common.adapter

/** A cell of the picture grid: [viewType] 1 is one cell, 2 a full row. */
class ImageItem(val path: String, val viewType: Int) {
    var isSelected: Boolean = false
}
