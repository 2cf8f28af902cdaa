/*
 * Shows a confirmation popup for leaving a purchase dispute. When the view is created, it tags the
 * screen for analytics and wires its three buttons. The close and cancel buttons only dismiss the
 * dialog. Confirming sends an abandon hit first, then finishes the hosting activity and opens the
 * dashboard.
 */
package com.cysanex.bank.purchasedispute

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.navigation.fragment.findNavController
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen
import com.cysanex.bank.business.ui.common.ViewBindingDialogFragment
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.common.utils.resolveTitle
import com.cysanex.bank.dashboard.DashBoardActivity
import com.cysanex.bank.databinding.PurchaseDisputeCancelDialogBinding
import com.cysanex.bank.powertag.impl.tagScreen
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class PurchaseDisputeCancelDialogFragment : ViewBindingDialogFragment<PurchaseDisputeCancelDialogBinding>() {

    override fun getBindingInflater(): (LayoutInflater) -> PurchaseDisputeCancelDialogBinding =
        PurchaseDisputeCancelDialogBinding::inflate

    init {
        ScopeHolder()
    }

    /**
     * Koin resolves the tracker lazily, on first access in onViewCreated, and passes it the
     * exit-popin screen so its hits are attributed to this dialog.
     */
    val powerTagAnalytics: PowerTagActionTracker by inject {
        parametersOf(PowerTagScreen.PURCHASE_DISPUTE_OPPOSITION_POPIN_EXIT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The dialog subscribes to no Rx streams, so there is nothing to attach.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        powerTagAnalytics.tagScreen()

        getBinding().dialogCloseButton.setOnClickListener(this::onDismissClicked)
        getBinding().dialogConfirmButton.setOnClickListener(this::onConfirmCancelClicked)
        getBinding().dialogCancelButton.setOnClickListener(this::onBackClicked)
    }

    private fun onDismissClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        dismiss()
    }

    private fun onConfirmCancelClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // The hit is sent before finish(), while the fragment is still attached and its nav
        // controller can resolve the title.
        powerTagAnalytics.sendAbandonHit(
            findNavController().resolveTitle(PurchaseDisputeCancelDialogFragment::class)
        )
        // Leave the dispute flow and go back to the dashboard
        requireActivity().finish()
        // finish() only schedules the activity's teardown, so requireContext() still succeeds
        // here.
        startActivity(Intent(requireContext(), DashBoardActivity::class.java))
    }

    private fun onBackClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        dismiss()
    }
}
