/*
 * Converts one fund's asset distribution into the display DTO, formatting its numbers as
 * French-locale text. The amount, percentage and per-unit value use a two-decimal pattern, while
 * the unit count keeps up to ten decimals. Null numeric fields leave the matching DTO field unset,
 * and the DTO is always marked connected.
 */
package com.cysanex.bank.common.helper;

import com.cysanex.bank.business.models.savings.SavingsAccountAssetDistribution;
import com.cysanex.bank.common.dto.RepartitionParFondsDTO;

import java.text.DecimalFormat;
import java.util.Locale;

public class FundDistributionDtoMapper {
    /**
     * assetDistribution must not be null; its label is copied as is, even when null.
     */
    public static RepartitionParFondsDTO buildFundDistributionDto(SavingsAccountAssetDistribution assetDistribution) {
        DecimalFormat amountFormat;
        DecimalFormat unitFormat;
        RepartitionParFondsDTO repartitionParFondsDataDto = null;

        // Both formats are created anew on each call, so calls share no format state. With
        // Locale.FRANCE this pattern gives a comma decimal separator and a space-like grouping
        // separator, e.g. 1234.5 becomes "1 234,50".
        amountFormat = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.FRANCE);
        amountFormat.applyPattern("###,##0.00");

        unitFormat = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.FRANCE);
        // The optional # digits keep up to ten decimals without padding, so 12.5 units show as
        // "12,5" and 3 units as "3".
        unitFormat.applyPattern("###,##0.##########");

        repartitionParFondsDataDto = new RepartitionParFondsDTO();
        repartitionParFondsDataDto.setConnected(true);

        repartitionParFondsDataDto.setFondLibelle(assetDistribution.getFundsLabel());
        if (assetDistribution.getFundsAmount() != null) {
            repartitionParFondsDataDto.setFondMontant(amountFormat.format(assetDistribution.getFundsAmount()));
        }

        if (assetDistribution.getFundsPercentage() != null) {
            repartitionParFondsDataDto.setFondPourcent(amountFormat.format(assetDistribution.getFundsPercentage()));
        }

        if (assetDistribution.getFundsNumberOfUnits() != null) {
            repartitionParFondsDataDto.setNbParts(unitFormat.format(assetDistribution.getFundsNumberOfUnits()));
        }

        if (assetDistribution.getFundsLiquidationValue() != null) {
            repartitionParFondsDataDto.setValeurDePart(amountFormat.format(assetDistribution.getFundsLiquidationValue()));
        }

        return repartitionParFondsDataDto;
    }

}
