/*
 * Answers questions about the connected user's session and savings by reading the user held by a
 * UserRetriever taken from the current application-mode scope. The session lifecycle runs through
 * disconnect, which clears the application's user data and then resets the retriever. Each
 * account-number lookup scans the user's savings for the first account of one product type.
 * buildWithdrawalResult finds the caller's source account among those savings, resolves the linked
 * bank account from the user's bank-ID entries, fetches the withdrawable amount for CSL, CER and
 * ELC, and packs all of this into a SavingsAndCurrentDTO.
 */
package com.cysanex.bank.common.manager;

import static com.cysanex.bank.common.helper.ProductHelper.ProductCodes.CAT;
import static com.cysanex.bank.common.helper.ProductHelper.ProductCodes.CAV;
import static com.cysanex.bank.common.helper.ProductHelper.ProductCodes.CER;
import static com.cysanex.bank.common.helper.ProductHelper.ProductCodes.CHO;
import static com.cysanex.bank.common.helper.ProductHelper.ProductCodes.CSL;
import static com.cysanex.bank.common.helper.ProductHelper.ProductCodes.DSK;
import static com.cysanex.bank.common.helper.ProductHelper.ProductCodes.ELC;

import android.content.Context;

import com.cysanex.bank.CarrefourBankApplication;
import com.cysanex.bank.R;
import com.cysanex.bank.business.models.user.UserBankIdData;
import com.cysanex.bank.business.models.user.UserSaving;
import com.cysanex.bank.business.repositories.UserAccessRepository;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.interfaces.DataProvider;
import com.cysanex.bank.common.retriever.UserRetriever;
import com.cysanex.bank.hub.common.dto.SavingsAndCurrentDTO;
import com.cysanex.bank.hub.common.dto.SavingsWithdrawalDTO;
import com.cysanex.bank.hub.compteepargnepass.retrait.data.CerHubManager;
import com.cysanex.bank.hub.comptesurlivret.retrait.data.RetraitEpargneManager;
import com.cysanex.bank.hub.epargnelibrecarrefour.retrait.data.RetraitEpargneELCManager;

import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class SavingsManager implements DataProvider {

    /**
     * Set once in the constructor from the scope current at that moment; a scope switched later
     * reaches this instance only if the field is replaced.
     */
    public UserRetriever userRetriever;
    /**
     * Koin injection is lazy, so ApplicationModeManager is resolved on the first getValue call,
     * which happens in the constructor.
     */
    public final Lazy<ApplicationModeManager> applicationScope = KoinJavaComponent.inject(ApplicationModeManager.class);
    public final Context context;

    public SavingsManager(Context context) {
        UserAccessRepository userAccessRepository = applicationScope.getValue().getCurrentScope().get(UserAccessRepository.class);
        // Every user read in this class goes through this retriever.
        this.userRetriever = applicationScope.getValue().getCurrentScope().get(UserRetriever.class);
        this.context = context;
    }

    /**
     * Resets user data on the application instance but leaves this manager's retriever alone;
     * disconnect pairs this call with resetData.
     */
    public void clearSession() {
        CarrefourBankApplication application = CarrefourBankApplication.Companion.getInstance();
        application.resetUserData();

    }

    /**
     * Always reports no data, so through the DataProvider contract this manager never offers a DTO
     * (getData returns null).
     */
    @Override
    public boolean hasData() {
        return false;
    }

    @Override
    public AbstractDTO getData() {
        return null;
    }

    /**
     * Ends the session and forgets the user's data, as the logout paths do.
     */
    public void disconnect() {
        // The application-level user data is cleared first, then the static retriever state.
        clearSession();
        resetData();
    }

    /**
     * Forgets the user loaded for the session (the next retriever starts empty), as at logout.
     */
    public void resetData() {
        // Static reset on the UserRetriever class, unlike reloadUser, which clears only this
        // instance's retriever.
        UserRetriever.reset();
    }

    /**
     * The session token of the connected user, "" when there is no session.
     */
    public String getSessionId() {
        // A null token is turned into "", so callers never receive null.
        String token = userRetriever.sessionCache.getJweToken();
        return token == null ? "" : token;
    }

    public boolean hasUserData() {
        // True only while the retriever holds a loaded user; resetData and reloadUser can turn it
        // false.
        return userRetriever.getUser() != null;
    }

    /**
     * Demo mode counts as connected; otherwise a loaded user does.
     */
    public boolean isConnected() {
        // Demo mode is checked first, so a missing user does not matter while that mode is on.
        return CarrefourBankApplication.Companion.getInstance().isApplicationMode() || hasUserData();
    }

    public String getCustomerId() {
        // The id is the retriever's card account number, not a field of the user object; ""
        // without a user.
        if (userRetriever.getUser() != null)
            return userRetriever.getCardAccountNumber();
        return "";
    }

    /**
     * Returns the account number of the first saving whose product type equals CER, or "" when
     * there is no user or no such saving.
     */
    public String getCerAccountNumber() {
        if (userRetriever.getUser() == null)
            return "";

        for (UserSaving saving : userRetriever.getUser().getSavings()) {
            if (saving.getProductType().equals(CER))
                return saving.getAccountNumber();
        }
        return "";
    }

    /**
     * Same scan as getCerAccountNumber, matching CSL instead.
     */
    public String getCslAccountNumber() {
        if (userRetriever.getUser() == null)
            return "";

        for (UserSaving saving : userRetriever.getUser().getSavings()) {
            if (saving.getProductType().equals(CSL))
                return saving.getAccountNumber();
        }
        return "";
    }

    /**
     * Same scan again, matching ELC; the first ELC saving wins if there are several.
     */
    public String getElcAccountNumber() {
        if (userRetriever.getUser() == null)
            return "";

        for (UserSaving saving : userRetriever.getUser().getSavings()) {
            if (saving.getProductType().equals(ELC))
                return saving.getAccountNumber();
        }
        return "";
    }


    /**
     * Clears the user on this retriever instance, so hasUserData turns false until a user is
     * loaded again.
     */
    public void reloadUser() {
        userRetriever.clearUser();
    }

    /**
     * Builds the withdrawal data for the given product type and source account.
     */
    public SavingsAndCurrentDTO buildWithdrawalResult(ProductHelper.ProductType productType, String ibanFrom) {
        // Bank account starts as null, so the early no-user return also carries a null bank
        // account.
        SavingsAndCurrentDTO savingsAndCurrentDTO = new SavingsAndCurrentDTO();
        savingsAndCurrentDTO.setBankAccount(null);

        // Without a loaded user the only field set is the ws_error_other message; the recipients
        // and amount are never written.
        if (userRetriever.getUser() == null) {
            savingsAndCurrentDTO.setMessage(context.getString(R.string.ws_error_other));
            return savingsAndCurrentDTO;
        }
        List<UserSaving> accounts = userRetriever.getUser().getSavings();

        // Becomes true once the source account is found; while it stays false, the case sets its
        // condition-failed message.
        boolean productFound = false;
        // Stays 0.0 unless a CSL, CER or ELC lookup returns a non-null DTO; the other product
        // types never change it.
        Double savingsAmount = 0.0;
        // Each recipient stays "" except the one for the selected product, which receives ibanFrom
        // when that account is found.
        String cslRecipient = "";
        String cerRecipient = "";
        String cavRecipient = "";
        String elcRecipient = "";
        String dskRecipient = "";
        String choRecipient = "";
        String catRecipient = "";
        // Stays null unless a bank-ID entry matches the found account, so a found account can
        // still leave the bank account null.
        String ibanTo = null;
        String accountAndDomiciliation = "";

        // The cases share one shape: find the saving of that product type whose number equals
        // ibanFrom, link it to a bank-ID entry by number, record the recipient, and fetch the
        // amount only for CSL, CER and ELC.
        switch (productType) {
            case CSL:
                for (UserSaving acc : accounts) {
                    // A null ibanFrom matches no account, so it ends in the condition-failed
                    // message; savings without an account number are skipped.
                    if (ibanFrom != null && acc.getAccountNumber() != null) {
                        if (acc.getProductType().equals(CSL)) {
                            if (ibanFrom.equalsIgnoreCase(acc.getAccountNumber())) {

                                // Example: a saving with ID number 3 matches the entry whose
                                // number string is "3", and also "03", because parseInt turns both
                                // into 3.
                                int ibanNum = acc.getBankAccountIDNumber();
                                for (UserBankIdData bankIdData : userRetriever.getUser().getBankIDData()) {
                                    // A non-numeric or null number string makes Integer.parseInt
                                    // throw, and the exception leaves this method.
                                    if (ibanNum == Integer.parseInt(bankIdData.getBankAccountIDNumber())) {
                                        ibanTo = bankIdData.getBankAccountIDAccountNumber();
                                        // Account "12345" and domiciliation "PARIS" give
                                        // "12345 PARIS".
                                        accountAndDomiciliation = bankIdData.getBankAccountIDAccountNumber() + " " + bankIdData.getBankAccountIDBranchDomiciliation();
                                        // Set only when a bank-ID entry matches. A found account
                                        // with no matching entry keeps conditions unchecked and
                                        // the bank account null, yet gets no failure message
                                        // because productFound is still set.
                                        savingsAndCurrentDTO.setConditionsChecked(true);
                                        break;
                                    }
                                }
                                // The recipient keeps the caller's spelling: ibanFrom "abc"
                                // matching stored "ABC" records "abc".
                                cslRecipient = ibanFrom;
                                productFound = true;

                                //GET OF SAVINGS INFO
                                RetraitEpargneManager epargneManager = new RetraitEpargneManager(context);
                                // The amount lookup uses the recipient just recorded; a null DTO
                                // leaves the amount at 0.0.
                                SavingsWithdrawalDTO dto = epargneManager.getWithdrawalInfo(cslRecipient);
                                if (dto != null) {
                                    savingsAmount = dto.getAmount();
                                }
                                // Stops at the first matching account; any later duplicate with
                                // the same number is ignored.
                                break;
                            }
                        }
                    }
                }
                // Reached when there is no CSL saving with this number, including when ibanFrom is
                // null.
                if (!productFound) {
                    savingsAndCurrentDTO.setMessage(context.getString(R.string.hub_livret_CB_condition_failed));
                }
                break;
            case CER:
                for (UserSaving acc : accounts) {
                    if (ibanFrom != null && acc.getAccountNumber() != null) {
                        if (acc.getProductType().equals(CER)) {
                            // Matches case-insensitively by upper-casing both sides instead of
                            // calling equalsIgnoreCase.
                            if (ibanFrom.toUpperCase().equals(acc.getAccountNumber().toUpperCase())) {

                                int ibanNum = acc.getBankAccountIDNumber();
                                for (UserBankIdData bankIdData : userRetriever.getUser().getBankIDData()) {
                                    if (ibanNum == Integer.parseInt(bankIdData.getBankAccountIDNumber())) {
                                        ibanTo = bankIdData.getBankAccountIDAccountNumber();
                                        // Same "account domiciliation" format as in the CSL case.
                                        accountAndDomiciliation = bankIdData.getBankAccountIDAccountNumber() + " " + bankIdData.getBankAccountIDBranchDomiciliation();
                                        savingsAndCurrentDTO.setConditionsChecked(true);
                                        break;
                                    }
                                }
                                cerRecipient = ibanFrom;
                                productFound = true;

                                //GET OF SAVINGS INFO
                                CerHubManager cerHubManager = new CerHubManager(context);
                                // The CER amount comes from CerHubManager rather than the manager
                                // used for CSL.
                                SavingsWithdrawalDTO dto = cerHubManager.getWithdrawalInfo(cerRecipient);
                                if (dto != null) {
                                    savingsAmount = dto.getAmount();
                                }
                                break;
                            }
                        }
                    }
                }
                if (!productFound) {
                    savingsAndCurrentDTO.setMessage(context.getString(R.string.hub_CER_condition_failed));
                }
                break;
            // CAV only resolves the account and bank link; the savings amount stays 0.0.
            case CAV:
                for (UserSaving acc : accounts) {
                    if (ibanFrom != null && acc.getAccountNumber() != null) {
                        if (acc.getProductType().equals(CAV)) {
                            if (ibanFrom.equalsIgnoreCase(acc.getAccountNumber())) {
                                int ibanNum = acc.getBankAccountIDNumber();
                                for (UserBankIdData bankIdData : userRetriever.getUser().getBankIDData()) {
                                    if (ibanNum == Integer.parseInt(bankIdData.getBankAccountIDNumber())) {
                                        ibanTo = bankIdData.getBankAccountIDAccountNumber();
                                        accountAndDomiciliation = bankIdData.getBankAccountIDAccountNumber() + " " + bankIdData.getBankAccountIDBranchDomiciliation();
                                        savingsAndCurrentDTO.setConditionsChecked(true);
                                        break;
                                    }
                                }
                                // Only the CAV recipient is filled; the other recipients stay "".
                                cavRecipient = ibanFrom;
                                productFound = true;
                                break;
                            }
                        }
                    }

                }
                if (!productFound) {
                    savingsAndCurrentDTO.setMessage(context.getString(R.string.hub_CAV_condition_failed));
                }
                break;

            // CHO works like CAV: no amount lookup, so the amount stays 0.0.
            case CHO:
                for (UserSaving acc : accounts) {
                    if (ibanFrom != null && acc.getAccountNumber() != null) {
                        if (acc.getProductType().equals(CHO)) {
                            if (ibanFrom.equalsIgnoreCase(acc.getAccountNumber())) {
                                int ibanNum = acc.getBankAccountIDNumber();
                                for (UserBankIdData bankIdData : userRetriever.getUser().getBankIDData()) {
                                    if (ibanNum == Integer.parseInt(bankIdData.getBankAccountIDNumber())) {
                                        ibanTo = bankIdData.getBankAccountIDAccountNumber();
                                        accountAndDomiciliation = bankIdData.getBankAccountIDAccountNumber() + " " + bankIdData.getBankAccountIDBranchDomiciliation();
                                        savingsAndCurrentDTO.setConditionsChecked(true);
                                        break;
                                    }
                                }
                                choRecipient = ibanFrom;
                                productFound = true;
                                break;
                            }
                        }
                    }

                }
                if (!productFound) {
                    // Sets the hub_CHO_condition_failed message when no CHO saving matches.
                    savingsAndCurrentDTO.setMessage(context.getString(R.string.hub_CHO_condition_failed));
                }
                break;

            // DSK also resolves only the account and bank link, with no amount lookup.
            case DSK:
                for (UserSaving acc : accounts) {
                    if (ibanFrom != null && acc.getAccountNumber() != null) {
                        if (acc.getProductType().equals(DSK)) {
                            if (ibanFrom.equalsIgnoreCase(acc.getAccountNumber())) {
                                int ibanNum = acc.getBankAccountIDNumber();
                                for (UserBankIdData bankIdData : userRetriever.getUser().getBankIDData()) {
                                    if (ibanNum == Integer.parseInt(bankIdData.getBankAccountIDNumber())) {
                                        ibanTo = bankIdData.getBankAccountIDAccountNumber();
                                        accountAndDomiciliation = bankIdData.getBankAccountIDAccountNumber() + " " + bankIdData.getBankAccountIDBranchDomiciliation();
                                        savingsAndCurrentDTO.setConditionsChecked(true);
                                        break;
                                    }
                                }
                                // The DSK recipient is the caller's ibanFrom, in the caller's
                                // case.
                                dskRecipient = ibanFrom;
                                productFound = true;
                                break;
                            }
                        }
                    }

                }
                if (!productFound) {
                    savingsAndCurrentDTO.setMessage(context.getString(R.string.hub_DSK_condition_failed));
                }
                break;

            // CAT follows the CAV pattern; when no account is found it sets the
            // hub_CHO_condition_failed resource, the same one the CHO case uses.
            case CAT:
                for (UserSaving acc : accounts) {
                    if (ibanFrom != null && acc.getAccountNumber() != null) {
                        if (acc.getProductType().equals(CAT)) {
                            if (ibanFrom.equalsIgnoreCase(acc.getAccountNumber())) {

                                int ibanNum = acc.getBankAccountIDNumber();
                                for (UserBankIdData bankIdData : userRetriever.getUser().getBankIDData()) {
                                    if (ibanNum == Integer.parseInt(bankIdData.getBankAccountIDNumber())) {
                                        ibanTo = bankIdData.getBankAccountIDAccountNumber();
                                        accountAndDomiciliation = bankIdData.getBankAccountIDAccountNumber() + " " + bankIdData.getBankAccountIDBranchDomiciliation();
                                        savingsAndCurrentDTO.setConditionsChecked(true);
                                        break;
                                    }
                                }
                                catRecipient = ibanFrom;
                                productFound = true;
                                break;
                            }
                        }
                    }

                }
                if (!productFound) {
                    savingsAndCurrentDTO.setMessage(context.getString(R.string.hub_CHO_condition_failed));
                }
                break;


            // ELC repeats the CSL pattern, with the amount fetched through
            // RetraitEpargneELCManager.
            case ELC:
                for (UserSaving acc : accounts) {

                    if (ibanFrom != null && acc.getAccountNumber() != null) {
                        if (acc.getProductType().equals(ELC)) {
                            if (ibanFrom.equalsIgnoreCase(acc.getAccountNumber())) {

                                int ibanNum = acc.getBankAccountIDNumber();
                                for (UserBankIdData bankIdData : userRetriever.getUser().getBankIDData()) {
                                    if (ibanNum == Integer.parseInt(bankIdData.getBankAccountIDNumber())) {
                                        ibanTo = bankIdData.getBankAccountIDAccountNumber();
                                        accountAndDomiciliation = bankIdData.getBankAccountIDAccountNumber() + " " + bankIdData.getBankAccountIDBranchDomiciliation();
                                        savingsAndCurrentDTO.setConditionsChecked(true);
                                        break;
                                    }
                                }
                                elcRecipient = ibanFrom;
                                productFound = true;

                                //GET OF SAVINGS INFO
                                RetraitEpargneELCManager retraitEpargneELCManager = new RetraitEpargneELCManager(context);
                                // A null DTO keeps the amount at 0.0 even though the account was
                                // found.
                                SavingsWithdrawalDTO dto = retraitEpargneELCManager.getWithdrawalInfo(elcRecipient);
                                if (dto != null) {
                                    savingsAmount = dto.getAmount();
                                }
                                break;
                            }
                        }
                    }
                }
                if (!productFound) {
                    // ELC has its own condition-failed message resource.
                    savingsAndCurrentDTO.setMessage(context.getString(R.string.hub_libre_carrefour_condition_failed));
                }
                break;
            // Any other product type sets no message and leaves every recipient "", the amount 0.0
            // and the bank account null.
            default:
                break;

        }



        // All fields are written whatever the case took, so the recipients of products that were
        // not selected come back as "" rather than unset.
        savingsAndCurrentDTO.setSavingsAmount(savingsAmount);
        savingsAndCurrentDTO.setCsl(cslRecipient);
        savingsAndCurrentDTO.setCer(cerRecipient);
        savingsAndCurrentDTO.setElc(elcRecipient);
        savingsAndCurrentDTO.setCav(cavRecipient);
        savingsAndCurrentDTO.setDsk(dskRecipient);
        savingsAndCurrentDTO.setCho(choRecipient);
        // Overwrites the initial null with ibanTo, which is still null when no bank-ID entry
        // matched.
        savingsAndCurrentDTO.setBankAccount(ibanTo);
        savingsAndCurrentDTO.setCat(catRecipient);
        // "" unless a bank-ID entry matched, in which case it holds the account number and
        // domiciliation joined by a space.
        savingsAndCurrentDTO.setAccountAndDomiciliation(accountAndDomiciliation);

        return savingsAndCurrentDTO;
    }
}
