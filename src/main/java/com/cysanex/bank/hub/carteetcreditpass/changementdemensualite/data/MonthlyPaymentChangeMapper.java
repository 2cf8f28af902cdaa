/*
 * Turns a credit-pass monthly-payment record and the credit pass itself into a
 * MonthlyPaymentChangeDTO, copying only the values that are present.
 */
package com.cysanex.bank.hub.carteetcreditpass.changementdemensualite.data;

import com.cysanex.bank.business.models.creditpass.CreditPass;
import com.cysanex.bank.business.models.creditpass.CreditPassMonthlyPayment;
import com.cysanex.bank.common.utils.MoneyUtils;

public class MonthlyPaymentChangeMapper {

    public static MonthlyPaymentChangeDTO build(CreditPassMonthlyPayment monthlyPayment, CreditPass creditPass) {
        MonthlyPaymentChangeDTO dto = new MonthlyPaymentChangeDTO();
        // The DTO is always marked connected; the shown caller builds it only after a logged-in
        // user has been found.
        dto.setConnected(true);
        // With no monthly-payment record, the DTO carries only the connected flag: ceiling and
        // available are skipped too, even though they come from creditPass.
        if (monthlyPayment != null) {
            if (monthlyPayment.getMonthlyPaymentSelected() != null)
                dto.setCurrentMonthlyPayment(monthlyPayment.getMonthlyPaymentSelected());

            if (monthlyPayment.getMinimumMonthlyContract() != null)
                dto.setMinContract(monthlyPayment.getMinimumMonthlyContract());

            if (monthlyPayment.getMinimumMonthlyLegal() != null)
                dto.setMinLegal(monthlyPayment.getMinimumMonthlyLegal());

            // Ceiling and available arrive as text and go through MoneyUtils.parseAmount; the
            // other three values are already Float.
            if (creditPass.getCeilingAmount() != null)
                dto.setCeiling(MoneyUtils.parseAmount(creditPass.getCeilingAmount()));

            if (creditPass.getAvailableAmount() != null)
                dto.setAvailable(MoneyUtils.parseAmount(creditPass.getAvailableAmount()));
        }
        return dto;
    }
}
