/*
 * Holds one deposit result for the success screen and exposes it as two replaying streams: the
 * result itself, and whether a fee applies to its credit account.
 */
package com.cysanex.bank.deposit.success

import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.bank.common.helper.ProductHelper.ProductType
import com.cysanex.bank.deposit.models.DepositResult
import io.reactivex.processors.BehaviorProcessor

class DepositSuccessViewModel : BaseViewModel() {

    val depositResultData: BehaviorProcessor<DepositResult> = BehaviorProcessor.create()
    val hasFee: BehaviorProcessor<Boolean> = BehaviorProcessor.create()

    // Credit account types for which a deposit fee is shown
    fun isSupportedType(result: DepositResult) =
        when (result.creditAccount.accountType) {
            ProductType.CAV, ProductType.CHO, ProductType.DSK -> true
            else -> false
        }

    /**
     * The fee flag is emitted before the result. A null result throws LocalizedException and emits
     * nothing.
     */
    fun publishStep(result: DepositResult?) {
        result?.let {
            hasFee.onNext(isSupportedType(it))
            depositResultData.onNext(it)
        } ?: throw LocalizedException("Step data is null")
    }
}
