/*
 * Startup screen of the ceiling increase flow: it inflates its binding, hooks a navigation
 * controller observer to the view model obtained through scopedSharedViewModel, and asks that view
 * model to load the ceiling card once the view exists.
 */
package com.cysanex.bank.ceilingincrease.startup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cysanex.bank.R
import com.cysanex.bank.ceilingincrease.CeilingIncreaseViewModel
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.databinding.CeilingIncreaseStartupBinding
import com.cysanex.cbankmfa.di.scopedSharedViewModel

/**
 * Écran de démarrage d'une demande de hausse d'encours.
 */
class CeilingIncreaseStartupFragment : BindingFragment<CeilingIncreaseStartupBinding>(), NavigationControllerFactory {

    override val behaviors by behaviorsOf {
        // The back listener finishes the host activity, so going back from this screen leaves the
        // whole flow instead of returning to a previous fragment.
        addObservers(
            createObserver(
                this@CeilingIncreaseStartupFragment,
                viewModel,
                option = NavigationControllerOption(
                    backListener = {
                        requireActivity().finish()
                    },
                    showStartNavIcon = true
                ),
            ),
        )
    }

    private val viewModel: CeilingIncreaseViewModel by scopedSharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs in every onViewCreated call, so a recreated view, for instance after returning
        // from the back stack, requests the card again.
        viewModel.loadCeilingCard()
    }

    /**
     * The getter always returns the close menu here, although the property type allows null.
     */
    override val menuId: Int? get() = R.menu.cbank_close_menu_black

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> CeilingIncreaseStartupBinding =
        CeilingIncreaseStartupBinding::inflate

    override val layoutId: Int get() = R.layout.fragment_ceiling_increase_startup
}
