/*
 * Renders the error screen of the ceiling-increase flow from state held in a view model shared
 * through scopedSharedViewModel. Each card emission from that shared model is passed, together
 * with its current mail response, to this screen's own view model. That view model emits an
 * optional alert status and an error type. Two subscriptions here draw those into the alert view,
 * icon, texts and button visibility. Both the back action and the dashboard button lead to the
 * dashboard rather than to an earlier step.
 */
package com.cysanex.bank.ceilingincrease.error

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleObserver
import com.cysanex.bank.R
import com.cysanex.bank.ceilingincrease.CeilingIncreaseViewModel
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.common.reactive.onMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.dashboard.DashBoardActivity
import com.cysanex.bank.databinding.CeilingIncreaseErrorBinding
import com.cysanex.bank.storelocator.StoreLocatorActivity
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel

class CeilingIncreaseErrorFragment : BindingFragment<CeilingIncreaseErrorBinding>(),
    NavigationControllerFactory,
    ReactiveBehavior {

    /**
     * Obtained through scopedSharedViewModel, so its card state and mail response come from
     * outside this fragment; this fragment only reads them.
     */
    val ceilingIncreaseViewModel by scopedSharedViewModel<CeilingIncreaseViewModel>()

    val viewModel by viewModel<CeilingIncreaseErrorViewModel>()

    /**
     * The navigation controller hides the navigation icon and sends back presses to the dashboard
     * instead of popping back to a previous flow step.
     */
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            toObserver(),
            this@CeilingIncreaseErrorFragment.navigation(
                ceilingIncreaseViewModel,
                NavigationControllerOption(
                    showNavigationIcon = false,
                    backListener = { goToDashboard() },
                ),
            ),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            dashboardButton.setOnClickListener {
                goToDashboard()
            }

            findAdvisorButton.setOnClickListener {
                // Starts the store locator on top of the current activity; nothing here finishes
                // this screen, so it stays below.
                requireActivity().startActivity(Intent(requireActivity(), StoreLocatorActivity::class.java))
            }
        }
    }

    override val menuId: Int? get() = R.menu.cbank_close_menu_black

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> CeilingIncreaseErrorBinding =
        CeilingIncreaseErrorBinding::inflate

    override val layoutId: Int get() = R.layout.fragment_ceiling_increase_error

    /**
     * Registers three subscriptions on the given composite disposable: one forwards card state to
     * the local view model, and two render that model's status and error type.
     */
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        with(compositeDisposable) {
            add(
                ceilingIncreaseViewModel.cardState
                    .onMainThread()
                    .doOnNext {
                        // getMailResponse is read at the moment each card value arrives, so a
                        // later change to the mail response is reflected only on the next card
                        // emission.
                        viewModel.publishResult(it.getOrNull(), ceilingIncreaseViewModel.getMailResponse())
                    }
                    .subscribeFlowable()
            )

            add(
                viewModel.status
                    .onMainThread()
                    .doOnNext { optional ->
                        with(binding.dynamicAlertView) {
                            // An empty Optional only hides the alert; type and message are left as
                            // they were, so a hidden alert keeps its previous content.
                            isVisible = optional.isNotEmpty()

                            optional.getOrNull()?.let {
                                type = it.level
                                // messageArgs is spread as format arguments, so the string
                                // resource must carry one placeholder per element.
                                message = getString(it.message, *it.messageArgs.toTypedArray())
                            }
                        }
                    }
                    .subscribeFlowable()
            )

            add(
                viewModel.errorType
                    .onMainThread()
                    .doOnNext { type ->
                        with(binding) {
                            icon.setImageDrawable(ContextCompat.getDrawable(requireContext(), type.iconRes))
                            title.text = getString(type.titleRes)
                            subtitle.text = getString(type.subtitleRes)
                            // isResolvable controls both contact views together, while canRetry
                            // alone controls the find-advisor button.
                            type.isResolvable.let { resolvable ->
                                contactImage.visibility = if (resolvable) View.VISIBLE else View.GONE
                                contactImageSubtitle.visibility = if (
                                    resolvable
                                ) View.VISIBLE else View.GONE
                            }
                            findAdvisorButton.visibility = if (type.canRetry) View.VISIBLE else View.GONE
                        }
                    }
                    .subscribeFlowable()
            )
        }
    }

    /**
     * Shared by the dashboard button and the back listener so both exits behave the same way.
     */
    private fun goToDashboard() {
        requireActivity()
            .apply {
                startActivity(
                    Intent(requireActivity(), DashBoardActivity::class.java)
                        .apply {
                            // FLAG_ACTIVITY_SINGLE_TOP reuses the dashboard only if it is already
                            // at the top of the task; this activity is not finished here.
                            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        }
                )
            }
    }
}
