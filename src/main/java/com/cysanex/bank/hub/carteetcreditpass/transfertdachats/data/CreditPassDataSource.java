/*
 * Assembles CreditPassData for the card account chosen in the user retriever. loadData first scans
 * the user's cards for that account's installment option, then fetches the CreditPass and maps it.
 * Finally, unless skipTransfer is set, it either adds a no-encours message or fetches the transfer
 * details for the RIB. Repository and retriever come from the application mode scope that is
 * current when the object is built.
 */
package com.cysanex.bank.hub.carteetcreditpass.transfertdachats.data;

import android.content.Context;

import com.cysanex.bank.R;
import com.cysanex.bank.business.models.creditpass.CreditPass;
import com.cysanex.bank.business.models.creditpass.CreditPassTransfer;
import com.cysanex.bank.business.models.ext.SingleExtKt;
import com.cysanex.bank.business.models.user.User;
import com.cysanex.bank.business.models.user.UserCard;
import com.cysanex.bank.business.repositories.CreditPassRepository;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.manager.BaseManager;
import com.cysanex.bank.common.retriever.UserRetriever;
import com.cysanex.bank.common.utils.MoneyUtils;

import java.util.Iterator;
import java.util.Objects;

import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;

public class CreditPassDataSource extends BaseManager {

    public final Lazy<ApplicationModeManager> scopeLazy = KoinJavaComponent.inject(ApplicationModeManager.class);
    /**
     * Field initializers run at construction, so repository and retriever stay bound to the scope
     * current then, even if the application mode changes later.
     */
    public final CreditPassRepository repository = (CreditPassRepository) scopeLazy.getValue().getCurrentScope().get(CreditPassRepository.class);
    public final UserRetriever retriever = (UserRetriever) scopeLazy.getValue().getCurrentScope().get(UserRetriever.class);
    public final boolean skipTransfer;

    public CreditPassDataSource(Context context, boolean skipTransfer) {
        super(context);
        this.skipTransfer = skipTransfer;
    }

    public CreditPassData loadData() {
        CreditPassData creditPassData = new CreditPassData();
        User user = retriever.getUser();
        if (user != null) {
            String cardAccountNumber = retriever.getCardAccountNumber();
            boolean hasCardForAccount = retriever.hasCardForAccount();
            creditPassData.setConnected(true);
            // Only the first card whose account number equals the retriever's one is checked.
            // Objects.equals also treats two nulls as a match, and the loop stops there even when
            // that card has no option code.
            Iterator<UserCard> iterator = user.getCards().iterator();
            boolean existingInstallment = false;
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                UserCard userCard = iterator.next();
                if (Objects.equals(userCard.getAccountNumber(), cardAccountNumber)) {
                    String paymentOptionCode = userCard.getPaymentOptionCode();
                    if (paymentOptionCode != null) {
                        if (paymentOptionCode.equalsIgnoreCase("I") || paymentOptionCode.equalsIgnoreCase("N")) {
                            existingInstallment = true;
                        }
                    }
                    break;
                }
            }

            CreditPass creditPass;
            try {
                creditPass = SingleExtKt.blockingGetUnwrap(repository.getCreditPass(cardAccountNumber));
                // The mapper returns a fresh object that replaces the one marked connected above,
                // which is why the installment flag is applied only after this call.
                creditPassData = CreditPassMapper.toCreditPassData(creditPass, cardAccountNumber, hasCardForAccount);
            } catch (Exception e) {
                // On failure the object created at the start is returned: it is marked connected
                // but has no figures, and installment stays false whatever the card scan found.
                repository.selectAccount(cardAccountNumber);
                handleException(e, creditPassData);
                return creditPassData;
            }

            creditPassData.setInstallment(existingInstallment);
            if (!skipTransfer && creditPass != null) {
                String cashAmount = creditPass.getCashAmount();
                String creditAmount = creditPass.getCreditAmount();
                Float cashAmountFloat = MoneyUtils.parseAmount(cashAmount);
                Float creditAmountFloat = MoneyUtils.parseAmount(creditAmount);

                // When both amounts parse to zero, for example cash 0 and credit 0, the no-encours
                // message is set and no transfer call is made; if either is non-zero the RIB is
                // fetched.
                if (MoneyUtils.areFloatsIdentical(cashAmountFloat, 0f) && MoneyUtils.areFloatsIdentical(creditAmountFloat, 0f)) {
                    creditPassData.setMessage(context.getResources().getString(R.string.tcd_e0_no_encours));
                } else {
                    try {
                        CreditPassTransfer result = SingleExtKt.blockingGetUnwrap(repository.getCreditPassTransfer(cardAccountNumber));
                        if (result != null && result.getRib() != null) {
                            creditPassData.setRib(result.getRib());
                        }
                    } catch (Exception e) {
                        // Unlike the first failure, a transfer error keeps the mapped figures and
                        // the installment flag and passes the error to handleException on that
                        // mapped object.
                        handleException(e, creditPassData);
                    }
                }
            }

        } else {
            // Without a user nothing is fetched, and the result only reports not connected.
            creditPassData.setConnected(false);
        }

        return creditPassData;
    }
}
