/*
 * Shows the screen confirming that biometric activation succeeded. Its behaviors register the
 * fragment's own reactive observer and a navigation-controller observer bound to the delegate view
 * model, with the navigation icon hidden. When the view is created it resets the tracker's config
 * and then sends the third activation step with the destination label. The home button finishes
 * the hosting activity.
 */
package com.cysanex.bank.biometrics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.cysanex.bank.R
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.databinding.BiometricActivationSuccessBinding
import com.cysanex.bank.powertag.impl.clearConfig
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * The inflater defaults to the generated binding's inflate, and a different function can be passed
 * in its place.
 */
class BiometricActivationSuccessFragment(
    private val bindingInflater: (
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) -> BiometricActivationSuccessBinding = BiometricActivationSuccessBinding::inflate
) : BindingFragment<BiometricActivationSuccessBinding>(), ReactiveBehavior, NavigationControllerFactory {

    override val layoutId: Int get() = R.layout.fragment_biometric_activation_success

    override fun getBindingInflater() = bindingInflater

    private val viewModel by scopedSharedViewModel<BiometricNavigationDelegate>()

    // Label of the current navigation destination, or the class name when there is none
    private val destinationLabel
        get() = findNavController().currentDestination?.label?.toString() ?: BiometricActivationSuccessFragment::class.java.simpleName

    /**
     * The tracker is resolved with the customer-space creation screen as its parameter.
     */
    private val powerTag by inject<PowerTagActionTracker> { parametersOf(PowerTagScreen.BIOMETRIE_CREATE_CUSTOMER_SPACE) }

    override val behaviors by behaviorsOf {
        addObservers(
            this@BiometricActivationSuccessFragment.toObserver(),
            createObserver(
                this@BiometricActivationSuccessFragment,
                viewModel,
                NavigationControllerOption(
                    showNavigationIcon = false
                )
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The config is cleared before the step event is sent.
        powerTag.clearConfig()
        powerTag.sendTouchIdActivationStep3(destinationLabel)

        // The whole hosting activity is closed instead of navigating within the graph.
        binding.goHomeButton.setOnClickListener { requireActivity().finish() }
    }

    /**
     * Nothing is subscribed here, so no disposable is added.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
    }

    /**
     * This calls ReactiveBehavior's release by name, using that supertype's implementation.
     */
    override fun release() {
        super<ReactiveBehavior>.release()
    }

    /**
     * Null means the screen has no options menu.
     */
    override val menuId: Int? get() = null
}
