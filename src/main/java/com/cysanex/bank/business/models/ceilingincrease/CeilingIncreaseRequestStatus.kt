/*
 * Pairs a request status with the text date it was last updated.
 */
package com.cysanex.bank.business.models.ceilingincrease

import com.cysanex.bank.business.models.enums.CeilingIncreaseStatus

data class CeilingIncreaseRequestStatus(
    val updateStatusDate: String,
   val status: CeilingIncreaseStatus
)
