/*
 * Shows the final error screen of the deposit flow and chooses between a functional and a
 * technical message from the error held by the deposit view model. The view model is obtained with
 * the hosting activity as its store owner, so it comes from the activity-level store rather than
 * one tied to this fragment. A navigation controller behaviour hides the navigation icons and
 * makes back close the whole activity. onViewCreated then fills the texts, toggles the two extra
 * labels and sets the text alignment.
 */
package com.cysanex.bank.deposit.error

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelStoreOwner
import com.cysanex.bank.R
import com.cysanex.bank.business.models.exceptions.CBQConvertigoFunctionalErrorException
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.databinding.FragmentDepositErrorBinding
import com.cysanex.bank.deposit.DepositViewModel
import com.cysanex.cbankmfa.di.scopedSharedViewModel

class DepositErrorFragment : BindingFragment<FragmentDepositErrorBinding>(), NavigationControllerFactory {

    private val viewModel by scopedSharedViewModel<DepositViewModel>(getKoinScope(), viewModelStoreOwnerProvider = { activity as ViewModelStoreOwner })

    /**
     * Back finishes the activity, so it leaves the flow rather than returning to an earlier
     * destination.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            createObserver(
                this@DepositErrorFragment,
                viewModel,
                NavigationControllerOption(
                    showNavigationIcon = false,
                    backListener = { requireActivity().finish() },
                    showStartNavIcon = false
                )
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only CBQConvertigoFunctionalErrorException counts as functional; any other error,
        // including null, falls through to the technical message.
        if (viewModel.error is CBQConvertigoFunctionalErrorException) {
            showFunctionalError()
        } else {
            showTechnicalError()
        }
        // Tablets center both the title and the subtitle, while phones align them to the start.
        val isTablet = resources.getBoolean(R.bool.isTablet)
        val gravity = if (isTablet) Gravity.CENTER else Gravity.START
        binding.depositErrorTitle.gravity = gravity
        binding.depositErrorSubtitle.gravity = gravity
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentDepositErrorBinding =
        { layoutInflater, viewGroup, attachToParent ->
            FragmentDepositErrorBinding.inflate(layoutInflater, viewGroup, attachToParent)
        }

    override val layoutId: Int get() = R.layout.fragment_deposit_error

    override val menuId: Int? get() = null

    private fun showFunctionalError() {
        binding.depositErrorTitle.text = getString(R.string.deposit_error_ad_title)
        binding.depositErrorSubtitle.text = getString(R.string.deposit_error_ad_subtitle)
        // Both methods set these labels' visibility explicitly, so the result doesn't depend on
        // the layout's defaults; GONE in the technical case also frees the space they would take.
        binding.depositErrorEpargneTopLabel.visibility = View.VISIBLE
        binding.depositErrorEpargneBottomLabel.visibility = View.VISIBLE
    }

    private fun showTechnicalError() {
        binding.depositErrorTitle.text = getString(R.string.deposit_error_technical_title)
        binding.depositErrorSubtitle.text = getString(R.string.deposit_error_technical_subtitle)
        binding.depositErrorEpargneTopLabel.visibility = View.GONE
        binding.depositErrorEpargneBottomLabel.visibility = View.GONE
    }
}
