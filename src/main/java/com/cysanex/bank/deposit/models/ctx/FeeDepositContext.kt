/*
 * Supplies the fee-specific fields for a deposit on a check-type credit account. Amounts are
 * formatted as euros. The charge rate string is parsed and reprinted as a percentage, and a
 * promotional text is added only when the anniversary offer was accepted.
 */
package com.cysanex.bank.deposit.models.ctx

import com.cysanex.bank.common.ext.formatEuros
import com.cysanex.bank.common.utils.MoneyUtils

/**
 * Models a class containing all data from the user needed to send his deposit info on a fee based product
 *
 */
class FeeDepositContext constructor(
    civ: String,
    private val typeLong: String,
    name: String,
    paymentAmount: Float,
    accountNumber: String,
    private val chargeAmount: Float,
    private val chargeRate: String,
    private val hasAnniversaryOffer: Boolean,
    private val investedAmount: Float,
    private val bankAccount: String,
    fundsOrigin: String
) : DepositContext(civ, name, paymentAmount, accountNumber, fundsOrigin) {

    companion object {}

    override fun buildSpecificFields(): HashMap<String, String> {
        // The rate is printed with two decimals and a literal percent sign in the default locale,
        // so a parsed 1.5 gives "1.50%" (or "1,50%" where the comma is the decimal separator). The
        // gross amount is paymentAmount and the net amount is investedAmount.
        val map = hashMapOf(
            "type_long" to typeLong,
            "frais_versement_montant" to chargeAmount.formatEuros(),
            "frais_versement_pourcentage" to String.format("%.2f%%", MoneyUtils.parseAmount(chargeRate)),
            "compte_bancaire" to bankAccount,
            "montant_net" to investedAmount.formatEuros(),
            "montant_brut" to paymentAmount.formatEuros()
        )
        // When there is no offer the key is left out rather than set to an empty value.
        if (hasAnniversaryOffer) map["texte_offre_promo"] = "offre promotionnelle"
        return map
    }
}
