/*
 * Shows the screen displayed when a purchase transfer fails, and its button sends the user back to
 * the dashboard. The fragment inflates its own view binding and declares its lifecycle behaviors:
 * a reactive observer and a navigation controller. The navigation controller is built from the
 * PurchaseTransferViewModel this fragment obtains. The fragment keeps no subscriptions of its own,
 * so the disposable hook is left empty.
 */
package com.cysanex.bank.purchasetransfer.error

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import com.cysanex.bank.R
import com.cysanex.bank.common.behaviors.builder
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.dashboard.DashBoardActivity
import com.cysanex.bank.databinding.FragmentPurchaseTransferErrorBinding
import com.cysanex.bank.purchasetransfer.PurchaseTransferViewModel
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.disposables.CompositeDisposable

class PurchaseTransferErrorFragment : BindingFragment<FragmentPurchaseTransferErrorBinding>(),
    NavigationControllerFactory,
    ReactiveBehavior {

    /**
     * Obtained through scopedSharedViewModel rather than constructed here, and handed to the
     * navigation behavior below.
     */
    private val viewModel: PurchaseTransferViewModel by scopedSharedViewModel()

    /**
     * Registers the fragment as a reactive observer and adds a navigation controller with the
     * navigation icon enabled. The controller is tied to viewModel, so viewModel must be
     * resolvable when this list is first read.
     */
    override val behaviors: List<LifecycleObserver> by builder {
        addObservers(
            this@PurchaseTransferErrorFragment.toObserver(),
            this@PurchaseTransferErrorFragment.navigation(
                viewModel,
                NavigationControllerOption(
                    showNavigationIcon = true
                )
            )
        )
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentPurchaseTransferErrorBinding =
        FragmentPurchaseTransferErrorBinding::inflate

    override val layoutId: Int get() = R.layout.fragment_purchase_transfer_error

    override val menuId: Int? get() = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Leaving goes through an activity intent rather than the fragment back stack. No extras
        // are sent, so the dashboard gets no details about the failed transfer. If
        // DashBoardActivity is not in the task, CLEAR_TOP has nothing to clear and a new instance
        // starts on top.
        binding.purchaseTransferErrorButton.setOnClickListener {
            val activity = requireActivity()
            val intent = Intent(requireActivity(), DashBoardActivity::class.java)
            // If DashBoardActivity is already in the task, the activities above it are finished
            // and it is reused, receiving the intent through onNewIntent instead of being started again.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivity(intent)
        }
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // This screen does not track any disposables
    }
}
