package common.media.helper.image

import android.content.Context
import android.net.Uri
import android.os.Environment
import java.io.File

object FileUtils {
    /** The file path of a file URI; "" when there is none. */
    fun getPath(context: Context, uri: Uri?): String = uri?.path ?: ""

    fun getRootDir(): File = Environment.getExternalStorageDirectory()
}
