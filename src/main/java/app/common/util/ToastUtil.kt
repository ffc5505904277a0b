/*
 * Shows a short toast from the application context; a null message shows empty text.
 */
package app.common.util

import android.widget.Toast
import com.welveto.application.MainApplication

/** The app's one toaster. */
object ToastUtil {
    @JvmStatic
    fun show(msg: String?) {
        Toast.makeText(MainApplication.CONTEXT, msg ?: "", Toast.LENGTH_SHORT).show()
    }
}
