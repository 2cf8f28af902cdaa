package com.cysanex.bank.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.cysanex.bank.business.ui.common.ViewBindingDialogFragment
import com.cysanex.bank.databinding.DialogCodeSecretErrorBinding
import io.reactivex.disposables.CompositeDisposable

/**
 * Error dialog of the secret code flow, with a back action and a cancel action. A dialog that
 * Android makes again (rotation, restore) has neither, and either tap only dismisses it.
 */
class ProfileCodeSecretErrorDialogFragment(
    private val onBack: (() -> Unit)?,
    private val onCancel: (() -> Unit)?
)
    : ViewBindingDialogFragment<DialogCodeSecretErrorBinding>() {

    constructor() : this(null, null)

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
            onBack?.invoke() ?: dismiss()
        }

        getBinding().cancelText.setOnClickListener {
            onCancel?.invoke() ?: dismiss()
        }
    }
}
