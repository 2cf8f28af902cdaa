/*
 * Describes each step of the ceiling-increase flow by a navigation destination id and a position
 * number, and lets a destination id be turned back into its step.
 */
package com.cysanex.bank.ceilingincrease.enums

import androidx.annotation.IdRes
import com.cysanex.bank.R

enum class CeilingIncreaseStep {
    Startup {
        override val position: Int = 1
        @IdRes
        override val fragmentId: Int = R.id.ceilingIncreaseStartupFragment
    },
    Amount {
        override val position: Int = 1
        @IdRes
        override val fragmentId: Int = R.id.ceilingIncreaseAmountFragment
    },
    Attachment {
        override val position: Int = 2
        @IdRes
        override val fragmentId: Int = R.id.ceilingIncreaseAttachmentFragment
    },
    MFA {
        override val position: Int = 2
        @IdRes
        override val fragmentId: Int = R.id.authentFactorPinFragment
    },
    Success {
        override val position: Int = 3
        @IdRes
        override val fragmentId: Int = R.id.ceilingIncreaseSuccessFragment
    },
    Error {
        override val position: Int = 3
        @IdRes
        override val fragmentId: Int = R.id.ceilingIncreaseErrorFragment
    };

    /**
     * Positions repeat in pairs (Startup and Amount are 1, Attachment and MFA are 2, Success and
     * Error are 3), so a position alone cannot identify a step.
     */
    abstract val position: Int

    @get:IdRes
    abstract val fragmentId: Int

    companion object {
        /**
         * A null id returns null, and so does an id that no step uses; otherwise the first step in
         * declaration order whose fragmentId matches is returned.
         */
        fun fromFragmentId(@IdRes fragmentId: Int?): CeilingIncreaseStep? {
            return fragmentId
                ?.let { id -> values().firstOrNull { value -> value.fragmentId == id } }
        }
    }
}
