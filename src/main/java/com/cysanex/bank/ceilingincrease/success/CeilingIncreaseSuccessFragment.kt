/*
 * Shows the success screen at the end of the ceiling increase flow and leaves it by opening the
 * dashboard activity. The confirm button and the back handler given to the navigation-controller
 * observer both call navigateToDashboard, so both ways out of the screen end the same way. The
 * view model is resolved through scopedSharedViewModel against the fragment's Koin scope and
 * passed to that observer.
 */
package com.cysanex.bank.ceilingincrease.success

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import com.cysanex.bank.R
import com.cysanex.bank.ceilingincrease.CeilingIncreaseViewModel
import com.cysanex.bank.common.behaviors.builder
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.dashboard.DashBoardActivity
import com.cysanex.bank.databinding.FragmentCeilingIncreaseSuccessBinding
import com.cysanex.cbankmfa.di.scopedSharedViewModel

class CeilingIncreaseSuccessFragment : BindingFragment<FragmentCeilingIncreaseSuccessBinding>(),
    NavigationControllerFactory {

    override val layoutId get() = R.layout.fragment_ceiling_increase_success
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentCeilingIncreaseSuccessBinding =
        FragmentCeilingIncreaseSuccessBinding::inflate

    private val viewModel by scopedSharedViewModel<CeilingIncreaseViewModel>(getKoinScope())

    /**
     * Builds the one observer for this screen: back presses go to navigateToDashboard and
     * disableBack is set, so back does the same as the button.
     */
    override val behaviors: List<LifecycleObserver> by builder {
        addObservers(
            createObserver(
                this@CeilingIncreaseSuccessFragment,
                viewModel,
                NavigationControllerOption(
                    backListener = { navigateToDashboard() },
                    disableBack = true
                )
            )
        )
    }

    override val menuId: Int? get() {
        return R.menu.cbank_close_menu_black
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The button leaves through the same path as the back handler, so both exits stay in step.
        binding.ceilingIncreaseSuccessButton.setOnClickListener { navigateToDashboard() }

    }

    /**
     * Starts the dashboard, then finishes the hosting activity so that activity does not stay in
     * the back stack under the dashboard.
     */
    private fun navigateToDashboard() {
        val activity = requireActivity()
        val intent = Intent(requireActivity(), DashBoardActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP removes the screens above an existing dashboard and reuses it
        // through onNewIntent. Otherwise a new instance is started.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        activity.startActivity(intent)
        // finish is called after startActivity, so the flow's activity closes whether the
        // dashboard was reused or newly started.
        activity.finish()
    }

}
