/*
 * Maps each purchase-dispute screen to its navigation destination id and a step position.
 * Positions repeat: Reason and OppositionDialog share 1, and Confirmation and Validation share 5.
 * Because of this, position cannot tell those steps apart, and findByFragmentId is how a
 * destination id is turned back into its step.
 */
package com.cysanex.bank.purchasedispute.enums

import com.cysanex.bank.R

enum class DisputeStep {
    Reason {
        override val position: Int = 1
        override val fragmentId: Int = R.id.purchaseDisputeReasonFragment
    },
    OppositionDialog {
        override val position: Int = 1
        override val fragmentId: Int = R.id.purchaseDisputeFraudFragment
    },
    OppositionSuccess {
        override val position: Int = 2
        override val fragmentId: Int = R.id.purchaseDisputeOppositionSuccessFragment
    },
    SelectOperation {
        override val position: Int = 3
        override val fragmentId: Int = R.id.purchaseDisputeSelectOperationsFragment
    },
    Attachment {
        override val position: Int = 4
        override val fragmentId: Int = R.id.purchaseDisputeAttachmentFragment
    },
    Confirmation {
        override val position: Int = 5
        override val fragmentId: Int = R.id.purchaseDisputeConfirmationFragment
    },
    Validation {
        override val position: Int = 5
        override val fragmentId: Int = R.id.puchaseDisputeValidationFragment
    };

    abstract val position: Int
    abstract val fragmentId: Int

    companion object {
        /**
         * Returns null for a null id or for an id that no step declares; otherwise it returns the
         * first match in declaration order.
         */
        fun findByFragmentId(fragmentId: Int?): DisputeStep? {
            if (fragmentId == null) return null
            for (it in values()) {
                if (it.fragmentId == fragmentId) return it
            }
            return null
        }
    }
}
