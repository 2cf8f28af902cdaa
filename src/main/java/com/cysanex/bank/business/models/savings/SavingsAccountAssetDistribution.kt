/*
 * Copies the five fund-allocation fields of one asset distribution DTO into the model unchanged,
 * nulls included; SavingsAccountCompteATerme calls buildFrom once for each entry of its
 * distribution array.
 */
package com.cysanex.bank.business.models.savings

import com.cysanex.bank.business.dto.SavingAccountAssetDistributionDto

data class SavingsAccountAssetDistribution(
    val fundsLiquidationValue: Double?,
    val fundsPercentage: Double?,
    val fundsLabel: String?,
    val fundsAmount: Double?,
    val fundsNumberOfUnits: Double?
) {
    companion object {
        fun buildFrom(dto: SavingAccountAssetDistributionDto): SavingsAccountAssetDistribution {
            // Named arguments make the differing order from the constructor harmless.
            return SavingsAccountAssetDistribution(
                fundsLiquidationValue = dto.fundsLiquidationValue,
                fundsLabel = dto.fundsLabel,
                fundsPercentage = dto.fundsPercentage,
                fundsAmount = dto.fundsAmount,
                fundsNumberOfUnits = dto.fundsNumberOfUnits
            )
        }
    }
}
