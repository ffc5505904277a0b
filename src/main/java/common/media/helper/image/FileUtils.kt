package common.media.helper.image

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File

object FileUtils {
    /** The file path behind [uri]: a file URI's path, or a media row's data column; "" when unknown. */
    fun getPath(context: Context, uri: Uri?): String {
        if (uri == null) return ""
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst()) return it.getString(0) ?: ""
            }
            return ""
        }
        return uri.path ?: ""
    }

    fun getRootDir(): File = Environment.getExternalStorageDirectory()
}
