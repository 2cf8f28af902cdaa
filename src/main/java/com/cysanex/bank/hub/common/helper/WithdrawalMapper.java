/*
 * Builds a withdrawal screen DTO from a passbook withdrawal plus the debit and beneficiary account
 * numbers given by the caller, and marks it connected.
 */
package com.cysanex.bank.hub.common.helper;

import com.cysanex.bank.business.models.savings.PassbookWithdrawal;
import com.cysanex.bank.hub.common.dto.SavingsWithdrawalDTO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WithdrawalMapper {

    public static SavingsWithdrawalDTO toWithdrawalDto(final PassbookWithdrawal passbookWithdrawal, final String debitAccount, final String beneficiaryAccount) throws ParseException {

        final SavingsWithdrawalDTO withdrawal = new SavingsWithdrawalDTO();

        withdrawal.setConnected(true);

        withdrawal.setDebitAccount(debitAccount);
        withdrawal.setBeneficiaryAccount(beneficiaryAccount);

        // Without an available amount, the DTO's amount stays at its default.
        if (null != passbookWithdrawal.getAvailableAmount()) {
            withdrawal.setAmount(passbookWithdrawal.getAvailableAmount());
        }

        // Today's date as two-digit day, month and year, in the device's default time zone and
        // locale.
        withdrawal.setAvailableDate(new SimpleDateFormat("dd/MM/yy").format(new Date()));

        return withdrawal;
    }
}
