/*
 * Builds the repurchases-and-advances DTO from a term account: advance amounts use a French
 * two-decimal pattern, and the count of withdrawals and advances uses a whole-number pattern.
 * Unlike the SoldeDtoMapper builders, a null account returns null rather than an empty DTO, and
 * null fields stay unset.
 */
package com.cysanex.bank.common.helper;

import com.cysanex.bank.business.models.savings.SavingsAccountCompteATerme;
import com.cysanex.bank.common.dto.RachatsEtAvancesDTO;

import java.text.DecimalFormat;
import java.util.Locale;

public class TermAccountDtoMapper {

    public static RachatsEtAvancesDTO buildTermAccountRepurchases(SavingsAccountCompteATerme savingsAccountCompteATerme) {
        DecimalFormat amountFormat;
        DecimalFormat unitFormat;
        RachatsEtAvancesDTO rachatsEtAvancesData = null;
        if (savingsAccountCompteATerme == null) return rachatsEtAvancesData ;
        amountFormat = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.FRANCE);
        amountFormat.applyPattern("###,##0.00");

        unitFormat = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.FRANCE);
        // No decimal places and grouping every three digits, so a count of 1234 renders with the
        // French grouping separator as "1 234", and 3 renders as "3".
        unitFormat.applyPattern("###,##0");

        rachatsEtAvancesData = new RachatsEtAvancesDTO();
        rachatsEtAvancesData.setConnected(true);

        if (savingsAccountCompteATerme.getAdvancesAmount() != null) {
            rachatsEtAvancesData.setMontant_des_avances_en_cours(amountFormat.format(savingsAccountCompteATerme.getAdvancesAmount()));
        }

        if (savingsAccountCompteATerme.getAdvancesInterestsAmount() != null) {
            rachatsEtAvancesData.setMontant_des_interets_d_avance(amountFormat.format(savingsAccountCompteATerme.getAdvancesInterestsAmount()));
        }

        if (savingsAccountCompteATerme.getNumberOfWithdrawalAndAdvance() != null) {
            rachatsEtAvancesData.setNombre_de_rachats_et_d_avances_effectuees(unitFormat.format(savingsAccountCompteATerme.getNumberOfWithdrawalAndAdvance()));
        }
        return rachatsEtAvancesData;
    }
}
