/*
 * Wraps an accumulation-account DTO as a model that holds only its enrollment date. buildFrom is
 * the only path from the DTO, and the detail list is never filled.
 */
package com.cysanex.bank.business.models.offers

import com.cysanex.bank.business.dto.AccumulationDetailAccountsDto
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import java.util.NoSuchElementException

data class RewardAccumulationAccountDetails(
    val enrollmentDate: String?
)
{

    companion object {
        private val TAG: String = RewardAccumulationAccountDetails::class.java.simpleName

        /**
         * Copies enrollmentDate unchanged, so a null date in the DTO stays null here.
         */
        fun buildFrom(dto: AccumulationDetailAccountsDto) =
            RewardAccumulationAccountDetails(
                enrollmentDate = dto.enrollmentDate
            )
    }

    // Always empty; any access is reported to Crashlytics as unexpected.
    val accumulationDetails: List<RewardAccumulationDetails>
        get() {
            // This is recorded on every read of the property, not once.
            Firebase.crashlytics.recordException(NoSuchElementException("accumulationAccountDetails accessed by Passwin"))
            return listOf()
        }
}
