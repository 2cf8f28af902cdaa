/*
 * A stateless RxJava function, shared through INSTANCE, that runs each CreditPassTransferResult
 * through ExpressFinanceConfirmationViewModel.checkResult and re-emits it unchanged. A
 * LocalizedException thrown by the check ends the stream with that error.
 */
package com.cysanex.bank.expressfinance.confirmation;

import com.cysanex.bank.business.models.creditpass.CreditPassTransferResult;
import com.cysanex.bank.common.exception.LocalizedException;

import io.reactivex.functions.Function;

public final class CreditPassResultChecker implements Function {
    public static final CreditPassResultChecker INSTANCE = new CreditPassResultChecker();

    @Override
    public final Object apply(Object obj) throws LocalizedException {
        CreditPassTransferResult creditPassTransferResult = (CreditPassTransferResult) obj;
        ExpressFinanceConfirmationViewModel.checkResult(creditPassTransferResult);
        return creditPassTransferResult;
    }
}
