/*
 * Turns the two loyalty sources into one display row of label, amount and date. A transaction uses
 * its channel, its amount as text and its creation date. A statement uses its location, its
 * benefits text and its parsed operation date.
 */
package com.cysanex.bank.hub.fidelite.data

import com.cysanex.bank.business.models.offers.FideliteMidfidReleve
import com.cysanex.bank.business.models.offers.FideliteMidfidTransaction
import com.cysanex.bank.common.ext.parseStatementDate
import java.util.Date

data class FideliteTransaction(
    val label: String? = null,
    val amount: String? = null,
    val date: Date? = null
) {
    companion object {
        fun fromTransaction(transaction: FideliteMidfidTransaction): FideliteTransaction {
            return FideliteTransaction(
                transaction.canal,
                transaction.amount.toString(),
                transaction.creationDate,
            )
        }

        fun fromReleve(releve: FideliteMidfidReleve): FideliteTransaction {
            // Acquired benefits take precedence. Used benefits are taken only when acquired
            // benefits are null or empty, and they may be null themselves.
            val amount = if (!releve.acquiredBenefits.isNullOrEmpty()) {
                releve.acquiredBenefits
            } else {
                releve.usedBenefits
            }
            return FideliteTransaction(
                releve.location,
                amount,
                releve.operationDate?.parseStatementDate(),
            )
        }
    }
}
