/*
 * A dialog fragment on the rooted-phone layout whose only action opens the login web page in an
 * external app. The binding comes from an injectable inflater function that defaults to
 * DefaultBindingInflater. Because every constructor parameter has a default, Kotlin also generates
 * a no-argument constructor, which the framework needs when it recreates the fragment. There are
 * no Rx subscriptions to track, so the disposable hook does nothing.
 */
package com.cysanex.bank.common.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cysanex.bank.business.ui.common.ViewBindingDialogFragment
import com.cysanex.bank.databinding.DialogFragmentRootedPhoneBinding
import io.reactivex.disposables.CompositeDisposable

class ConnectionRedirectFragment(
    private val bindingInflater: (LayoutInflater) -> DialogFragmentRootedPhoneBinding = DefaultBindingInflater
) : ViewBindingDialogFragment<DialogFragmentRootedPhoneBinding>() {

    override fun getBindingInflater(): (LayoutInflater) -> DialogFragmentRootedPhoneBinding =
        bindingInflater

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The button labelled dismiss does not close the dialog here; it launches the browser
        // intent.
        getBinding().dismissButton.setOnClickListener {
            openLoginPage(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Called before the base class creates the view.
        setTransparent(false)
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Left empty because this dialog subscribes to nothing.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {

    }

    private fun openLoginPage(_v: View) {
        // ACTION_VIEW with an https URI is handled by whichever app the user has set for web
        // links.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bank.example/espace-client/connexion"))
        startActivity(browserIntent)
    }

    companion object {
        /**
         * Returns an instance that uses the default inflater.
         */
        fun create(): ConnectionRedirectFragment {
            return ConnectionRedirectFragment()
        }
    }

}
