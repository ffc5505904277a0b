package com.fenmelin.main.image

/** An image of an image list; [url] is what Glide loads. */
class ImageItem(val url: String)
