/*
 * Builds, shows and returns a PopinDialog filled with the secure-key transaction strings. The
 * caller's listener is not set on the popin directly. Instead a wrapper receives each event, tags
 * it under LogoutTag.SECURE_KEY_LOGOUT and then forwards it. Cancel and logout send the popin's
 * label, close sends a close hit, and dismiss sends a display hit.
 */
package com.cysanex.cbankmfa.ui.securekey.popin

import android.content.Context
import com.cysanex.cbankmfa.StringResourceIds
import com.cysanex.cbankmfa.taggage.LogoutTag
import com.cysanex.cbankmfa.taggage.MfaPowerTag
import com.cysanex.cbankmfa.ui.popin.PopinDialog
import com.cysanex.cbankmfa.ui.popin.PopinListener

interface SecureKeyPopinFactory {

    object SecureKeyPopinCreator {
        fun create(
            spf: SecureKeyPopinFactory,
            context: Context,
            listener: PopinListener,
            mfaPowerTagService: MfaPowerTag
        ): PopinDialog {
            val popin = PopinDialog.create(context)

            popin.setTitle(context.getString(StringResourceIds.sca_transaction_popin_title))
            popin.setDescription(context.getString(StringResourceIds.sca_transaction_popin_des))
            popin.setCancelLabel(context.getString(StringResourceIds.sca_transaction_popin_cancel_button))
            popin.setLogoutText(context.getString(StringResourceIds.sca_transaction_popin_logout_button))

            // Each wrapper method tags first and only then calls the caller's listener.
            popin.setListener(object : PopinListener {
                override fun onCancel() {
                    // The label is read back from the popin at click time, so it is the text set
                    // above.
                    mfaPowerTagService.tagDialogClick(LogoutTag.SECURE_KEY_LOGOUT, popin.getCancelLabel())
                    listener.onCancel()
                }

                override fun onLogout() {
                    mfaPowerTagService.tagDialogClick(LogoutTag.SECURE_KEY_LOGOUT, popin.getLogoutText())
                    listener.onLogout()
                }

                override fun onClose() {
                    mfaPowerTagService.tagDialogClose(LogoutTag.SECURE_KEY_LOGOUT)
                    listener.onClose()
                }

                override fun onDismiss() {
                    mfaPowerTagService.tagDialogDisplay(LogoutTag.SECURE_KEY_LOGOUT)
                    listener.onDismiss()
                }
            })

            // The listener is set before show, so events from the first display are already
            // tagged.
            popin.show()

            return popin
        }
    }
}
