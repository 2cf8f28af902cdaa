/*
 * Shows a confirmation screen for a credit transfer: it builds a two-row summary table from the
 * account held by the shared ExpressFinanceViewModel, and on confirm asks its own
 * ExpressFinanceConfirmationViewModel to post the transfer. The loading and error streams of that
 * view model are subscribed in attachDisposable and passed on to the shared view model, which
 * drives the spinner and the success and error displays. Analytics events depend on
 * saveManager.hasViv7(): step 1 on every resume, step 2 after a successful confirmation, and a
 * purchase event when confirm is clicked.
 */
package com.cysanex.bank.expressfinance.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import com.cysanex.bank.R
import com.cysanex.bank.behaviors.airship.AirshipAnalytics
import com.cysanex.bank.behaviors.airship.AirshipStepEvent
import com.cysanex.bank.business.models.creditpass.CreditPassTransferResult
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.ext.formatAmount
import com.cysanex.bank.common.ext.maskCardNumber
import com.cysanex.bank.common.fragment.BindingFragment
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.reactive.subscribeSingle
import com.cysanex.bank.common.save.SharedPrefsStore
import com.cysanex.bank.databinding.ExpressFinanceConfirmationFragmentBinding
import com.cysanex.bank.expressfinance.ExpressFinanceViewModel
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.galneria.ui.components.table.adapters.TableViewAdapter
import com.galneria.ui.components.table.models.TableViewData
import io.reactivex.disposables.CompositeDisposable
import org.koin.androidx.viewmodel.ext.android.viewModel

class ExpressFinanceConfirmationFragment : BindingFragment<ExpressFinanceConfirmationFragmentBinding>(),
    NavigationControllerFactory,
    ReactiveBehavior
{
    private val viewModel: ExpressFinanceConfirmationViewModel by getKoinScope().viewModel(this)
    private val expressFinanceViewModel: ExpressFinanceViewModel by scopedSharedViewModel()
    private val saveManager: SharedPrefsStore by getKoinScope().inject()

    // Registers this fragment's own reactive observer and the observer that createObserver returns
    // for the shared view model, so both follow the fragment lifecycle.
    override val behaviors: List<LifecycleObserver> by behaviorsOf {
        addObservers(
            this@ExpressFinanceConfirmationFragment.toObserver(),
            this@ExpressFinanceConfirmationFragment.createObserver(this@ExpressFinanceConfirmationFragment, expressFinanceViewModel)
        )
    }

    override val layoutId: Int get() = R.layout.fragment_express_finance_confirmation
    override val menuId: Int? get() = R.menu.cbank_disconnection_menu

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ExpressFinanceConfirmationFragmentBinding =
        ExpressFinanceConfirmationFragmentBinding::inflate

    // Both subscriptions go into the composite passed in here, so they end when that composite is
    // disposed. Each value is handled on the main thread, where the shared view model's UI state
    // can be touched.
    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        compositeDisposable.add(
            subscribeFlowable(viewModel.stepIsLoading.flowableOnMainThread().doOnNext(::onLoadingChanged))
        )

        compositeDisposable.add(
            subscribeFlowable(viewModel.error.flowableOnMainThread().doOnNext(::onLoadError))
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen logs step 1 again.
        trackCreditStep1()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the same hasViv7() check as the analytics steps, so the title and the tracked
        // events always describe the same flow.
        val title = (if (saveManager.hasViv7()) R.string.express_finance_credit_title else R.string.express_finance_credit_pass_title)

        requireActivity().setTitle(title)

        // The amount row formats the selected account's amount as a float. The second row shows
        // the masked rib, or an empty string when there is no selected account or no rib.
        binding.confirmationTableView.adapter = TableViewAdapter(
            requireContext(),
            arrayListOf(
                TableViewData(
                    getString(R.string.express_finance_confirmation_amount_label),
                    getString(R.string.amount_euro, expressFinanceViewModel.selectedAccount?.amount?.toFloat()?.formatAmount())
                ),
                TableViewData(
                    getString(R.string.express_finance_confirmation_saving_account_label),
                        expressFinanceViewModel.selectedAccount?.rib?.maskCardNumber() ?: ""
                )
            ),
            true,
            false,
            R.color.primary
        )

        binding.confirmationButton.setOnClickListener { onConfirmClicked() }
        binding.modifyButton.setOnClickListener { onBackClicked() }
    }

    private fun onLoadingChanged(isLoading: Boolean?) {
        // The value is passed on unchanged, nullable, to the shared view model, which shows or
        // hides the spinner.
        expressFinanceViewModel.spinnerVisibility.offer(isLoading)
    }

    // The purchase event is tracked before the request is made, so it is logged even if the
    // transfer later fails. A missing account number is sent as an empty string. A failed request
    // calls showError here, and the view model's error stream can call it again through
    // onLoadError. The "invalid amount" case calls it only here, because that error is never
    // emitted on the stream.
    private fun onConfirmClicked(): Unit = trackConfirmationScreen().also {
        subscribeSingle(
            viewModel.confirmation(
            expressFinanceViewModel.getAccountNumber() ?: "",
            expressFinanceViewModel.selectedAccount)
                .doOnSuccess(::onConfirmResult).doOnError(::onConfirmError)
        )
    }

    // Step 2 is tracked before the success screen is requested, and only for a result that passed
    // the view model's fault-message check.
    private fun onConfirmResult(result : CreditPassTransferResult) =
        trackCreditStep2().also { expressFinanceViewModel.showSuccess() }

    private fun onConfirmError(error: Throwable) {
        expressFinanceViewModel.showError()
    }

    // The modify button works like the system back action and leaves this screen without
    // confirming.
    private fun onBackClicked(): Unit = requireActivity().onBackPressed()

    private fun onLoadError(error: Throwable) {
        expressFinanceViewModel.showError()
    }

    private fun trackConfirmationScreen() {
        // When no account is selected, no purchase event is sent.
        expressFinanceViewModel.selectedAccount?.let {
            AirshipAnalytics.trackPurchase(
                AirshipStepEvent.PASS_CREDIT_TRANSFER_CONFIRMATION.eventName,
                it.amount
            )
        }
    }
    // Chooses between the two step-1 events with the same hasViv7() check used for the title.
    private fun trackCreditStep1() {
        if (saveManager.hasViv7()) {
            AirshipStepEvent.VIR_CRED_SANSCARTE_1.let {
                AirshipAnalytics.trackCode(it.eventName, it.eventValue)
            }
        } else {
            AirshipStepEvent.VCP_CLIK_1.let {
                AirshipAnalytics.trackCode(it.eventName, it.eventValue)
            }
        }
    }
    // This is the step-2 counterpart of trackCreditStep1, with the same hasViv7() branch.
    private fun trackCreditStep2() {
        if (saveManager.hasViv7()) {
            AirshipStepEvent.VIR_CRED_SANSCARTE_2.let {
                AirshipAnalytics.trackCode(it.eventName, it.eventValue)
            }
        } else {
            AirshipStepEvent.VCP_CLIK_2.let {
                AirshipAnalytics.trackCode(it.eventName, it.eventValue)
            }
        }
    }
}
