/*
 * Builds an MfaTransaction from a card SDK transaction by reading its free-text description.
 * parseTransactionType picks the type from fixed description strings and, for payment
 * confirmations only, pulls a price and merchant label out of the text. mapStatus and
 * computeStartDate fill the remaining fields. Failures while parsing payment text stay inside
 * parsePaymentMessage and leave price and label null.
 */
package com.cysanex.bank.common.converter.sca

import com.cysanex.bank.common.core.minusMinutes
import com.cysanex.bank.common.exception.LocalizedException
import com.cysanex.cbank.cloudcardsdk.model.CardTransaction
import com.cysanex.cbankmfa.models.transaction.MfaTransaction
import java.util.Currency
import java.util.Date

/**
 * Branches are tried in order with exact, case-sensitive equality, so an extra space or a
 * different case falls through to UNKNOWN. Only the payment branch fills the price and label slots
 * of the Triple.
 */
private fun parseTransactionType(description: String): Triple<MfaTransaction.TransactionType,
        MfaTransaction.Price?, String?> = when  {
    description.equals("type:ID_OUBLIE") -> Triple(MfaTransaction.TransactionType.FORGOT_ID, null, null)
    description.equals("type:RIB") -> Triple(MfaTransaction.TransactionType.RIB, null, null)
    description.equals("type:ADRESSE") -> Triple(MfaTransaction.TransactionType.ADDRESS, null, null)
    description.equals("type:CONNEXION") -> Triple(MfaTransaction.TransactionType.CONNECTION_CLIENT_SPACE, null, null)
    description.equals("type:PASSWORD") -> Triple(MfaTransaction.TransactionType.UPDATE_SECRET_CODE, null, null)
    description.equals("type:DONNEES_PERSONNELLES") -> Triple(MfaTransaction.TransactionType.PERSONAL_DATA, null, null)
    description.equals("type:DROIT") -> Triple(MfaTransaction.TransactionType.RIGHT, null, null)
    description.equals("Veuillez authentifier votre opération") -> Triple(MfaTransaction.TransactionType.AUTHENTICATION, null, null)
    description.equals("type:LOGIN") -> Triple(MfaTransaction.TransactionType.RETRIEVE_IDENTIFIER, null, null)
    description.equals("type:AUGMENTATION_PLAFOND") -> Triple(MfaTransaction.TransactionType.TYPE_AUGMENTATION_PLAFOND, null, null)
    isConfirmationMessage(description) -> {
        val (amount, store) = parsePaymentMessage(description)
        Triple(MfaTransaction.TransactionType.ONLINE_PAYMENT, amount, store)
    }
    else -> {
        Triple(MfaTransaction.TransactionType.UNKNOWN, null, null)
    }
}

/**
 * The expected prefix is exactly 32 characters, so only the first 32 are compared, and leading
 * whitespace shifts the text so the check fails.
 */
private fun isConfirmationMessage(description: String) : Boolean {
    return description.take(32).trim() == "Pour confirmer votre paiement de"
}

private fun stripNonAlphanumeric(value : String): String {
    return value.replace(Regex("[^a-zA-Z0-9]")," ")
}

private fun parseAmount(amountValues : List<String>): MfaTransaction.Price {
    val amountValueFloat = amountValues[0].toFloat()
    val amountCurrencyCurrency : Currency = Currency.getInstance(amountValues[1])
    return MfaTransaction.Price(amountValueFloat, amountCurrencyCurrency)
}

/**
 * Worked case: "Pour confirmer votre paiement de 12,50 EUR chez Shop A, veuillez-vous
 * authentifier" splits on "chez" into " 12,50 EUR " and " Shop A, ". The amount becomes ["12.50",
 * "EUR"] and the store becomes "Shop A". Any exception, such as a missing "chez", a bad number or
 * an unknown currency code, returns (null, null).
 */
private fun parsePaymentMessage(description: String) : Pair<MfaTransaction.Price?, String?> {
    return try {
        val confMessage = description.replace("Pour confirmer votre paiement de", "")
                .replace("veuillez-vous authentifier", "")
                .split("chez")
        val amount = stripNonAlphanumeric(confMessage[0])
        val amountValues = amount.splitWords()
        val store = confMessage[1].replace(Regex("[^\\p{L}\\p{N}'’&-]"), " ")
        Pair(first = parseAmount(amountValues), second = store.trim())
    } catch (e : Exception) {
        Pair(null, null)
    }
}

private fun CardTransaction.mapStatus() = when(status) {
    CardTransaction.Status.FINISHED -> MfaTransaction.ConfirmationStatus.SUCCESS
    CardTransaction.Status.CREATED -> MfaTransaction.ConfirmationStatus.WAITING_CONFIRMATION
    else -> MfaTransaction.ConfirmationStatus.CUSTOM
}

/**
 * The start time is ten minutes before expiry, so an expiration at 14:30 gives 14:20.
 */
private fun CardTransaction.computeStartDate() : Date {
    return this.expirationDate.minusMinutes(10)
}


/**
 * Turns an amount such as "12 50 EUR" into ["12.50", "EUR"], or keeps the first two words otherwise.
 */
private fun String.splitWords(): List<String> {
    // The word count includes the empty word left by a trailing space. " 12 50 EUR " gives four
    // words, and the first two are joined with a dot. "30 EUR " gives three words and keeps ["30",
    // "EUR"].
    val words = this.trimStart().split(" ")
    return if (words.size > 3) (words[0].trim() + "."+ words[1].trim() + " " + words[2]).split(" ")
    else (words[0].trim() + " " + words[1].trim()).split(" ")
}

fun CardTransaction.toMfaTransaction() : MfaTransaction {
    try {
        val (type, price, store) = parseTransactionType(this.description)
        return MfaTransaction(
            id = this.id,
            price = price,
            timeTransaction = this.computeStartDate(),
            timeExpiration = this.expirationDate,
            type = type,
            status = this.mapStatus(),
            label = store
        )
    } catch (e: LocalizedException) {
        // Only a LocalizedException is caught, and it is replaced by one with a fixed message;
        // other exceptions propagate unchanged.
        throw LocalizedException("Error Parsing SCATransaction to MfaTransaction Data")
    }
}
