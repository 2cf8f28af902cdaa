/*
 * Maps each step of the purchase transfer flow to its position and navigation fragment id, and
 * looks a step up from a fragment id.
 */
package com.cysanex.bank.purchasetransfer.enums

import androidx.annotation.IdRes
import com.cysanex.bank.R

enum class PurchaseTransferStep(val position: Int, @IdRes val fragmentId: Int) {
    FirstStep(position = 1, fragmentId = R.id.purchaseTransferFirstStepFragment),
    Amount(position = 2, fragmentId = R.id.purchaseTransferAmountFragment),
    Confirmation(position = 3, fragmentId = R.id.purchaseTransferConfirmationFragment),
    Success(position = 4, fragmentId = R.id.purchaseTransferSuccessFragment),
    /**
     * Error reuses Success's position 4, so both count as the fourth step.
     */
    Error(position = Success.position, fragmentId = R.id.purchaseTransferErrorFragment);

    companion object {

        fun fromFragmentId(@IdRes id: Int?): PurchaseTransferStep? {
            if (id == null) {
                return null
            }
            // Returns the first match in declaration order, or null for an unknown id.
            return values().firstOrNull { it.fragmentId == id }
        }
    }
}
