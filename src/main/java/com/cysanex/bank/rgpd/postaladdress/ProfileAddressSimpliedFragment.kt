/*
 * Shows a simplified postal-address screen where the user can download a letter template or go
 * back. The view binding is created through the BindingInflater object that getBindingInflater
 * returns. A navigation behavior bound to boundObserver sets up the toolbar from the shared
 * NavigationViewModel, with a back icon that navigates up. onViewCreated sets the screen title and
 * wires both buttons. No reactive streams are observed here.
 */
package com.cysanex.bank.rgpd.postaladdress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import com.cysanex.bank.R
import com.cysanex.bank.common.behaviors.boundBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorObserver
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.databinding.ProfileAddressSimplifiedBinding
import com.cysanex.bank.profile.NewProfileActivity
import com.cysanex.bank.rgpd.viewmodel.NavigationViewModel
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * Simplified fragment allowing the user to change its address
 */

class ProfileAddressSimpliedFragment :
    BindingFragment<ProfileAddressSimplifiedBinding>(),
    ReactiveBehavior,
    NavigationControllerFactory {

    /**
     * BindingInflater is a singleton function object that only delegates to the generated
     * binding's inflate, so the base fragment can build the binding without reflection.
     */
    object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> ProfileAddressSimplifiedBinding {
        override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean): ProfileAddressSimplifiedBinding {
            return ProfileAddressSimplifiedBinding.inflate(layoutInflater, viewGroup, attachToParent)
        }
    }

    override val layoutId: Int
        get() = R.layout.profile_address_simplied

    /**
     * The view model is resolved lazily from the fragment's Koin scope on first access, so screens
     * in the same scope share one NavigationViewModel.
     */
    private val viewModel: NavigationViewModel by scopedSharedViewModel(getKoinScope())

    override val menuId: Int?
        get() = null

    override fun getBindingInflater(): BindingInflater = BindingInflater

    /**
     * When the behavior calls back, navigation gets the view model and an option that shows the
     * navigation icon and pops the back stack when it is pressed, just like the understand button.
     */
    private val navigationBehavior: NavigationControllerBehaviorObserver by boundBehavior<NavigationControllerBehaviorObserver>(
        boundObserver,
        callback = {
            navigation(
                viewModel,
                NavigationControllerOption(backListener = { findNavController().navigateUp() }, showNavigationIcon = true)
            )
        }
    )

    //fragment used to view the profile address screen

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().title = getString(R.string.profil_address_title)

        binding.run {
            // set on click listeners
            downloadButton.setOnClickListener(::onDownloadLetterClick)
            // The understand button reuses the cancel handler, so both exits leave the screen the
            // same way.
            understandButton.setOnClickListener(::onCancelClick)
        }
    }


    /**
     * The cast requires the hosting activity to be NewProfileActivity; any other host throws
     * ClassCastException on click. The fixed document URL is passed on to storeAtPath.
     */
    private fun onDownloadLetterClick(view: View){
        (activity as NewProfileActivity).storeAtPath(
            "https://www.bank.example/sites/default/files/_files/espace-client/changement_adresse_postale_modele_lettre.docx"
        )
    }

    private fun onCancelClick(view: View){
        findNavController().navigateUp()
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // nothing to observe on this screen
    }
    
}
