/*
 * Holds the flow's shared state: the selected account, the user's account number and the current
 * step. The current step drives a derived progress percentage. The activity observes
 * navigationState, and each public method pushes a step into it.
 */
package com.cysanex.bank.expressfinance

import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorImpl
import com.cysanex.bank.common.retriever.UserRetriever
import com.cysanex.bank.expressfinance.enums.ExpressFinanceStep
import com.cysanex.bank.expressfinance.models.AmountResult
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class ExpressFinanceViewModel(private val userRetriever: UserRetriever) : BaseViewModel(),
    NavigationControllerBehavior by NavigationControllerBehaviorImpl() {

  var selectedAccount: AmountResult? = null
    private set
  private var accountNumber: String? = null

  /**
   * This starts hidden. BehaviorProcessor replays its latest value to each new subscriber.
   */
  val spinnerVisibility = BehaviorProcessor.createDefault(false)
  /**
   * There is no default value, so nothing is emitted until a step is pushed.
   */
  val navigationState = BehaviorProcessor.create<ExpressFinanceStep>()
  /**
   * The step position is divided by the count of distinct positions as a float, so the result is
   * not truncated to zero. For example, position 2 with 4 distinct positions gives 2 / 4 × 100 =
   * 50.
   */
  val progress: Flowable<Int> = navigationState.map { navigationStep ->
    // steps sharing a position count once
    ((navigationStep.position / ExpressFinanceStep.values().distinctBy { it.position }.count().toFloat()) * 100f).toInt()
  }

  init {
    // If there is no user, the account number stays null.
    accountNumber = userRetriever.user?.accountNumber
  }

  fun getAccountNumber() = accountNumber

  fun onAccountSelected(value: AmountResult) {
    // The account is stored before Confirmation is emitted, so observers of that step can read it.
    this.selectedAccount = value
    navigationState.onNext(ExpressFinanceStep.Confirmation)
  }

  fun showSuccess() {
    navigationState.onNext(ExpressFinanceStep.Success)
  }

  fun showError() {
    navigationState.onNext(ExpressFinanceStep.Error)
  }

  fun navigateTo(nextStep: ExpressFinanceStep) {
    // Emitting the same step again is skipped, which breaks the feedback loop with the activity's
    // destination listener.
    if (navigationState.value != nextStep) navigationState.onNext(nextStep)
  }

  fun reloadAccountNumber() {
    accountNumber = userRetriever.user?.accountNumber
  }
}
