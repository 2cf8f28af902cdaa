/*
 * Shows the second enrollment tutorial popin. It builds a PopinDialog from string resources and
 * wraps the caller's PopinListener, so each cancel, logout, close and dismiss callback first
 * reports a tag under LogoutTag.ENROLLMENT_LOGOUT through MfaPowerTag and then forwards to the
 * caller. It then displays the dialog. Classes implementing the interface call show with a Context
 * as receiver.
 */
package com.cysanex.cbankmfa.ui.enrollment.popin

import android.content.Context
import com.cysanex.cbankmfa.R
import com.cysanex.cbankmfa.taggage.LogoutTag
import com.cysanex.cbankmfa.taggage.MfaPowerTag
import com.cysanex.cbankmfa.ui.popin.PopinDialog
import com.cysanex.cbankmfa.ui.popin.PopinListener

interface SecondTutorialPopin {

    fun Context.show(
        listener: PopinListener,
        mfaPowerTagService: MfaPowerTag
    ) {
        val dialog = PopinDialog.create(this).apply {
            // Inside apply the receiver is the dialog, so this@show is needed to reach the Context
            // for string lookups.
            setTitle(this@show.getString(R.string.sca_second_tutorial_popin_title))
            setDescription(this@show.getString(R.string.sca_second_tutorial_popin_des))
            setCancelLabel(this@show.getString(R.string.sca_second_tutorial_popin_cancel_button))
            setLogoutText(this@show.getString(R.string.sca_second_tutorial_popin_logout_button))
            setListener(object : PopinListener {
                override fun onCancel() {
                    // The label is read back from the dialog, so the tag carries the same text
                    // that was set on it above.
                    mfaPowerTagService.tagDialogClick(LogoutTag.ENROLLMENT_LOGOUT, getCancelLabel())
                    listener.onCancel()
                }

                override fun onLogout() {
                    mfaPowerTagService.tagDialogClick(LogoutTag.ENROLLMENT_LOGOUT, getLogoutText())
                    listener.onLogout()
                }

                override fun onClose() {
                    mfaPowerTagService.tagDialogClose(LogoutTag.ENROLLMENT_LOGOUT)
                    listener.onClose()
                }

                override fun onDismiss() {
                    mfaPowerTagService.tagDialogDisplay(LogoutTag.ENROLLMENT_LOGOUT)
                    listener.onDismiss()
                }

            })
        }
        // The dialog is shown only after the wrapping listener is attached, so no callback can
        // skip the tagging.
        dialog.show()
    }
}
