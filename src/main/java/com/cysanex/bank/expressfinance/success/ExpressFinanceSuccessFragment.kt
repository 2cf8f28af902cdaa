/*
 * Shows the last screen of the express finance flow. onViewCreated sets the activity title and
 * wires the finish button, and onResume sends a screen event. The finish button and the back
 * listener given to the navigation controller both leave through navigateToDashboard.
 * saveStore.hasViv7() decides the title, the screen event name and whether a step event is sent,
 * so all three follow the same case.
 */
package com.cysanex.bank.expressfinance.success

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.airship.AirshipAnalytics
import com.cysanex.bank.behaviors.airship.AirshipEvent
import com.cysanex.bank.behaviors.airship.AirshipStepEvent
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.common.save.SharedPrefsStore
import com.cysanex.bank.dashboard.DashBoardActivity
import com.cysanex.bank.databinding.ExpressFinanceSuccessFragmentBinding
import com.cysanex.bank.expressfinance.ExpressFinanceViewModel
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.disposables.CompositeDisposable

class ExpressFinanceSuccessFragment : BindingFragment<ExpressFinanceSuccessFragmentBinding>(),
    NavigationControllerFactory,
    ReactiveBehavior {
    /**
     * Both are resolved through getKoinScope() by property delegates, and the injected store is
     * fetched lazily on first use, so it is only touched once onViewCreated or onResume runs.
     */
    private val saveStore: SharedPrefsStore by getKoinScope().inject()
    private val viewModel: ExpressFinanceViewModel by scopedSharedViewModel(getKoinScope())

    /**
     * toObserver() attaches this fragment's ReactiveBehavior. The navigation controller hides both
     * navigation icons, and its back listener exits to the dashboard, the same way the finish
     * button does.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            toObserver(),
            createObserver(
                this@ExpressFinanceSuccessFragment,
                viewModel,
                NavigationControllerOption(
                    showNavigationIcon = false,
                    backListener = { navigateToDashboard() },
                    showStartNavIcon = false
                )
            )
        )
    }

    /**
     * This runs on every resume, so the screen event is sent again each time the user comes back.
     * The step event in onViewCreated is sent only when a view is created.
     */
    override fun onResume() {
        super.onResume()
        updateAirshipTag()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val titleId = if (saveStore.hasViv7()) {
            R.string.express_finance_credit_title
        } else {
            R.string.express_finance_credit_pass_title
        }
        // The title is set on the host activity rather than on the fragment, so it stays in place
        // until another screen changes it.
        requireActivity().setTitle(titleId)

        binding.finishButton.setOnClickListener { navigateToDashboard() }

        registerCardAirship()
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ExpressFinanceSuccessFragmentBinding =
        ExpressFinanceSuccessFragmentBinding::inflate

    override val menuId get() = R.menu.cbank_disconnection_menu

    private fun navigateToDashboard() {
        requireActivity().let {
            val intent = Intent(it, DashBoardActivity::class.java)
            // CLEAR_TOP with SINGLE_TOP brings the existing DashBoardActivity back, closing the
            // screens above it; this screen closes too.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            it.startActivity(intent)
            it.finish()
        }
    }

    /**
     * The step event is sent only in the hasViv7() case. The other case sends no step event from
     * this screen.
     */
    private fun registerCardAirship() {
        if (saveStore.hasViv7()) {
            AirshipAnalytics.trackCode(AirshipStepEvent.VIR_CRED_SANSCARTE_3.eventName, AirshipStepEvent.VIR_CRED_SANSCARTE_3.eventValue)
        }
    }

    /**
     * The screen event is VCSC_2 when hasViv7() is true and VCP_2 otherwise.
     */
    private fun updateAirshipTag() {
        if (saveStore.hasViv7()) {

            AirshipAnalytics.trackScreen(AirshipEvent.VCSC_2.eventName)
        } else {
            AirshipAnalytics.trackScreen(AirshipEvent.VCP_2.eventName)
        }
    }

    override val layoutId get() = R.layout.fragment_express_finance_success

    // This screen has no reactive streams to subscribe to.
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
    }
}
