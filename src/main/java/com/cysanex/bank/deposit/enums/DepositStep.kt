/*
 * Lists the steps of the deposit flow, each tied to a fixed position number and to the navigation
 * destination id of the fragment that shows it.
 */
package com.cysanex.bank.deposit.enums

import com.cysanex.bank.R

enum class DepositStep {
    AMOUNT {
        private val position = 1
        private val fragmentId: Int = R.id.depositChooseAmountStepFragment

        override fun getPosition() = position
        override fun getFragmentId() = fragmentId
    },
    CONFIRMATION {
        private val position = 2
        private val fragmentId: Int = R.id.depositConfirmationStepFragment

        override fun getPosition() = position
        override fun getFragmentId() = fragmentId
    },
    SUCCESS {
        private val position = 3
        private val fragmentId: Int = R.id.depositSuccessStepFragment

        override fun getPosition() = position
        override fun getFragmentId() = fragmentId
    },
    ERROR {
        // Same position as SUCCESS, so the position alone can't tell the two outcomes apart; only
        // the fragment id differs.
        private val position = 3
        private val fragmentId: Int = R.id.depositErrorFragment

        override fun getPosition() = position
        override fun getFragmentId() = fragmentId
    };

    /**
     * Scans the constants in declaration order and returns the first whose id matches, and a null
     * id skips the scan; for example, R.id.depositConfirmationStepFragment gives CONFIRMATION,
     * whose position is 2.
     */
    companion object {
        // Returns the step shown by the given navigation destination, or null when none matches
        fun findByFragmentId(fragmentId: Int?): DepositStep? = fragmentId?.let { id ->
            values().find { it.getFragmentId() == id }
        }
    }

    abstract fun getFragmentId(): Int
    abstract fun getPosition(): Int
}
