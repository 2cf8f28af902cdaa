/*
 * Describes a dispute by its required nature plus an optional mistaken motif, sub-reason option
 * and free-text other value.
 */
package com.cysanex.bank.purchasedispute.models

import com.cysanex.bank.purchasedispute.enums.DisputeNature
import com.cysanex.bank.purchasedispute.enums.DisputeSubReason
import com.cysanex.bank.purchasedispute.enums.MistakenMotif

data class ReasonData(
    val type: DisputeNature,
    val mistakenMotif: MistakenMotif?,
    val mistakenMotifOption: DisputeSubReason?,
    val otherValue: String?
)
