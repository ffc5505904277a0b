package app.common.util

import com.welveto.application.MainApplication

object CoverUtil {
    /** The cover a new cookbook gets: the app's placeholder image, as a resource URI. */
    fun defaultCover(): String =
        "android.resource://${MainApplication.CONTEXT.packageName}/mipmap/ic_image_placeholder"
}
