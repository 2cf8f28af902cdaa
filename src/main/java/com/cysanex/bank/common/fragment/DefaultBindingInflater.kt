/*
 * A stateless function object that inflates the rooted-phone dialog binding with no parent.
 * ConnectionRedirectFragment uses it as its default inflater.
 */
package com.cysanex.bank.common.fragment

import android.view.LayoutInflater
import com.cysanex.bank.databinding.DialogFragmentRootedPhoneBinding

internal object DefaultBindingInflater : (LayoutInflater) -> DialogFragmentRootedPhoneBinding {
    override fun invoke(inflater: LayoutInflater): DialogFragmentRootedPhoneBinding {
        return DialogFragmentRootedPhoneBinding.inflate(inflater)
    }

}
