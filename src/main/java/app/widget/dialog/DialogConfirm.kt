package app.widget.dialog

import android.app.Activity
import app.cookbook.dialog.NetworkUtils

/** Asks with the app's confirm dialog and runs [onConfirm] only when the user confirms. */
fun Activity.dialog_confirm(onConfirm: () -> Unit) {
    val dialog = NetworkUtils(this)
    dialog.setOnClickListen(object : NetworkUtils.StatusFeedbackRepository {
        override fun onClick() = onConfirm()
    })
    dialog.show()
}
