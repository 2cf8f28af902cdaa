package com.cysanex.bank.purchasedispute.success

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import com.cysanex.bank.business.ui.common.ViewBindingDialogFragment
import com.cysanex.bank.databinding.DialogFragmentPurchaseDisputeValidationNewCardBinding
import io.reactivex.disposables.CompositeDisposable

/**
 * showDisclaimer only toggles the disclaimer view. findAgencyClick is called as given, and the
 * dialog does not dismiss itself afterwards.
 */
class PurchaseDisputeNewCardDialogFragment(
    private val showDisclaimer: Boolean,
    private val findAgencyClick: () -> Unit,
) : ViewBindingDialogFragment<DialogFragmentPurchaseDisputeValidationNewCardBinding>() {

    override val bindingInflater: (LayoutInflater) -> DialogFragmentPurchaseDisputeValidationNewCardBinding =
        DialogFragmentPurchaseDisputeValidationNewCardBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.disclaimer.isVisible = showDisclaimer
        binding.findAgencyButton.setOnClickListener { onFindAgencyButtonClick() }
        binding.closeButton.setOnClickListener { onCloseButtonClick() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Lets the dialog be dismissed by cancelling, not only through closeButton.
            isCancelable = true
        }
    }

    /**
     * There are no streams to observe in this dialog.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
    }

    private fun onFindAgencyButtonClick() {
        findAgencyClick()
    }

    private fun onCloseButtonClick() {
        dismiss()
    }
}
