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
            val popin = PopinDialog.factory.create(context)

            popin.title = context.getString(StringResourceIds.sca_transaction_popin_title)
            popin.description = context.getString(StringResourceIds.sca_transaction_popin_des)
            popin.cancelLabel = context.getString(StringResourceIds.sca_transaction_popin_cancel_button)
            popin.logoutText = context.getString(StringResourceIds.sca_transaction_popin_logout_button)

            // Each action is tagged under SECURE_KEY_LOGOUT before it is forwarded. The caller's
            // listener is never attached to the popin directly, so every action passes through
            // tagging.
            popin.listener = object : PopinListener {
                override fun onCancel() {
                    // The label is read when the click happens, so the tag carries whatever cancel
                    // or logout text the popin shows at that moment.
                    mfaPowerTagService.tagLogoutClick(LogoutTag.SECURE_KEY_LOGOUT, popin.cancelLabel)
                    listener.onCancel()
                }

                override fun onLogout() {
                    mfaPowerTagService.tagLogoutClick(LogoutTag.SECURE_KEY_LOGOUT, popin.logoutText)
                    listener.onLogout()
                }

                override fun onClose() {
                    mfaPowerTagService.tagLogoutClose(LogoutTag.SECURE_KEY_LOGOUT)
                    listener.onClose()
                }

                override fun onDismiss() {
                    mfaPowerTagService.tagLogoutDismiss(LogoutTag.SECURE_KEY_LOGOUT)
                    listener.onDismiss()
                }
            }

            // The wrapper listener is set before show, so even the first user action is tagged.
            popin.show()

            return popin
        }
    }
}
