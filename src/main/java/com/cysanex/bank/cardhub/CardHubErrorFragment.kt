/*
 * Shows the card hub error screen. It reuses the card hub view model through the Koin scope and
 * hides both navigation icons, so the only ways out are the close button and the close menu item.
 * Both of these finish the whole host activity instead of popping back to the previous card hub
 * destination.
 */
package com.cysanex.bank.cardhub

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import com.cysanex.bank.R
import com.cysanex.bank.common.behaviors.builder
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.ext.setOnClickCallback
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.databinding.CardHubErrorBinding
import com.cysanex.cbankmfa.di.scopedSharedViewModel

class CardHubErrorFragment: BindingFragment<CardHubErrorBinding>(), NavigationControllerFactory {

    /**
     * Resolved from getKoinScope() instead of created per fragment, and the same view model is
     * passed to the navigation observer.
     */
    private val viewModel by scopedSharedViewModel<CardHubViewModel>(getKoinScope())

    override val behaviors by builder {
        addObservers(
            createObserver(
                this@CardHubErrorFragment,
                viewModel,
                NavigationControllerOption(showNavigationIcon = false, showStartNavIcon = false)
            )
        )
    }

    private inline val CardHubErrorFragment.binding
        get() = binding

    override val layoutId: Int
        get() = R.layout.fragment_card_hub_error

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> CardHubErrorBinding = { inflater, viewGroup, attachToParent ->
        CardHubErrorBinding.inflate(inflater, viewGroup, attachToParent)
    }

    /**
     * This menu must contain cbank_menu_action_close for the close callback in onCreateOptionsMenu
     * to be attached.
     */
    override val menuId: Int?
        get() = R.menu.cbank_close_menu_black

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.closeButton.setOnClickListener {
            // If the fragment is detached, activity is null and the tap does nothing.
            activity?.finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // findItem returns null when the menu lacks that item, and then no callback is set.
        menu.findItem(R.id.cbank_menu_action_close)?.setOnClickCallback {
            activity?.finish()
        }
    }

    companion object
}
