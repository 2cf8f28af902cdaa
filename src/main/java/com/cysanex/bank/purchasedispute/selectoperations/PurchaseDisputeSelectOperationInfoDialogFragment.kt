package com.cysanex.bank.purchasedispute.selectoperations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.cysanex.bank.business.ui.common.ViewBindingDialogFragment
import com.cysanex.bank.databinding.DialogFragmentPurchaseDisputeSelectOperationInfoBinding
import io.reactivex.disposables.CompositeDisposable

/**
 * The find-agency action is supplied by the caller. The dialog does not dismiss itself when that
 * action runs.
 */
class PurchaseDisputeSelectOperationInfoDialogFragment(private val findAgencyClick: () -> Unit) :
    ViewBindingDialogFragment<DialogFragmentPurchaseDisputeSelectOperationInfoBinding>() {
    override val bindingInflater: (LayoutInflater) -> DialogFragmentPurchaseDisputeSelectOperationInfoBinding =
        DialogFragmentPurchaseDisputeSelectOperationInfoBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.findAgencyButton.setOnClickListener(::onFindAgencyClicked)
        binding.closeButton.setOnClickListener(::onDismissClicked)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This dialog has no subscriptions to register.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        //no-op
    }

    private fun onFindAgencyClicked(view: View) {
        findAgencyClick.invoke()
    }

    private fun onDismissClicked(view: View) {
        dismiss()
    }
}
