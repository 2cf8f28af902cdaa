/*
 * Flattens a nested, nullable credit-pass response DTO into one immutable model. Balance figures
 * and book-transfer amounts are kept as strings, and the purchase and operation lists are mapped
 * item by item through their own buildFrom. The derived flags and the last purchase are computed
 * once, at construction, from those fields.
 */
package com.cysanex.bank.business.models.creditpass

import com.cysanex.bank.business.dto.GetCreditPassResponseDto
import com.cysanex.bank.common.utils.MoneyUtils

data class CreditPass(
    val contractId: String?,
    val encours: String?,
    val comptantAvailableAmount: String?,
    val comptantCeilingAmount: String?,
    val availableAmount: String?,
    val ceilingAmount: String?,
    val purchases: List<CreditPassPurchase>,
    val hasFault: Boolean,
    val cashAmount: String?,
    val creditAmount: String?,
    val referenceClient: String?,
    val latestOperations: List<CreditPassOperation>
) {
    companion object {
        /**
         * Every field is read through a safe-call chain, so a missing intermediate object gives
         * null for that field. A missing purchase or history list becomes an empty list rather
         * than null.
         */
        fun buildFrom(dto: GetCreditPassResponseDto): CreditPass {
            return CreditPass(
                contractId = dto.infosCreditPass?.accountBalanceResponse?.contractId,
                encours = dto.infosCreditPass?.accountBalanceResponse?.encours,
                comptantAvailableAmount = dto.infosCreditPass?.accountBalanceResponse?.balance?.comptant?.disponibleAmount?.toString(),
                comptantCeilingAmount = dto.infosCreditPass?.accountBalanceResponse?.balance?.comptant?.plafondAmount?.toString(),
                availableAmount = dto.infosCreditPass?.accountBalanceResponse?.balance?.creditPASS?.disponibleAmount?.toString(),
                ceilingAmount = dto.infosCreditPass?.accountBalanceResponse?.balance?.creditPASS?.plafondAmount?.toString(),
                purchases = dto.infosCreditPass?.accountBalanceResponse?.achats?.arrete?.map { CreditPassPurchase.buildFrom(it) } ?: emptyList(),
                hasFault = (dto.infosCreditPass?.bookTransferOnPurchaseOperationResponse?.fault != null),
                cashAmount = dto.infosCreditPass?.bookTransferOnPurchaseOperationResponse?.cashAmount,
                creditAmount = dto.infosCreditPass?.bookTransferOnPurchaseOperationResponse?.creditAmount,
                referenceClient = dto.infosCreditPass?.creditHistoryServiceOperationResponse?.referenceClient?.toString(),
                latestOperations = dto.infosCreditPass?.creditHistoryServiceOperationResponse?.latestOperationResponse?.map { CreditPassOperation.buildFrom(it) } ?: emptyList()
            )
        }
    }

    /**
     * Undated purchases are dropped before taking the maximum, so the non-null assertion cannot
     * fail. With no dated purchase the result is null, and among equal dates the first in list
     * order wins.
     */
    val lastPurchase: CreditPassPurchase? = purchases.filter { it.date != null }.maxByOrNull { it.date!! }
    /**
     * The comparison is strictly greater than zero, so a parsed amount of exactly 0 leaves the
     * flag false. The same rule applies to the credit amount on the next line.
     */
    val hasCashAmount = MoneyUtils.parseAmount(cashAmount).toFloat() > 0
    val hasCreditAmount = MoneyUtils.parseAmount(creditAmount).toFloat() > 0
}
