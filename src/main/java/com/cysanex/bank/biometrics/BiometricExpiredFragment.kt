/*
 * Shows a dialog reporting that the biometric has expired. Once its view exists, it sends a screen
 * hit and an expiry event carrying the title text shown in the binding. The button dismisses the
 * dialog.
 */
package com.cysanex.bank.biometrics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.business.ui.common.ViewBindingDialogFragment
import com.cysanex.bank.databinding.FragmentDialogBiometricExpiredBinding
import com.cysanex.bank.powertag.impl.HitTagger
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/** A dialog informing that the biometric has expired. */
class BiometricExpiredFragment(
    bindingInflater: (LayoutInflater) -> FragmentDialogBiometricExpiredBinding =
        FragmentDialogBiometricExpiredBinding::inflate
) : ViewBindingDialogFragment<FragmentDialogBiometricExpiredBinding>() {

    /**
     * Keeps the constructor argument so that getBindingInflater can return it; create() relies on
     * the default inflater.
     */
    private val bindingInflater: (LayoutInflater) -> FragmentDialogBiometricExpiredBinding =
        bindingInflater

    override fun getBindingInflater(): (LayoutInflater) -> FragmentDialogBiometricExpiredBinding =
        bindingInflater

    private val powertagAnalytics: PowerTagActionTracker by
        inject { parametersOf(PowerTagScreen.BIOMETRIE_EXPIRED) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sending from onViewCreated means the hits repeat whenever the view is recreated.
        HitTagger.sendScreenHit(powertagAnalytics)
        // The title is read after super.onViewCreated, at which point the binding is expected to
        // be available.
        powertagAnalytics.sendBiometricExpire(getBinding().titleText.text.toString())
        getBinding().button.setOnClickListener { dismiss() }
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {}

    companion object {
        fun create() = BiometricExpiredFragment()
    }
}
