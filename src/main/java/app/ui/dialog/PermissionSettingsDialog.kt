/*
 * Shows a dialog saying a permission is missing and where to enable it in the system settings. The
 * type passed at construction picks camera, storage or location wording. setupViews fills in the
 * title and the hint. It wires one button to open this app's details page in Settings and the
 * other to just close, then attaches views into the container. The context must be an Activity,
 * because the settings button and the container setup both cast it.
 */
package app.ui.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.FrameLayout
import android.widget.TextView

import com.mh.battery.xylc.R.id
import com.mh.battery.xylc.R.layout
import com.umeng.umzid.R

import app.util.view.DialogViews

class PermissionSettingsDialog(
    context: Context,
    private var type: Int
) : BaseDialog(context) {

    private var context: Context? = context

    override fun getLayoutId(): Int {
        return layout.dialog_permission_setting
    }

    @SuppressLint("SetTextI18n")
    override fun setupViews() {
        // Type 1 means camera, 2 storage and 3 location. Any other value leaves the layout's own
        // title and content text unchanged.
        if (type == 1) {
            findViewById<TextView>(id.permission_tip_wm_title).text = "无法使用相机"
            // The app name is read from resources at display time, so the hint path always matches
            // the installed app's label.
            findViewById<TextView>(id.permission_tip_wm_content).text =
                "在【设置】>【应用程序】>【${context?.resources?.getString(R.string.app_name)}】>【权限】>【相机】中启用照相机"
        } else if (type == 2) {
            findViewById<TextView>(id.permission_tip_wm_title).text = "无法使用存储权限"
            findViewById<TextView>(id.permission_tip_wm_content).text =
                "在【设置】>【应用程序】>【${context?.resources?.getString(R.string.app_name)}】>【权限】>【存储】中启用照片存储权限"
        } else if (type == 3) {
            findViewById<TextView>(id.permission_tip_wm_title).text = "无法使用定位权限"
            findViewById<TextView>(id.permission_tip_wm_content).text =
                "在【设置】>【应用程序】>【${context?.resources?.getString(R.string.app_name)}】>【权限】>【定位】中启用定位权限"
        }
        findViewById<TextView>(id.bt_cancle).setOnClickListener {
            // 跳转到系统的应用程序详情页面
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // Builds a package: URI from this app's own package name, so Settings opens this app's
            // details page.
            intent.data = Uri.fromParts("package", (context as Activity).packageName, null)
            (context as Activity).startActivity(intent)
            // Dismisses right after starting the settings screen, so the dialog is gone when the
            // user comes back.
            dismiss()
        }
        findViewById<TextView>(id.bt_quit).setOnClickListener { dismiss() }
        // 找到容器
        val adContainer = findViewById<FrameLayout>(id.fl_container)
        DialogViews.attachToContainer(context as Activity, adContainer)
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun getEnterAnimator(): Nothing? {
        return null
    }

    override fun getExitAnimator(): Nothing? {
        return null
    }
}
