/*
 * Holds the reason, card id, steal date and service reference of one declared card opposition.
 */
package com.cysanex.bank.purchasedispute.models

import com.cysanex.bank.common.dto.ObstructionReason

import java.util.Date

data class OppositionData(
    val reason: ObstructionReason,
    val cardId: String,
    val stealDate: Date = Date(),
    val ref: String
)
