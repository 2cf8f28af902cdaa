package com.cysanex.bank.hub.fidelite.data

import com.cysanex.bank.business.models.offers.FideliteMidfidReleve
import com.cysanex.bank.business.models.offers.FideliteMidfidTransaction
import com.cysanex.bank.common.ext.parseStatementDate
import java.util.Date

data class Transaction(
    val label: String? = null,
    val amount: String? = null,
    val date: Date? = null
) {
    companion object {
        fun fromTransaction(transaction: FideliteMidfidTransaction): Transaction {
            return Transaction(
                transaction.getCanal(),
                transaction.getAmount().toString(),
                transaction.getCreationDate(),
            )
        }

        fun fromReleve(releve: FideliteMidfidReleve): Transaction {
            // Acquired benefits take precedence. Used benefits are taken only when acquired
            // benefits are null or empty, and they may be null themselves.
            val amount = if (!releve.getAcquiredBenefits().isNullOrEmpty()) {
                releve.getAcquiredBenefits()
            } else {
                releve.getUsedBenefits()
            }
            return Transaction(
                releve.getLocation(),
                amount,
                releve.getOperationDate()?.parseStatementDate(),
            )
        }
    }
}
