/*
 * Error screen for the pending-transactions flow, shown with its own layout and tagged with the
 * transaction-service-unavailable hit. It shares PendingTransactionNavViewModel through the scope
 * held by ScopeHolder. It uses that view model's fetching flag to hide the close menu and to
 * choose the start navigation icon. Closing does not finish the activity but calls retry() on the
 * PendingTransactionsRouter callback. RouterCallbackAwareObserver is given this fragment and the
 * router's simple class name.
 */
package com.cysanex.bank.mfa.transaction.pending.error

import androidx.lifecycle.LifecycleObserver
import com.cysanex.bank.R
import com.cysanex.bank.common.behaviors.behaviorsOf
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerFactory
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerOption
import com.cysanex.bank.common.behaviors.router.RouterCallbackAwareObserver
import com.cysanex.bank.common.behaviors.router.RouterCallbackBehavior
import com.cysanex.bank.common.di.applicationmode.scope.ScopeHolder
import com.cysanex.bank.mfa.transaction.pending.PendingTransactionsRouter
import com.cysanex.bank.mfa.transaction.pending.navigation.PendingTransactionNavViewModel
import com.cysanex.cbankmfa.di.scopedSharedViewModel
import com.cysanex.cbankmfa.taggage.HitTag
import com.cysanex.cbankmfa.ui.base.MfaBaseFragment
import org.koin.core.scope.Scope

class MfaTransactionErrorFragment : MfaBaseFragment(HitTag.TRANSACTION_SERVICE_UNAVAILABLE),
    NavigationControllerFactory,
    RouterCallbackBehavior<PendingTransactionsRouter> {

  private val scopeProvider = ScopeHolder()

  override val scope: Scope
    get() = scopeProvider.scope

  /**
   * Must be assigned before finishActivity runs, or reading it throws
   * UninitializedPropertyAccessException.
   */
  override lateinit var routerCallback: PendingTransactionsRouter

  private val navigationViewModel by scopedSharedViewModel<PendingTransactionNavViewModel>(scope)

  override val behaviors: List<LifecycleObserver> by behaviorsOf {
    // showStartNavIcon takes the fetching value at the moment the behaviors are built and does not
    // follow later changes, unlike menuId, which reads fetching again on each access.
    addObservers(createObserver(this@MfaTransactionErrorFragment,
        navigationViewModel,
        NavigationControllerOption(
            showNavigationIcon = false,
            showStartNavIcon = navigationViewModel.fetching)),
        RouterCallbackAwareObserver(this@MfaTransactionErrorFragment, this@MfaTransactionErrorFragment,
            PendingTransactionsRouter::class.java.simpleName))
  }

  override fun getObservers(): List<LifecycleObserver> = behaviors

  override val menuId: Int? get() = if (navigationViewModel.fetching) null else R.menu.cbank_close_menu

  override val layoutId: Int
    get() = R.layout.fragment_mfa_transaction_pending_error

  override fun finishActivity() = routerCallback.retry()
}
