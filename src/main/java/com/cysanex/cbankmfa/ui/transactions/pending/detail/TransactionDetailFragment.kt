/*
 * Shows a transaction's details from a shared view model and offers two exits: confirm opens the
 * PIN authentication graph, and cancel hands off to the router callback. Once attachDisposable
 * subscribes, the view model's loading state drives the screen. Successful loads render the fields
 * for the transaction's type and send a screen tag. Error pairs show or hide the error listener.
 * Loading combined with the latest transaction toggles the spinner and content. Both buttons and
 * finishActivity use navigation, so routerCallback must be assigned before they run.
 */
package com.cysanex.cbankmfa.ui.transactions.pending.detail

import android.view.View
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.reactive.ReactiveBehavior
import com.cysanex.bank.common.behaviors.reactive.toObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackAwareObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackBehavior
import com.cysanex.bank.common.notifiers.error.ErrorListener
import com.cysanex.bank.common.notifiers.error.ErrorNotifier
import com.cysanex.bank.common.notifiers.error.errorListenerDelegate
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.subscribeCompletable
import com.cysanex.bank.common.reactive.subscribeFlowable
import com.cysanex.bank.common.reactive.subscribeObservable
import com.cysanex.bank.common.ext.formatDate
import com.cysanex.bank.components.transactioncell.TransactionCell
import com.cysanex.bank.powertagcomponents.clickLoaderAndTrack
import com.cysanex.bank.powertagcomponents.trackTextViewClicks
import com.cysanex.cbankmfa.R
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.cysanex.cbankmfa.models.transaction.MfaTransaction
import com.cysanex.cbankmfa.models.transaction.MfaTransaction.TransactionType
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinFragmentArgs
import com.cysanex.cbankmfa.ui.authentification.AuthentFactorPinViewModel
import com.cysanex.cbankmfa.ui.base.MfaBaseFragment
import com.cysanex.cbankmfa.ui.base.MfaKoinComponent
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.combineLatest
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlin.math.truncate
import kotlinx.android.synthetic.main.transaction_detail_fragment.*

class TransactionDetailFragment :
    MfaBaseFragment(null),
    MfaKoinComponent,
    ErrorNotifier,
    ReactiveBehavior,
    NavigationControllerFactory,
    RouterCallbackBehavior<TransactionDetailRouterCallback> {

    // Both view models come from scopedSharedViewModel, so they are shared within that scope;
    // authViewModel is also handed to the navigation controller observer below.
    private val authViewModel by scopedSharedViewModel<AuthentFactorPinViewModel>()
    private val transactionPendingDetailViewModel by scopedSharedViewModel<PendingTransactionDetailViewModel>()

    // Reading this lateinit property before it is assigned throws
    // UninitializedPropertyAccessException; the cancel button and finishActivity both read it.
    override lateinit var routerCallback: TransactionDetailRouterCallback

    override val errorListener: ErrorListener by errorListenerDelegate()

    override val layoutId: Int get() =
        R.layout.transaction_detail_fragment

    // Registers a reactive observer, a navigation controller tied to authViewModel, and a router
    // callback observer keyed by the callback interface's simple name.
    override val behaviors by behaviorsOf {
        addObservers(
            this@TransactionDetailFragment.toObserver(),
            createObserver(
                this@TransactionDetailFragment,
                authViewModel,
                NavigationControllerOption()
            ),
            RouterCallbackAwareObserver(
                this@TransactionDetailFragment,
                this@TransactionDetailFragment,
                TransactionDetailRouterCallback::class.java.simpleName
            )
        )
    }

    override fun attachDisposable(compositeDisposable: CompositeDisposable) {
        // All five streams share one CompositeDisposable, so they start here and end together when
        // it is cleared or disposed.
        compositeDisposable.addAll(
            updateViewDetail(transactionPendingDetailViewModel).subscribeFlowable(),
            handleError(transactionPendingDetailViewModel).subscribeFlowable(),
            handleLoading(transactionPendingDetailViewModel).subscribeFlowable(),
            confirmButtonClicks().subscribeObservable(),
            handleOnCancelClick().subscribeCompletable()
        )
    }

    // Leaving goes through the router callback with the current tag, the same path the cancel
    // button uses, rather than finishing the activity directly.
    override fun finishActivity() {
        routerCallback.navigateWithTag(taggage)
    }

    // switchMapCompletable disposes the previous inner Completable when a new click arrives, and
    // fromCallable delays navigation until that subscription, so it runs once per click.
    private fun handleOnCancelClick() =
        button_cancel
            .trackTextViewClicks(taggage)
            .switchMapCompletable { cancelCompletable() }

    private fun cancelCompletable() =
        Completable.fromCallable {
            routerCallback.navigateWithTag(taggage)
        }

    private fun confirmButtonClicks() =
        button_confirm
            .clickLoaderAndTrack(taggage) {
                navigatePinAuthCompletable()
            }

    // findNavController runs at subscription, so the fragment must still be inside a NavHost by
    // then or it throws; true is passed as the first argument of AuthentFactorPinFragmentArgs.
    private fun navigatePinAuthCompletable(): Completable =
        Completable.fromCallable {
            findNavController().navigate(
                R.id.action_transactionDetailFragment_to_authent_factor_pin_graph,
                AuthentFactorPinFragmentArgs(true).toBundle()
            )
        }

    // doOnNext callbacks run in declaration order, so each successful load is rendered on the main
    // thread before it is tagged; only ONLINE_PAYMENT uses the extended layout.
    private fun updateViewDetail(viewModel: PendingTransactionDetailViewModel) =
        viewModel.loadingState.success
            .flowableOnMainThread()
            .doOnNext { transaction ->
                when (transaction.type) {
                    TransactionType.ONLINE_PAYMENT -> showOnlinePaymentTransaction(transaction)
                    else -> showDefaultTransaction(transaction)
                }
            }
            .doOnNext { trackTransaction(it) }

    private fun handleError(viewModel: PendingTransactionDetailViewModel) =
        viewModel.loadingState.hasError
            .flowableOnMainThread()
            .doOnNext {
                // The emission pairs the error flag with the error; false hides the error whatever
                // the second value is.
                val hasError = it.first
                val error = it.second
                when (hasError) {
                    true -> errorListener.showError(error)
                    false -> errorListener.hideError()
                }
            }

    // combineLatest emits only after both loading and success have emitted at least once, then
    // re-emits the latest pair on any change. debounce keeps the last pair after 250 ms of quiet:
    // for example, loading true then false within 100 ms applies only false, so the spinner does
    // not flicker. Without a scheduler argument, debounce emits on RxJava's computation scheduler,
    // so the switch to the main thread comes after it.
    private fun handleLoading(viewModel: PendingTransactionDetailViewModel) =
        viewModel.loadingState.loading
            .combineLatest(viewModel.loadingState.success)
            .debounce(250L, TimeUnit.MILLISECONDS)
            .flowableOnMainThread()
            .doOnNext {
                updateLoadingState(it.first, it.second)
            }

    private fun showDefaultTransaction(mfaTransaction: MfaTransaction) {
        showBasicTransactionContent(mfaTransaction)
    }

    private fun showOnlinePaymentTransaction(mfaTransaction: MfaTransaction) {
        // A null price or label leaves that cell's previous content. This path sets no icon or
        // title; updateLoadingState sets the title.
        optional_transaction_group.visibility = View.VISIBLE
        mfaTransaction.price?.let {
            transaction_cell_money
                .setTransactionCellContent(formatAmount(it))
        }
        mfaTransaction.label?.let {
            transaction_cell_buyer
                .setTransactionCellContent(it)
        }
        transaction_cell_date
            .setTransactionCellContent(mfaTransaction.timeTransaction.formatDate(DATE_FORMAT))
    }

    private fun showBasicTransactionContent(mfaTransaction: MfaTransaction) {
        // Hiding the optional group keeps online payment cells hidden for the other types.
        optional_transaction_group.visibility = View.GONE
        transaction_icon
            .setImageResource(R.drawable.ic_illu_connexionec)
        transaction_cell_date
            .setTransactionCellContent(mfaTransaction.timeTransaction.formatDate(DATE_FORMAT))
        title
            .text = getString(mfaTransaction.type.titleStringId)

    }

    // Only transaction types that have a hit tag are tracked.
    private fun trackTransaction(mfaTransaction: MfaTransaction) {
        when (mfaTransaction.type) {
            TransactionType.ONLINE_PAYMENT -> HitTag.TRANSACTION_DETAIL_ONLINE_PAYMENT
            TransactionType.CONNECTION_CLIENT_SPACE -> HitTag.TRANSACTION_DETAIL_CONNECTION_CLIENT_SPACE
            TransactionType.UPDATE_SECRET_CODE -> HitTag.TRANSACTION_DETAIL_UPDATE_SECRET_CODE
            TransactionType.RETRIEVE_IDENTIFIER -> HitTag.TRANSACTION_DETAIL_RETRIEVE_IDENTIFIER
            TransactionType.TYPE_AUGMENTATION_PLAFOND -> HitTag.TRANSACTION_AUGMENTATION_PLAFOND
            else -> null
        }?.let {
            // screen must be set before tagScreen so that the call reports this type's tag.
            taggage.screen = it
            taggage.tagScreen()
        }
    }

    // When loading is false, sets the title again and shows the phishing alert, buyer and amount
    // cells only for ONLINE_PAYMENT.
    private fun updateLoadingState(loading: Boolean, transaction: MfaTransaction) {
        if (loading) {
            spinner.show()
            transaction_detail_container.visibility = View.GONE
        } else {
            spinner.hide()
            title.text =
                getString(transaction.type.titleStringId)
            transaction_detail_container.visibility = View.VISIBLE
            val isOnlinePayment = transaction.type == TransactionType.ONLINE_PAYMENT
            transaction_pishing_alert
                .isVisible = transaction.type == TransactionType.ONLINE_PAYMENT

            // view is null once the fragment's view is destroyed, and then these lookups do
            // nothing.
            view?.findViewById<TransactionCell>(R.id.transaction_cell_buyer)
                ?.isVisible = isOnlinePayment
            view?.findViewById<TransactionCell>(R.id.transaction_cell_money)
                ?.isVisible = isOnlinePayment
        }
    }

    // Splits the amount into a whole part and cents, joined by a comma with no digit grouping:
    // 1234.5 gives int 1234 and cents round(0.5 * 100) = 50, so "1234,50" followed by a space and
    // the currency symbol.
    private fun formatAmount(price: MfaTransaction.Price): String {
        val int = truncate(price.amount).toInt()
        val cents = ((price.amount - int) * 100).roundToInt()
        return "%d".format(int) + ",%02d %s".format(cents, price.currency.getSymbol())
    }

    companion object {
        /**
         * Day/month/year, a dash, then 24-hour hours and minutes, with the quoted h as a literal
         * letter between them.
         */
        private const val DATE_FORMAT = "dd/MM/yyyy - HH'h'mm"
    }
}
