/*
 * Maps each CancellationStatus to a new StatusStrategy instance. NOTCOVERED returns null, so
 * callers must handle the case where there is no strategy.
 */
package com.cysanex.bank.gmp.ui.statusstrategy

import com.cysanex.bank.gmp.businesslogic.main.CancellationStatus
import com.cysanex.bank.gmp.ui.statusstrategy.strategy.CancellingStrategy
import com.cysanex.bank.gmp.ui.statusstrategy.strategy.CanCancelStrategy
import com.cysanex.bank.gmp.ui.statusstrategy.strategy.CanRenounceStrategy

/**
 * Responsible for creating the correct [StatusStrategy]
 * for the given [CancellationStatus].
 */
class StatusStrategyFactory {

    companion object {

        /**
         * The when expression has no else branch, so a new CancellationStatus value will not
         * compile until a branch is added. Each call returns a new instance.
         */
        fun createStrategy(status: CancellationStatus): StatusStrategy? = when(status) {
            CancellationStatus.CANRENOUNCE -> CanRenounceStrategy()
            CancellationStatus.CANCANCEL -> CanCancelStrategy()
            CancellationStatus.CANCELLING -> CancellingStrategy()
            CancellationStatus.NOTCOVERED -> null
        }
    }
}
