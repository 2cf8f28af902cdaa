/*
 * Holds the deposit flow state: loaded details, result, error, the current step and spinner
 * visibility. Load and error callbacks store their data, then push the matching step, and progress
 * is derived from every emitted step. BehaviorProcessor replays its latest value, so a new
 * subscriber gets the current step at once.
 */
package com.cysanex.bank.deposit

import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorImpl
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerParameters
import com.cysanex.bank.deposit.enums.DepositStep
import com.cysanex.bank.deposit.models.DepositData
import com.cysanex.bank.deposit.models.DepositResult
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class DepositViewModel : BaseViewModel(), NavigationControllerBehavior {

    var details: DepositData? = null
        private set
    var result: DepositResult? = null
        private set
    var error: Throwable? = null
        private set

    private val navigationHelper = NavigationControllerBehaviorImpl()

    val spinnerVisibility: BehaviorProcessor<Boolean> = BehaviorProcessor.create()
    val navigationState: BehaviorProcessor<DepositStep> = BehaviorProcessor.create()
    val progress: Flowable<Int> = navigationState.map {
        calculateProgress(it)
    }

    private fun calculateProgress(depositStep: DepositStep): Int {
        // Steps sharing a position count once; with four distinct positions, a step at position 2
        // gives 2 / 4 = 0.5, so 50 after scaling, with toInt truncating any fraction.
        val totalSteps = DepositStep.values().distinctBy { it.getPosition() }.size.toFloat()
        val progress = depositStep.getPosition().toFloat() / totalSteps
        return (progress * 100).toInt()
    }

    fun onError(throwable: Throwable?) {
        // The error is stored before ERROR is emitted so observers reacting to that step can read
        // it.
        error = throwable
        navigationState.onNext(DepositStep.ERROR)
    }

    fun goToStep(nextStep: DepositStep) {
        if (navigationState.value != nextStep) {
            navigationState.onNext(nextStep)
        }
    }

    fun onDetailsLoaded(data: DepositData?) {
        details = data
        // A null value clears details but emits no step, so the flow stays where it is.
        if (data != null) {
            navigationState.onNext(DepositStep.CONFIRMATION)
        }
    }

    fun onResultLoaded(data: DepositResult?) {
        result = data
        if (data != null) {
            navigationState.onNext(DepositStep.SUCCESS)
        }
    }


    override fun postParameters(parameters: NavigationControllerParameters) = with(navigationHelper) {
        postParameters(parameters)
    }

    override fun getParameters(): Flowable<NavigationControllerParameters> = with(navigationHelper) {
        getParameters()
    }
}
