/*
 * Holds one savings product of a user and builds it from the web response DTO. The companion build
 * returns null when the DTO lacks a product type or account number, otherwise maps the type name
 * onto ProductType and copies the remaining fields.
 */
package com.cysanex.bank.business.models.user

import com.cysanex.bank.business.dto.SavingDataResponseDto
import com.cysanex.bank.common.helper.ProductHelper

data class UserSaving (
        val accountNumber:String,
        val productType: ProductHelper.ProductType,
        var existingInstallment:Boolean,
        val statusCode: Int? = null,
        val paymentCondition: String? = null,
        val bankAccountIDNumber: Int? = null,
        val balanceAmount: String? = null,
        val liquidationValue: String? = null,
        val numberOfUnits: String? = null,
        val balanceDate: String? = null)
{
    companion object {
        fun build(dto: SavingDataResponseDto): UserSaving? {
            // Both fields are required, so an incomplete DTO gives no saving rather than a partial
            // one.
            if (dto.productType == null || dto.accountNumber == null){
                return null
            }
            // valueOf throws IllegalArgumentException when the product type matches no ProductType
            // constant; a null existingInstallment becomes false.
            return UserSaving(dto.accountNumber.toString(),
                    ProductHelper.ProductType.valueOf(dto.productType),
                    dto.existingInstallment?:false,
                    dto.statusCode,
                    dto.paymentCondition,
                    dto.bankAccountIDNumber,
                    dto.balanceAmount.toString(),
                    dto.liquidationValue.toString(),
                    dto.numberOfUnits.toString(),
                    dto.balanceDate)
        }
    }
}
