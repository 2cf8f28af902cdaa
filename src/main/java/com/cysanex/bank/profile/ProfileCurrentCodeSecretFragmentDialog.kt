/*
 * Dialog shown through view binding that offers two ways out: the main button and the close icon
 * only dismiss it, while the cancel text finishes the whole host activity.
 */
package com.cysanex.bank.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.cysanex.bank.business.ui.common.ViewBindingDialogFragment
import com.cysanex.bank.databinding.DialogCurrentCodeSecretBinding
import io.reactivex.disposables.CompositeDisposable

class ProfileCurrentCodeSecretFragmentDialog :
    ViewBindingDialogFragment<DialogCurrentCodeSecretBinding>() {

    override fun getBindingInflater(): (LayoutInflater) -> DialogCurrentCodeSecretBinding =
        DialogCurrentCodeSecretBinding::inflate


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().apply {
            dialogCurrentCodeSecretButton.setOnClickListener {
                dismiss()
            }
            dialogCurrentCodeSecretClose.setOnClickListener {
                dismiss()
            }
            cancelText.setOnClickListener {
                requireActivity().finish()
            }
        }
    }

    /**
     * Left empty because this dialog starts no Rx subscriptions of its own.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
    }
}
