package com.cysanex.bank.deposit.models

import com.cysanex.bank.R
import com.cysanex.bank.common.helper.ProductHelper.ProductType

/**
 * How the deposit flow treats each product: which payment service books a deposit into it and
 * which accounts bound the amount that can be moved.
 */

/** Passbook (livret): deposits go through the passbook payment service. */
fun ProductType.isPassbook(): Boolean = this == ProductType.CSL

/** Savings held as securities accounts: deposits go through the securities account service. */
fun ProductType.isSecurities(): Boolean = this == ProductType.CER || this == ProductType.ELC

/** Life insurance contracts: deposits are charged fees and go through the life-insurance service. */
fun ProductType.isLifeInsurance(): Boolean = isPlacement()

/** Savings products. */
fun ProductType.isSavings(): Boolean =
    this == ProductType.CSL || this == ProductType.CER || this == ProductType.ELC || this == ProductType.CAT

/** Credit products. */
fun ProductType.isLoan(): Boolean = this == ProductType.CECP || this == ProductType.CRSC

/** Products whose deposit is checked for fees (charge amount and rate, invested amount). */
fun ProductType.isCheck(): Boolean = isLifeInsurance()

/**
 * A savings account used as the debit account can give no more than its available balance; a bank
 * account has no limit here.
 */
fun ProductType.isAmountLimited(): Boolean = isSavings() && this != ProductType.CAT

/** The product's name as a string resource. */
val ProductType.productNameId: Int
    get() = when (this) {
        ProductType.CSL -> R.string.epargne_title_CSL
        ProductType.CER -> R.string.epargne_title_CER
        ProductType.ELC -> R.string.epargne_title_ELC
        ProductType.CAV -> R.string.epargne_title_CAV
        ProductType.CHO -> R.string.epargne_title_CHO
        ProductType.DSK -> R.string.epargne_title_DSK
        ProductType.CAT -> R.string.epargne_title_CAT
        ProductType.CECP -> R.string.account_label_cecp
        ProductType.CRSC -> R.string.account_label_crsc
        ProductType.CURRENT -> R.string.account_label_bank_account_full
    }
