/*
 * Shows an information dialog with two buttons. The find-agency button runs the callback given to
 * the constructor, and the close button dismisses the dialog. The caller decides what finding an
 * agency does.
 */
package com.cysanex.bank.purchasedispute.selectoperations

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.cysanex.bank.business.ui.common.ViewBindingDialogFragment
import com.cysanex.bank.databinding.PurchaseDisputeSelectOperationInfoBinding
import io.reactivex.disposables.CompositeDisposable

class PurchaseDisputeSelectOperationInfoDialogFragment(private val findAgencyClick: () -> Unit) :
    ViewBindingDialogFragment<PurchaseDisputeSelectOperationInfoBinding>() {
    override fun getBindingInflater(): (LayoutInflater) -> PurchaseDisputeSelectOperationInfoBinding =
        PurchaseDisputeSelectOperationInfoBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The find-agency button only runs the callback and does not dismiss the dialog by itself.
        getBinding().findAgencyButton.setOnClickListener(::onFindAgencyClicked)
        getBinding().closeButton.setOnClickListener(::onDismissClicked)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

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
