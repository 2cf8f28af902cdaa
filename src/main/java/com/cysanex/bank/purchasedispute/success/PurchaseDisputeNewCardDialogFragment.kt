/*
 * Shows a cancelable dialog with an optional disclaimer, a find-agency button and a close button.
 * The caller passes in whether the disclaimer shows and what the find-agency button does. Only the
 * close button dismisses the dialog.
 */
package com.cysanex.bank.purchasedispute.success

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import com.cysanex.bank.business.ui.common.ViewBindingDialogFragment
import com.cysanex.bank.databinding.PurchaseDisputeNewCardValidationBinding
import io.reactivex.disposables.CompositeDisposable

class PurchaseDisputeNewCardDialogFragment(
    private val showDisclaimer: Boolean,
    private val findAgencyClick: () -> Unit,
) : ViewBindingDialogFragment<PurchaseDisputeNewCardValidationBinding>() {

    override fun getBindingInflater(): (LayoutInflater) -> PurchaseDisputeNewCardValidationBinding =
        PurchaseDisputeNewCardValidationBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBinding().disclaimer.isVisible = showDisclaimer
        getBinding().findAgencyButton.setOnClickListener { onFindAgencyButtonClick() }
        getBinding().closeButton.setOnClickListener { onCloseButtonClick() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            isCancelable = true
        }
    }

    /**
     * Left empty because the dialog has no reactive streams to subscribe.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
    }

    /**
     * Runs the caller's callback and leaves the dialog open, so the callback decides what happens
     * next.
     */
    private fun onFindAgencyButtonClick() {
        findAgencyClick()
    }

    private fun onCloseButtonClick() {
        dismiss()
    }
}
