/*
 * Runs credit-pass, savings and life-insurance operations for the logged-in user, each as one
 * synchronous call that returns a DTO. Every method follows the same pattern: build the DTO, set
 * its type, and mark it unconnected and stop if there is no user. Otherwise it marks the DTO
 * connected, makes blocking repository calls and passes any Exception to handleException. No
 * Exception from the repository calls escapes, so the outcome must be read from the DTO. Because
 * the calls block, callers must be off the main thread.
 */
package com.cysanex.bank.hub.carteetcreditpass.common.data;

import android.content.Context;

import com.cysanex.bank.R;
import com.cysanex.bank.business.models.MonthlyPayment;
import com.cysanex.bank.business.models.creditpass.CreditPassTransfer;
import com.cysanex.bank.business.models.creditpass.CreditPassTransferResult;
import com.cysanex.bank.hub.carteetcreditpass.virement.data.CecpVirementData;
import com.cysanex.bank.business.models.ext.MaybeExtKt;
import com.cysanex.bank.business.models.ext.SingleExtKt;
import com.cysanex.bank.business.models.user.User;
import com.cysanex.bank.business.repositories.CreditPassRepository;
import com.cysanex.bank.business.repositories.LifeInsuranceDepositRepository;
import com.cysanex.bank.business.repositories.PassbookRepository;
import com.cysanex.bank.business.models.deposit.DepositPayment;
import com.cysanex.bank.business.models.passbookpayment.PassbookPayment;
import com.cysanex.bank.business.repositories.SecuritiesAccountPaymentRepository;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.manager.BaseManager;
import com.cysanex.bank.common.retriever.UserRetriever;

import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;

public class CreditPassOperationService extends BaseManager {


    /**
     * Five collaborators are resolved once from the application mode's current scope at
     * construction; a later scope switch needs a new instance.
     */
    public final Lazy<ApplicationModeManager> scopeHolder = KoinJavaComponent.inject(ApplicationModeManager.class);
    public final PassbookRepository savingsRepository =
            (PassbookRepository) scopeHolder.getValue().getCurrentScope().get(PassbookRepository.class);
    public final SecuritiesAccountPaymentRepository planRepository =
            (SecuritiesAccountPaymentRepository) scopeHolder.getValue().getCurrentScope().get(SecuritiesAccountPaymentRepository.class);
    public final CreditPassRepository creditPassRepository =
            (CreditPassRepository) scopeHolder.getValue().getCurrentScope().get(CreditPassRepository.class);
    public final LifeInsuranceDepositRepository lifeInsuranceRepository =
            (LifeInsuranceDepositRepository) scopeHolder.getValue().getCurrentScope().get(LifeInsuranceDepositRepository.class);
    public final UserRetriever sessionRetriever =
            (UserRetriever) scopeHolder.getValue().getCurrentScope().get(UserRetriever.class);

    public CreditPassOperationService(Context context) {
        super(context);
    }

    /**
     * Sends the amount unchanged, without the comma and space cleanup the savings methods apply.
     */
    public CreditPassOperationDTO transferCash(String amount) {
        CreditPassOperationDTO operationDTO = new CreditPassOperationDTO();
        operationDTO.setOperationType(CreditPassOperationDTO.OperationType.TRANSFERT_ACHATS_CASH);
        User user = sessionRetriever.getUser();
        if (user != null) {
            String accountNumber = sessionRetriever.getCardAccountNumber();
            operationDTO.setConnected(true);
            try {
                // The return value is ignored; only an exception marks a failure.
                creditPassRepository.postCashTransfer(accountNumber, amount);
            } catch (Exception ex) {
                handleException(ex, operationDTO);
            }
        } else {
            operationDTO.setConnected(false);
        }
        return operationDTO;
    }

    public CreditPassOperationDTO creditTransfer(String transferType) {
        CreditPassOperationDTO operationDTO = new CreditPassOperationDTO();
        operationDTO.setOperationType(CreditPassOperationDTO.OperationType.TRANSFERT_ACHATS_CREDIT);
        User user = sessionRetriever.getUser();
        if (user != null) {
            // The credit-pass methods take the account from the session, while the savings methods
            // take it from their caller.
            String accountNumber = sessionRetriever.getCardAccountNumber();
            operationDTO.setConnected(true);
            try {
                // Waits for the credit transfer and discards the answer; transferType is forwarded
                // as given.
                SingleExtKt.blockingGetUnwrap(creditPassRepository.postCreditTransfer(accountNumber, transferType));
            } catch (Exception ex) {
                handleException(ex, operationDTO);
            }
        } else {
            operationDTO.setConnected(false);
        }
        return operationDTO;
    }

    /**
     * Submits newMonthlyPayment as the new monthly amount for the card account and keeps the
     * operation reference from the answer.
     */
    public CreditPassOperationDTO fetchMonthlyPayment(String newMonthlyPayment) {

        CreditPassOperationDTO operationDTO = new CreditPassOperationDTO();
        operationDTO.setOperationType(CreditPassOperationDTO.OperationType.MONTHLY_PAYMENT);
        User user = sessionRetriever.getUser();
        if (user != null) {
            String accountNumber = sessionRetriever.getCardAccountNumber();
            operationDTO.setConnected(true);
            try {
                MonthlyPayment monthlyPayment =
                        SingleExtKt.blockingGetUnwrap(creditPassRepository.changeMonthlyPayment(accountNumber,
                                newMonthlyPayment));
                // A null answer leaves the reference null, with no message set.
                if (monthlyPayment != null)
                    operationDTO.setOperationReference(monthlyPayment.getOperationReferenceNumber());
            } catch (Exception ex) {
                handleException(ex, operationDTO);

            }
        } else {
            operationDTO.setConnected(false);
        }
        return operationDTO;
    }

    /**
     * Withdraws the cleaned amount from the passbook account the caller names.
     */
    public CreditPassOperationDTO withdrawSavings(String amount, String accountNumber) {
        CreditPassOperationDTO operationDTO = new CreditPassOperationDTO();
        operationDTO.setOperationType(CreditPassOperationDTO.OperationType.RETRAIT_D_EPARGNE_CLS);
        User user = sessionRetriever.getUser();
        if (user != null) {
            operationDTO.setConnected(true);

            try {
                // Commas become dots and whitespace is removed, so "1 500,50" becomes "1500.50";
                // Java's \s covers ASCII whitespace only, so a no-break space stays. A null amount
                // throws here and is handled as an error.
                amount = amount.replace(",", ".").replaceAll("\\s+", "");
                // singleElement takes the single emitted reference as a Maybe; the null check
                // guards against an absent reference.
                String operationReference =
                        MaybeExtKt.blockingGetUnwrap(savingsRepository.postWithdrawalFromPassbook(accountNumber,
                                amount).singleElement());
                if (operationReference != null)
                    operationDTO.setOperationReference(operationReference);

            } catch (Exception ex) {
                handleException(ex, operationDTO);
            }
        } else {
            operationDTO.setConnected(false);
        }

        return operationDTO;
    }

    /**
     * Sends the amount through the plan repository's withdraw call and keeps the returned
     * reference; unlike the other methods, it sets no operation type.
     */
    public CreditPassOperationDTO planDeposit(String amount, String accountNumber) {
        CreditPassOperationDTO operationDTO = new CreditPassOperationDTO();
        User user = sessionRetriever.getUser();
        if (user != null) {
            operationDTO.setConnected(true);

            try {
                // Commas become dots and all spaces are removed, the French grouping space
                // included, e.g. "1 000,00" becomes "1000.00".
                amount = amount.replace(",", ".").replaceAll("[\\s\\p{Zs}]+", "");

                String operationReference =
                        SingleExtKt.blockingGetUnwrap(planRepository.withdraw(accountNumber, amount));
                // An empty reference gives the generic error message; a null one throws and goes
                // to handleException.
                if (!operationReference.isEmpty())
                    operationDTO.setOperationReference(operationReference);
                else
                    operationDTO.setMessage(context.getResources().getString(R.string.ws_error_other));

            } catch (Exception ex) {
                handleException(ex, operationDTO);
            }
        } else {
            operationDTO.setConnected(false);
        }

        return operationDTO;
    }

    /**
     * Deposit into a passbook (CSL, CER, ELC): the check gives the operation id that the
     * validation repeats with the product type; the validated id is the operation reference. An amount the server flags
     * gives the generic error message.
     */
    public CreditPassOperationDTO depositPassbook(String accountNumber, String amount, String productType, CreditPassOperationDTO.OperationType operationType) {
        CreditPassOperationDTO operationDTO = new CreditPassOperationDTO();
        operationDTO.setOperationType(operationType);
        User user = sessionRetriever.getUser();
        if (user != null) {
            operationDTO.setConnected(true);
            try {
                // The cleaned amount is parsed and rounded to whole units, so "12,6" gives 13 and
                // "1 000,49" gives 1000; text that is not a number throws NumberFormatException,
                // which is handled below.
                int value = Math.round(Float.parseFloat(amount.replace(",", ".").replaceAll("\\s+", "")));
                // The check runs first, because the validation that follows needs the operation id
                // it returns.
                PassbookPayment check = SingleExtKt.blockingGetUnwrap(savingsRepository.checkPassbookPayment(accountNumber, value, "", null));
                // Here the flag is text and only "true" counts; a missing operation id also stops
                // before validation.
                if (check.getZeIdOperation() == null || "true".equals(check.getAmountErrorFlag())) {
                    operationDTO.setMessage(context.getResources().getString(R.string.ws_error_other));
                } else {
                    PassbookPayment validation = SingleExtKt.blockingGetUnwrap(savingsRepository.validatePassbookPayment(accountNumber, value, "",
                            productType, check.getZeIdOperation(), null));
                    // The reference is read from the validation's answer.
                    operationDTO.setOperationReference(validation.getZeIdOperation());
                }
            } catch (Exception ex) {
                handleException(ex, operationDTO);
            }
        } else {
            operationDTO.setConnected(false);
        }
        return operationDTO;
    }

    /**
     * Deposit into a life-insurance contract (CAV, CHO, DSK): the check gives the pages and time
     * stamp that the validation sends back.
     */
    public CreditPassOperationDTO depositLifeInsurance(String accountNumber, String amount, boolean hasCard) {
        CreditPassOperationDTO operationDTO = new CreditPassOperationDTO();
        // The type is always PASSBOOK_PAYMENT here; only depositPassbook takes its type from the
        // caller.
        operationDTO.setOperationType(CreditPassOperationDTO.OperationType.PASSBOOK_PAYMENT);
        User user = sessionRetriever.getUser();
        if (user != null) {
            operationDTO.setConnected(true);
            try {
                // Same rounding as the passbook deposit: "250,5" gives 251.
                int value = Math.round(Float.parseFloat(amount.replace(",", ".").replaceAll("\\s+", "")));
                DepositPayment check = SingleExtKt.blockingGetUnwrap(lifeInsuranceRepository.checkLifeInsurancePayment(accountNumber, value, "", hasCard, null));
                // Here the flag is a Boolean, and a null flag counts as no error.
                if (Boolean.TRUE.equals(check.getAmountErrorFlag())) {
                    operationDTO.setMessage(context.getResources().getString(R.string.ws_error_other));
                } else {
                    // The pages and start time from the check are sent back as text through
                    // String.valueOf.
                    DepositPayment validation = SingleExtKt.blockingGetUnwrap(lifeInsuranceRepository.validateLifeInsurancePayment(accountNumber, value, "",
                            String.valueOf(check.getZePage1()), String.valueOf(check.getZePage2()), String.valueOf(check.getZeTimeDeb()), null));
                    // The reference comes from the validation's consultation field.
                    operationDTO.setOperationReference(validation.getZeConsultation());
                }
            } catch (Exception ex) {
                handleException(ex, operationDTO);
            }
        } else {
            operationDTO.setConnected(false);
        }
        return operationDTO;
    }

    /**
     * RIB and available amount of the card account's credit line.
     */
    public CecpVirementData loadTransferData() {
        // No operation type is set here, because the result is transfer data that gets a RIB and
        // an available amount.
        CecpVirementData virementData = new CecpVirementData();
        User user = sessionRetriever.getUser();
        if (user != null) {
            virementData.setConnected(true);
            try {
                // Reads the transfer details for the session's card account; a failure leaves the
                // RIB and amount unset.
                CreditPassTransfer transfer = SingleExtKt.blockingGetUnwrap(creditPassRepository.getCreditPassTransfer(sessionRetriever.getCardAccountNumber()));
                virementData.setRib(transfer.getRib());
                virementData.setAvailableAmount(transfer.getAvailableCreditAmount());
            } catch (Exception ex) {
                handleException(ex, virementData);
            }
        } else {
            virementData.setConnected(false);
        }
        return virementData;
    }

    /**
     * Transfer from the credit line to the bank account; a refusal carries the server's label as
     * message.
     */
    public CreditPassOperationDTO transferToBankAccount(String amount) {
        CreditPassOperationDTO operationDTO = new CreditPassOperationDTO();
        operationDTO.setOperationType(CreditPassOperationDTO.OperationType.VIREMENT_CREDIT_PASS);
        User user = sessionRetriever.getUser();
        if (user != null) {
            operationDTO.setConnected(true);
            try {
                String accountNumber = sessionRetriever.getCardAccountNumber();
                // The amount is sent as given, with no cleanup.
                CreditPassTransferResult result = SingleExtKt.blockingGetUnwrap(creditPassRepository.postCreditPassTransfer(accountNumber, amount));
                // The answer carries no reference; only a refusal label is kept.
                if (result.getFaultMessage() != null && !result.getFaultMessage().isEmpty()) {
                    // An empty label counts as success, just as a null one does.
                    operationDTO.setMessage(result.getFaultMessage());
                }
            } catch (Exception ex) {
                handleException(ex, operationDTO);
            }
        } else {
            operationDTO.setConnected(false);
        }
        return operationDTO;
    }
}
