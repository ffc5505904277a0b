/*
 * Wires the "mine" tab's rows. Feedback opens FeedbackActivity, and update asks
 * MainUpdateViewModel to check against the installed version. The agreement and the policy open
 * bundled asset pages, and revoke clears stored data after confirmation. Update results come
 * through mainUpdate and each one is shown in an AlertDialog.
 */
package app.ui.tabs.fourth

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.common.util.CookbookPrefs
import app.cookbook.model.FragmentNavigator
import app.ui.dialog.PrivacyRevokeDialog
import com.model.data.UpdateRequest
import com.app.ui.feedback.FeedbackActivity
import com.client.viewmodel.MainUpdateViewModel
import com.common.util.AppInfo
import app.common.util.StatusBarHelper
import com.mh.battery.xylc.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** "Mine" tab: feedback, update check, the two documents and withdrawing privacy consent. */
class FourthTabFragment : Fragment(R.layout.h1_fragment_mine) {

    /**
     * Koin supplies the model scoped to this fragment, so it survives configuration changes.
     */
    private val updateViewModel: MainUpdateViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        StatusBarHelper.fitStatusBar(requireActivity(), view.findViewById(R.id.h1_mine_title))
        view.findViewById<TextView>(R.id.h1_mine_version).text = "当前版本 v" + AppInfo.getVersionName()
        view.findViewById<View>(R.id.h1_mine_feedback).setOnClickListener {
            startActivity(Intent(requireContext(), FeedbackActivity::class.java))
        }
        view.findViewById<View>(R.id.h1_mine_update).setOnClickListener {
            // The request carries only the installed version name.
            updateViewModel.checkForUpdate(UpdateRequest(AppInfo.getVersionName()))
        }
        view.findViewById<View>(R.id.h1_mine_agreement).setOnClickListener {
            FragmentNavigator.openWebPage(requireContext(), "file:///android_asset/user_agreement.html", "用户协议")
        }
        view.findViewById<View>(R.id.h1_mine_policy).setOnClickListener {
            FragmentNavigator.openSimpleWeb(requireContext(), "file:///android_asset/privacy_policy.html", "隐私政策")
        }
        view.findViewById<View>(R.id.h1_mine_revoke).setOnClickListener { showRevokeDialog() }
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed. A value
        // already held when observing starts is delivered at once, so it opens a dialog again.
        updateViewModel.mainUpdate.observe(viewLifecycleOwner) { info ->
            AlertDialog.Builder(requireContext())
                .setTitle("发现新版本 v" + info.versionName)
                .setMessage(info.content)
                .setPositiveButton("知道了", null)
                .show()
        }
    }

    /** Confirmed: everything the app stored (consent included) is cleared and the app closes. */
    private fun showRevokeDialog() {
        val dialog = PrivacyRevokeDialog(requireActivity())
        dialog.setListener(object : PrivacyRevokeDialog.StatusFeedbackRepository {
            override fun onConfirm() {
                // Preferences are cleared first; finishAffinity then finishes this activity and
                // those below it in the task.
                CookbookPrefs.clear()
                requireActivity().finishAffinity()
            }
        })
        dialog.show()
    }
}
