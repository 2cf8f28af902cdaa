/*
 * Maps savings plan payloads onto the generic ListPageDTO by reusing its fields. The amount goes
 * into code, existing into enabled, payment day into pageIndex and periodicity into pageSize. The
 * start month and year go into the two spare fields and the transaction date into description.
 */
package com.cysanex.bank.hub.common.helper;

import com.cysanex.bank.business.models.savings.PlanVersement;
import com.cysanex.bank.business.models.savings.PlanVersementResult;
import com.cysanex.bank.hub.common.dto.ListPageDTO;

public class PlanVersementMapper {


    public static ListPageDTO toPlanVersementDto(final PlanVersement planVersement) {

        // A payload flagged by isNotConsistant yields null, so callers must check the result
        // before using it.
        if(planVersement.isNotConsistant()) {
            return null;
        }

        final ListPageDTO listDto = new ListPageDTO();

        listDto.setCode(planVersement.getAmount());
        listDto.setEnabled(planVersement.getExisting());
        listDto.setPageIndex(planVersement.getPaymentDay());
        listDto.setPageSize(planVersement.getPeriodicity());
        listDto.setSpare(planVersement.getStartMonth());
        listDto.setSpareTwo(planVersement.getStartYear());
        listDto.setLabel(planVersement.getLastTransaction());
        listDto.setDescription(planVersement.getTransactionDate());

        return listDto;
    }

    public static ListPageDTO toPlanVersementResultDto(final PlanVersementResult planVersement) {

        // Same rule as above; this variant copies the same fields except the last transaction, so
        // label stays unset.
        if(planVersement.isNotConsistant()) {
            return null;
        }

        final ListPageDTO listDto = new ListPageDTO();

        listDto.setCode(planVersement.getAmount());
        listDto.setEnabled(planVersement.getExisting());
        listDto.setPageIndex(planVersement.getPaymentDay());
        listDto.setPageSize(planVersement.getPeriodicity());
        listDto.setSpare(planVersement.getStartMonth());
        listDto.setSpareTwo(planVersement.getStartYear());
        listDto.setDescription(planVersement.getTransactionDate());

        return listDto;
    }
}
