/*
 * Keeps the state shared by the pending-transaction navigation screens. Navigation parameters pass
 * straight through to a NavigationControllerBehaviorImpl. A Boolean fetch flag lives in a
 * BehaviorProcessor that starts at false: updateFetchState pushes new values, and subscribers read
 * them through fetchStateFlowable.
 */
package com.cysanex.bank.mfa.transaction.pending.navigation

import androidx.lifecycle.ViewModel
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorImpl
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerParameters
import com.cysanex.bank.common.reactive.flowableOnComputation
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class PendingTransactionNavViewModel : ViewModel(), NavigationControllerBehavior {
	/**
	 * Starts at false, so there is a value to emit before updateFetchState is ever called.
	 */
	private val mFetchTransactionState = BehaviorProcessor.createDefault(false)
	private val navigationController = NavigationControllerBehaviorImpl()
	override fun getParameters(): Flowable<NavigationControllerParameters> =
		navigationController.getParameters()
	override fun postParameters(parameters: NavigationControllerParameters) {
		navigationController.postParameters(parameters)
	}
	val fetchStateFlowable: Flowable<Boolean> = flowableOnComputation(mFetchTransactionState
			.share())
	fun updateFetchState(value:Boolean) {
		mFetchTransactionState.onNext(value)
	}
	/**
	 * A plain flag separate from mFetchTransactionState; changing one never changes the other.
	 */
	var fetching = false
}
