/*
 * Builds the monthly-payment change data for the logged-in user's card account using two blocking
 * repository reads: the credit pass first, then its monthly payment. The credit pass also feeds a
 * purchase-transfer block, whose installment flag comes from the user's matching card. With no
 * user the DTO is returned unconnected, and with no card on the account it carries a message. A
 * failed first read stops early, while a failed second read still returns the purchase transfer.
 */
package com.cysanex.bank.hub.carteetcreditpass.changementdemensualite.data;

import android.content.Context;

import com.cysanex.bank.R;
import com.cysanex.bank.business.models.creditpass.CreditPass;
import com.cysanex.bank.business.models.creditpass.CreditPassMonthlyPayment;
import com.cysanex.bank.business.models.ext.SingleExtKt;
import com.cysanex.bank.business.models.user.User;
import com.cysanex.bank.business.models.user.UserCard;
import com.cysanex.bank.business.repositories.CreditPassRepository;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.manager.BaseManager;
import com.cysanex.bank.common.retriever.UserRetriever;
import com.cysanex.bank.hub.carteetcreditpass.transfertdachats.data.CreditPassData;
import com.cysanex.bank.hub.carteetcreditpass.transfertdachats.data.CreditPassMapper;

import org.koin.java.KoinJavaComponent;

import java.util.Objects;

import kotlin.Lazy;

public class MonthlyPaymentChangeSource extends BaseManager {

    /**
     * Both collaborators are fetched once from the application mode's current scope when the
     * object is built; later scope changes do not reach this instance.
     */
    public final Lazy<ApplicationModeManager> scopeHolder = KoinJavaComponent.inject(ApplicationModeManager.class);
    public final CreditPassRepository creditPassRepository =
            (CreditPassRepository) scopeHolder.getValue().getCurrentScope().get(CreditPassRepository.class);
    public final UserRetriever sessionRetriever =
            (UserRetriever) scopeHolder.getValue().getCurrentScope().get(UserRetriever.class);

    public MonthlyPaymentChangeSource(Context context) {
        super(context);
    }

    public MonthlyPaymentChangeDTO load() {
        MonthlyPaymentChangeDTO mensualiteDTO = new MonthlyPaymentChangeDTO();

        User user = this.sessionRetriever.getUser();

        if (user != null) {
            String accountNumber = sessionRetriever.getCardAccountNumber();
            mensualiteDTO.setConnected(true);

            // This value is passed to the purchase-transfer mapper as its card flag.
            boolean hasActiveCard = sessionRetriever.hasCardForAccount();

            if (sessionRetriever.hasCardForAccount()) {
                /* Get credit pass */
                CreditPass creditPass;
                try {
                    // This is a blocking read, so it must run off the main thread.
                    creditPass = SingleExtKt.blockingGetUnwrap(creditPassRepository.getCreditPass(accountNumber));
                    // A credit pass with a fault keeps loading; only a generic error message is
                    // recorded.
                    if (creditPass.getHasFault()) {
                        mensualiteDTO.setMessage(context.getResources()
                                .getString(R.string.ws_error_other));
                    }

                } catch (Exception ex) {
                    // The account is selected in the repository before the error is handled, and
                    // the DTO is returned without purchase-transfer data.
                    creditPassRepository.selectAccount(accountNumber);
                    handleException(ex, mensualiteDTO);
                    return mensualiteDTO;
                }
                CreditPassData transAchatDTO = CreditPassMapper.toCreditPassData(creditPass,
                        accountNumber,
                        hasActiveCard);
                /* Check is Fractionnement Achats */
                for (UserCard userCard : user.getCards()) {
                    if (Objects.equals(userCard.getAccountNumber(), accountNumber)) {
                        //check if fractionnement achat
                        String paymentOptionCode = userCard.getPaymentOptionCode();
                        if (paymentOptionCode != null && (paymentOptionCode.equalsIgnoreCase("I") ||
                                paymentOptionCode.equalsIgnoreCase("N"))) {
                            transAchatDTO.setInstallment(true);
                        }
                        break;
                    }
                }

                try {
                    CreditPassMonthlyPayment creditPassMonthlyPayment =
                            SingleExtKt.blockingGetUnwrap(creditPassRepository.getCreditPassMonthlyPayment(accountNumber));

                    // The mapper returns a new DTO, which drops the message set above, so the
                    // fault check is repeated on the replacement.
                    mensualiteDTO = MonthlyPaymentChangeMapper.build(creditPassMonthlyPayment, creditPass);
                    if (creditPass.getHasFault()) {
                        mensualiteDTO.setMessage(context.getResources()
                                .getString(R.string.ws_error_other));
                    }
                } catch (Exception ex) {
                    // On failure the first DTO is kept, still connected and still carrying any
                    // fault message.
                    handleException(ex, mensualiteDTO);

                }
                // The purchase transfer is attached whether the monthly-payment read succeeded or
                // failed.
                mensualiteDTO.setPurchaseTransfer(transAchatDTO);

            } else {
                // Connected stays true here; only the message tells the screen that there is no
                // card.
                mensualiteDTO.setMessage(context.getResources().getString(R.string.tcd_no_card_pass));
            }
        } else {
            mensualiteDTO.setConnected(false);
        }
        return mensualiteDTO;
    }
}
