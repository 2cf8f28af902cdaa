/*
 * Shows the forgotten secure-key screen, from which the user can start a new enrollment, open the
 * blocked-enrollment screen or read a help dialog with a call button. The isSMSLocked navigation
 * argument decides which of the two enrollment activities opens. On tablets the fragment tells the
 * host, through HubSecureKeyInterface, that processing is on when the view is created and off when
 * the user leaves. Enrollment is started for result with request code 10, and when a result for
 * that code comes back, the fragment navigates up.
 */
package com.cysanex.bank.mfa.hubprofil

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.cysanex.bank.R
import com.cysanex.bank.ViewIds
import com.cysanex.bank.common.fragment.BehaviorFragment
import com.cysanex.bank.common.helper.AppInfoHelper
import com.cysanex.bank.mfa.enrollment.MfaEnrollmentSimplifiedActivity
import com.cysanex.bank.mfa.enrollment.blocked.MfaEnrollmentBlockedActivity
import com.cysanex.bank.profile.NewProfileActivity
import com.cysanex.bank.rgpd.model.RgpdClassicPopin

class HubSecurekeyForgottenFragment : BehaviorFragment() {

    private val navArgs: NavArgsLazy<HubSecurekeyForgottenFragmentArgs> = navArgs()
    private val viewModel
        get() = navArgs.value

    override val layoutId: Int get() = R.layout.forgotten_securekey_code_hub

    override val menuId: Int? get() = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Failing here with IllegalStateException when the view is created is what lets the later
        // casts to HubSecureKeyInterface go unchecked.
        if (activity !is HubSecureKeyInterface) {
            error("activity be implement HubSecureKeyInterface")
        }

        // Processing is switched on only on tablets, but the system-back callback below switches
        // it off on every device.
        if (AppInfoHelper.isTablet()) (activity as HubSecureKeyInterface).setProcessing(true)

        // back_return is looked up with a safe call, so a layout without it still works;
        // button_create and help_button must exist in the layout.
        requireView().findViewById<LinearLayout>(ViewIds.back_return)?.setOnClickListener { onBackClick(it) }
        requireView().findViewById<Button>(ViewIds.button_create).setOnClickListener { onCreateClick(it) }
        requireView().findViewById<View>(ViewIds.help_button).setOnClickListener { onHelpClick(it) }

        // Registered with the view as lifecycle owner, so the callback is removed when the
        // view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            (activity as HubSecureKeyInterface).setProcessing(false)
            // The enabled callback replaces the default back handling, so the fragment has to pop
            // the back stack itself.
            this@HubSecurekeyForgottenFragment.findNavController().popBackStack()
        }.isEnabled = true
    }

    private fun onHelpClick(view: View) {
        showForgottenDialog()
    }

    private fun onCreateClick(view: View) {

        // The profile hub sets isSMSLocked to true only when the cached card status is BLOCKED.
        if (viewModel.isSMSLocked)
            openBlockedEnrollment()
        else
            startEnrollment()
    }

    private fun onBackClick(view: View) {
        if (AppInfoHelper.isTablet()) (activity as HubSecureKeyInterface).setProcessing(false)
        findNavController().popBackStack()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The resultCode and data are ignored, so a cancelled enrollment also closes this screen.
        if (requestCode == 10) {
            findNavController().navigateUp()
        }
    }

    private fun startEnrollment() {

        Intent(requireContext(), MfaEnrollmentSimplifiedActivity::class.java).also {
            // This boolean extra is passed on to the enrollment activity, which decides what to do
            // with it.
            it.putExtra("isPopinNotActive", true)
            startActivityForResult(it, 10)
        }
    }

    private fun openBlockedEnrollment() {
        Intent(requireContext(), MfaEnrollmentBlockedActivity::class.java).run {
            startActivity(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun showForgottenDialog(){
        // The call button dismisses the dialog and then asks the host for call permission, which
        // requires the host activity to be a NewProfileActivity.
        RgpdClassicPopin(
                requireContext(),
                titleRes = R.string.popin_cbank_forgotten_securekey_title,
                descRes = R.string.popin_cbank_forgotten_securekey_desc,
                buttonTextRes = R.string.popin_profil_call_number,
                underlineTextRes = R.string.popin_cbank_forgotten_securekey_bottom_desc,
                buttonCallBack = { dialog ->
                    dialog.dismiss()
                    (requireActivity() as NewProfileActivity).requestCallPermission()
                },
                null
        ).buildInfoDialog()
    }

    companion object
}
