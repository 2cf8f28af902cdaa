/*
 * Turns a user's deposit into a flat map of string fields, built from one of three concrete
 * contexts. The factory in the companion picks the concrete class from the credit account type,
 * and for savings also from the debit account type. It fills the constructor from the user, the
 * check data, the optional result and the deposit data, then calls toHashMap. toHashMap writes the
 * shared fields first and then merges in whatever the subclass adds through buildSpecificFields.
 */
package com.cysanex.bank.deposit.models.ctx

import com.cysanex.bank.deposit.models.isCheck
import com.cysanex.bank.deposit.models.isSavings
import com.cysanex.bank.deposit.models.isLoan
import com.cysanex.bank.deposit.models.productNameId
import android.content.Context
import com.cysanex.bank.R
import com.cysanex.bank.business.models.user.User
import com.cysanex.bank.common.helper.ProductHelper.ProductType
import com.cysanex.bank.deposit.models.DepositCheckData
import com.cysanex.bank.deposit.models.DepositData
import com.cysanex.bank.deposit.models.DepositResult

abstract class DepositContext constructor(
    val civ: String,
    val name: String,
    val paymentAmount: Float,
    val accountNumber: String,
    val fundsOrigin: String
) {
    companion object DepositContextFactory {

        /**
         * Returns null when the credit account type is null or is not a check, savings or loan
         * type. Missing user titles, names and optional amounts become an empty string or 0F
         * instead of failing.
         */
        fun create(panoramaData: User, checkData: DepositCheckData, feedback: DepositResult?, depositData: DepositData,
                   context: Context): HashMap<String, String>? {
            // Branches are tried in order, so a check account always gives a FeeDepositContext.
            // Savings is split on the debit side. A savings credit with an ELC debit gives an
            // AccountDepositContext. A savings credit with any other debit type, including a null
            // one (null != ELC holds), gives a ProductDepositContext.
            return when {
                (depositData.creditAccount.accountType?.isCheck() == true) -> FeeDepositContext(
                    typeLong = context.getString(depositData.creditAccount.accountType!!.productNameId),
                    civ = panoramaData.defaultTitle ?: "",
                    name = panoramaData.defaultLastName ?: "",
                    paymentAmount = checkData.paymentAmount.toFloat(),
                    accountNumber = depositData.creditAccount.accountNumber,
                    chargeAmount = checkData.chargeAmount ?: 0F,
                    chargeRate = checkData.chargeRate ?: "",
                    hasAnniversaryOffer = depositData.anniversaryOfferAnswer,
                    investedAmount = checkData.investedAmount ?: 0F,
                    bankAccount = feedback?.formatAddress() ?: "",
                    fundsOrigin = feedback?.buildFundsOriginList() ?: ""
                )

                (depositData.creditAccount.accountType?.isSavings() == true && depositData.debitAccount.accountType == ProductType.ELC) -> AccountDepositContext(
                    civ = panoramaData.defaultTitle ?: "",
                    name = panoramaData.defaultLastName ?: "",
                    zeIdOperation = checkData.zeIdOperation ?: "",
                    paymentAmount = checkData.paymentAmount.toFloat(),
                    accountNumber = depositData.creditAccount.accountNumber,
                    accountName = context.getString(depositData.debitAccount.accountType!!.productNameId) + " " + context.getString(
                        R.string.number_string,
                        depositData.debitAccount.accountNumber
                    ).uppercase(),
                    fundsOrigin = feedback?.buildFundsOriginList() ?: ""
                )

                (depositData.creditAccount.accountType?.isLoan() == true || (depositData.creditAccount.accountType?.isSavings() == true
                    && depositData.debitAccount.accountType != ProductType.ELC)) -> ProductDepositContext(
                    typeLong = context.getString(depositData.creditAccount.accountType!!.productNameId),
                    civ = panoramaData.defaultTitle ?: "",
                    name = panoramaData.defaultLastName ?: "",
                    transactionId = feedback?.label ?: "",
                    paymentAmount = checkData.paymentAmount.toFloat(),
                    accountNumber = depositData.creditAccount.accountNumber,
                    bankAccount = feedback?.formatAddress() ?: "",
                    fundsOrigin = feedback?.buildFundsOriginList() ?: ""
                )

                else -> null
            }?.toHashMap(context)
        }
    }

    /**
     * Get human readable civility for the current deposit user
     * @param context the context
     * @return the civility
     */
    fun getCivilityLabel(context: Context): String {
        // Only the exact value "MR" maps to the mister label. Any other value, including the empty
        // string that create substitutes for a missing title, maps to misses.
        return if (civ == "MR") context.getString(R.string.mister)
        else context.getString(R.string.misses)
    }


    fun toHashMap(context: Context): HashMap<String, String> {
        // Common keys shared by every subclass. The civ entry holds the localized label, not the
        // raw civ code.
        val map = hashMapOf(
            "civ" to getCivilityLabel(context),
            "nom" to name,
            "account_number" to accountNumber,
            "funds_origin" to fundsOrigin
        )

        // Subclass fields are merged last, so a subclass key with the same name as a common key
        // would overwrite the common value.
        map.putAll(buildSpecificFields())

        return map
    }

    /**
     * Each subclass returns only its own keys, and toHashMap calls this once per map it builds.
     */
    abstract fun buildSpecificFields(): HashMap<String, String>
}
