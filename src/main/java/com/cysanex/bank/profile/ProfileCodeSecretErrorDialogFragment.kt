package com.cysanex.bank.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.cysanex.bank.business.ui.common.ViewBindingDialogFragment
import com.cysanex.bank.databinding.DialogCodeSecretErrorBinding
import io.reactivex.disposables.CompositeDisposable

/**
 * Error dialog of the secret code flow, with a back action and a cancel action.
 */
class ProfileCodeSecretErrorDialogFragment(
    private val onBack: () -> Unit,
    private val onCancel: () -> Unit
)
    : ViewBindingDialogFragment<DialogCodeSecretErrorBinding>() {

    /**
     * This dialog has no streams to subscribe to.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {

    }

    override fun getBindingInflater(): (LayoutInflater) -> DialogCodeSecretErrorBinding =
        DialogCodeSecretErrorBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Neither handler dismisses the dialog; the lambdas passed in decide what happens next.
        getBinding().dialogCodeSecretButton.setOnClickListener {
            onBack()
        }

        getBinding().cancelText.setOnClickListener {
            onCancel()
        }
    }
}
