/*
 * readPictureDegree turns a picture's EXIF orientation into degrees, which rotateBitmap can apply
 * to turn the decoded bitmap upright.
 */
package common.media.helper.image

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface

object BitmapUtils {
    /** The rotation (0, 90, 180, 270) recorded in the picture's EXIF orientation. */
    fun readPictureDegree(path: String): Int = try {
        when (ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    } catch (e: Exception) {
        // Any failure reading the file counts as no rotation.
        0
    }

    fun rotateBitmap(bitmap: Bitmap, degree: Int): Bitmap {
        val matrix = Matrix().apply { postRotate(degree.toFloat()) }
        // Filtering is on to smooth the result; at 90 or 270 degrees the width and height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
