/*
 * Copies the unrealized-gains text unchanged from a TaxSituation, which must not be null, into a
 * connected TaxSituationDTO; the SoldeDtoMapper builders later parse that text and derive its
 * sign.
 */
package com.cysanex.bank.common.helper;

import com.cysanex.bank.business.models.savings.TaxSituation;
import com.cysanex.bank.common.dto.TaxSituationDTO;

public class TaxSituationDtoMapper {
    public static TaxSituationDTO toTaxSituationDto(TaxSituation taxSituation) {
        TaxSituationDTO dto = new TaxSituationDTO();
        dto.setConnected(true);
        if (taxSituation.getUnrealizedGains() != null) {
            dto.setUnrealizedGains(taxSituation.getUnrealizedGains());
        }
        return dto;
    }
}
