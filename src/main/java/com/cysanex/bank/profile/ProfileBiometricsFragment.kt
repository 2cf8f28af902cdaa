/*
 * Shows a switch for the biometric setting kept in ProfileViewModel. onCreate asks the view model
 * to sync its biometric state. enabledProcessor then sets the switch's checked state on the main
 * thread. User toggles go back through setBiometricEnabled. Turning the switch on also sends an
 * analytics step tagged with the current screen name. Both view models are resolved with
 * scopedSharedViewModel from the scope returned by getKoinScope.
 */
package com.cysanex.bank.profile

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
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.databinding.ProfileBiometricsBinding
import com.cysanex.bank.rgpd.viewmodel.NavigationViewModel
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ProfileBiometricsFragment : BindingFragment<ProfileBiometricsBinding>(), ReactiveBehavior,
    NavigationControllerFactory {
    // region ViewModels
    private val rgpdViewModel by scopedSharedViewModel<NavigationViewModel>(getKoinScope())
    val biometricsViewModel by scopedSharedViewModel<ProfileViewModel>(getKoinScope())
    /**
     * The tracker is injected with the BIOMETRIE_CONNEXION screen as its parameter, so every event
     * it sends carries that screen.
     */
    val analyticsTracker by inject<PowerTagActionTracker> { parametersOf(PowerTagScreen.BIOMETRIE_CONNEXION) }
    // endregion

    // region Behaviors
    override val behaviors by behaviorsOf {
        // Registers two observers: the fragment itself and the one createObserver builds from
        // rgpdViewModel.
        addObservers(this@ProfileBiometricsFragment.toObserver(), createObserver(this@ProfileBiometricsFragment, rgpdViewModel))
    }
    // endregion

    // region Navigation
    private val screenName get() = findNavController().currentDestination?.label?.toString() ?: this::class.java.simpleName
    // endregion

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ProfileBiometricsBinding =
        ProfileBiometricsBinding::inflate

    /**
     * observeOn comes before doOnNext so the binding is only touched on the main thread. The
     * subscription goes into compositeDisposable, so disposing that collection ends updates to the
     * switch.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // Biometrics state
        biometricsViewModel.enabledProcessor
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { enabled ->
                binding.biometricsSwitch.isChecked = enabled
            }
            .subscribeOn(Schedulers.io())
            .subscribeFlowable()
            .let(compositeDisposable::add)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before the view exists, so a value emitted here reaches the switch only through the
        // subscription in attachDisposable.
        biometricsViewModel.syncBiometricState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A qualified super call selects BindingFragment's implementation among the supertypes.
        super<BindingFragment>.onViewCreated(view, savedInstanceState)
        // Title
        requireActivity().setTitle("Biometrics")

        // Biometrics state
        binding.biometricsSwitch.setOnCheckedChangeListener { switch, isChecked ->
            if (isChecked) analyticsTracker.sendTouchIdStep1(screenName, binding.biometricsSwitch.text.toString())
            // Both on and off are forwarded, while analytics fires only on the switch to on.
            biometricsViewModel.setBiometricEnabled(isChecked)
        }
    }

    override val layoutId: Int = R.layout.fragment_profile_biometrics

    override val menuId: Int? = null
}
