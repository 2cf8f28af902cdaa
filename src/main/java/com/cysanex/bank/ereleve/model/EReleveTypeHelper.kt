/*
 * Maps a product type string to the eReleve credit or savings category and shortens account
 * numbers for savings products.
 */
package com.cysanex.bank.ereleve.model

import android.text.TextUtils
import com.cysanex.bank.common.helper.ProductHelper

object EReleveTypeHelper {
    /**
     * Returns CREDIT only when the normalized type equals CECP or CRSC. A null productType gives a
     * null typeName, which TextUtils.equals treats as unequal, so it falls to EPARGNE.
     */
    fun resolveType(productType: String?): EReleveType =
        productType?.let { ProductHelper.normalize(it) }.let { typeName ->
            if (TextUtils.equals(typeName, ProductHelper.ProductType.CECP.toString()) ||
                TextUtils.equals(typeName, ProductHelper.ProductType.CRSC.toString())) {
                EReleveType.CREDIT
            } else {
                EReleveType.EPARGNE
            }
        }

    /**
     * Uses the same rule as resolveType but returns a lowercase label instead of the enum.
     */
    fun resolveTypeName(productType: String?): String =
        productType?.let { ProductHelper.normalize(it) }.let { typeName ->
            if (TextUtils.equals(typeName, ProductHelper.ProductType.CECP.toString()) ||
                TextUtils.equals(typeName, ProductHelper.ProductType.CRSC.toString())) {
                "credit"
            } else {
                "epargne"
            }
        }

    /**
     * Only savings accounts longer than seven characters are cut. For example, "123456789" becomes
     * "1234567", while a seven-character number or any credit number is returned unchanged.
     */
    fun maskAccountNumber(accountNumber: String, productType: String?): String =
        if (resolveType(productType) == EReleveType.EPARGNE &&
            !accountNumber.isNullOrEmpty() &&
            accountNumber.length > 7) {
            accountNumber.substring(0, 7)
        } else {
            accountNumber
        }


}
