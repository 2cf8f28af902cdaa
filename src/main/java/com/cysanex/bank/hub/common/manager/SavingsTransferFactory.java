/*
 * Builds SavingsAccountListDTO account lists for savings transfers from the logged-in user's
 * savings, cards and bank identity data. It reads these through a UserRetriever that is resolved
 * once, when the object is created, from the current application-mode scope. getAllTransferData
 * turns every saving into a labelled DTO and adds one card-backed secondary entry. Each
 * per-product method first adds the current account linked to one anchor saving, then lists a
 * chosen set of other savings. All of them join a saving to its bank identity record by bank
 * account ID to set the RIB flag and the domiciliation.
 */
package com.cysanex.bank.hub.common.manager;

import android.content.Context;

import com.cysanex.bank.R;
import com.cysanex.bank.business.models.user.User;
import com.cysanex.bank.business.models.user.UserBankIdData;
import com.cysanex.bank.business.models.user.UserSaving;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.retriever.UserRetriever;
import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountDTO;
import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountListDTO;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import static org.koin.java.KoinJavaComponent.inject;

public class SavingsTransferFactory {

    /**
     * Koin resolves the ApplicationModeManager lazily, on the first getValue call, which happens
     * in the next field initializer.
     */
    public final Lazy<ApplicationModeManager> scopeLazy = inject(ApplicationModeManager.class);
    /**
     * This runs during field initialization, before the constructor body. ApplicationModeManager
     * must therefore be registered in Koin, and its current scope must provide a UserRetriever,
     * when the factory is constructed. This instance keeps that retriever even if the current
     * scope changes later.
     */
    public final UserRetriever userRetriever =  scopeLazy.getValue().getCurrentScope().get(UserRetriever.class);

    /**
     * Used to read label strings in getAllTransferData; getAccountLabel resolves strings through
     * the context it is given instead.
     */
    public final Context appContext;

    public SavingsTransferFactory(Context appContext) {
        this.appContext = appContext;
    }

    // Maps a product type code to its display label, or null when unknown.
    public final String getAccountLabel(Context context, String productType){
        // Matching ignores case, so "csl" and "CSL" return the same label. A null code or any code
        // outside the nine checked falls through to the null return.
        if (productType != null){
            if (productType.equalsIgnoreCase("CSL")){
                return context.getResources().getString(R.string.account_csl);
            } else if (productType.equalsIgnoreCase("CER")){
                return context.getResources().getString(R.string.account_cer);
            } else if (productType.equalsIgnoreCase("ELC")){
                return context.getResources().getString(R.string.account_elc);
            } else if (productType.equalsIgnoreCase("CAV")){
                return context.getResources().getString(R.string.account_cav);
            } else if (productType.equalsIgnoreCase("CHO")){
                return context.getResources().getString(R.string.account_cho);
            } else if (productType.equalsIgnoreCase("DSK")){
                return context.getResources().getString(R.string.account_dsk);
            } else if (productType.equalsIgnoreCase("CAT")){
                return context.getResources().getString(R.string.account_cat);
            }else if (productType.equalsIgnoreCase("CECP")) {
                return context.getResources().getString(R.string.account_label_cecp);
            }else if (productType.equalsIgnoreCase("CRSC")) {
                return context.getResources().getString(R.string.account_label_crsc);
            }
        }
        return null;
    }

    /**
     * Returns every saving in accounts and at most one card-based entry in secondaryAccounts.
     * Unlike the per-product methods, it copies the balance text, balance date, existing
     * installment and a display name onto each DTO.
     */
    public SavingsAccountListDTO getAllTransferData() {
        SavingsAccountListDTO transferData = new SavingsAccountListDTO();
        ArrayList<SavingsAccountDTO> accounts = new ArrayList<>();
        ArrayList<SavingsAccountDTO> secondaryAccounts = new ArrayList<>();
        // When there is no user, both lists stay empty, but they are still set on the result, so
        // callers get empty lists rather than nulls.
        User user = userRetriever.getUser();
        if (user != null) {
            // Each saving yields exactly one DTO, in the order the user's savings list returns
            // them.
            if (!user.getSavings().isEmpty()) {
                for (UserSaving saving : user.getSavings()) {
                    SavingsAccountDTO account = new SavingsAccountDTO();
                    account.setAccountNumber(saving.getAccountNumber());
                    // The balance text is read with a decimal comma: "150,75" becomes "150.75" and
                    // then 150.75f. Text that Float.parseFloat cannot read, such as one containing
                    // a space, throws NumberFormatException and aborts the whole build.
                    account.setBalanceAmount(Float.parseFloat(saving.getBalanceAmount().replace(",", ".")));
                    // The original text is kept next to the parsed float, so display code can show
                    // the balance exactly as received, without float rounding.
                    account.setBalanceAmountStr(saving.getBalanceAmount());
                    // The product type's toString value is used both as productType here and as
                    // accountType below. getProductType must not return null, or each of these
                    // calls throws NullPointerException.
                    account.setProductType(saving.getProductType().toString());
                    account.setBalanceDate(saving.getBalanceDate());
                    // The name is null whenever the type string is not one of the codes
                    // getAccountLabel recognises.
                    account.setAccountName(getAccountLabel(appContext,saving.getProductType().toString()));
                    account.setExistingInstallment(saving.getExistingInstallment());
                    account.setAccountType(saving.getProductType().toString());
                    account.setAccountNumber(saving.getAccountNumber());
                    // The link to bank identity data compares numeric values: Integer.parseInt
                    // turns "007" into 7, so it matches a saving whose ID is 7. A non-numeric bank
                    // ID string throws NumberFormatException.
                    int saveBIND = saving.getBankAccountIDNumber();
                    for (UserBankIdData bik : userRetriever.getUser().getBankIDData()) {
                        // The first record with an equal ID wins, and break stops the search. A
                        // saving with no matching record keeps hasRib at the DTO's default.
                        if (saveBIND == Integer.parseInt(bik.getBankAccountIDNumber())) {
                            account.setHasRib(true);
                            // The domiciliation is the record's account number followed directly
                            // by its branch domiciliation, with no separator; "12345" and "XYZ"
                            // give "12345XYZ".
                            account.setDomiciliation(bik.getBankAccountIDAccountNumber() +bik.getBankAccountIDBranchDomiciliation());
                            break;
                        }
                    }
                    accounts.add(account);
                }
            }

            // Only one secondary entry is built, however many cards the user holds. It carries
            // just a name, a type and the card account number.
            if (!user.getCards().isEmpty()) {
                SavingsAccountDTO account = new SavingsAccountDTO();
                userRetriever.isCrscCard();
                // The retriever's isCrscCard answer chooses between the CRSC and CECP label and
                // type for the card entry.
                if (userRetriever.isCrscCard()) {
                    account.setAccountName(appContext.getResources().getString(R.string.account_label_crsc));
                    account.setAccountType(ProductHelper.ProductType.CRSC.toString());
                }else{
                    account.setAccountName(appContext.getResources().getString(R.string.account_label_cecp));
                    account.setAccountType(ProductHelper.ProductType.CECP.toString());
                }
                account.setAccountNumber(userRetriever.getCardAccountNumber());
                secondaryAccounts.add(account);
            }
        }

        // The lists are handed to the DTO in the order they were built.
        transferData.setAccounts(accounts);
        transferData.setSecondaryAccounts(secondaryAccounts);
        return transferData;
    }

    /**
     * Lists the current account linked to the CER saving numbered accountNumber, followed by every
     * saving that is not CER. The anchor entry is only present when a bank identity record
     * matches.
     */
    public SavingsAccountListDTO getCerTransferData(String accountNumber) {
        SavingsAccountListDTO transferData = new SavingsAccountListDTO();
        ArrayList<SavingsAccountDTO> accounts = new ArrayList<>();

        User user = userRetriever.getUser();
        if (user != null) {
            // Current account linked to the selected savings account comes first
            for (UserSaving saving : user.getSavings()) {
                // The product type is tested first, so a null accountNumber only throws once a CER
                // saving is reached. The account number comparison is case-sensitive and exact.
                if (saving.getProductType().equals(ProductHelper.ProductType.CER)
                        && accountNumber.equals(saving.getAccountNumber())) {
                    for (UserBankIdData bankID : user.getBankIDData()) {
                        // String.matches treats the decimal text of the saving's ID as a regular
                        // expression that must cover the whole string. Digits match literally, so
                        // this selects a record only when its ID text is exactly those digits: "7"
                        // matches 7, while "007" does not, although the numeric check further down
                        // would accept "007".
                        if (bankID.getBankAccountIDNumber().matches(Integer.toString(saving.getBankAccountIDNumber()))) {
                            SavingsAccountDTO account = new SavingsAccountDTO();
                            // The anchor entry shows the linked bank account's number, not the
                            // savings account number.
                            account.setAccountNumber(bankID.getBankAccountIDAccountNumber());
                            account.setAccountType(ProductHelper.ProductType2.CURRENT.toString());
                            // No balance is known for the linked current account here, so it is
                            // set to 0.
                            account.setBalanceAmount(0);
                            int saveBIND = saving.getBankAccountIDNumber();
                            List<UserBankIdData> bankIDData = userRetriever.getUser().getBankIDData();
                            if (bankIDData != null) {
                                for (UserBankIdData bik : bankIDData) {
                                    // The anchor's hasRib and domiciliation come from a second,
                                    // numeric scan. Normally this finds the same record that the
                                    // textual check just matched.
                                    if (saveBIND == Integer.parseInt(bik.getBankAccountIDNumber())) {
                                        account.setHasRib(true);
                                        account.setDomiciliation(bik.getBankAccountIDAccountNumber() +bik.getBankAccountIDBranchDomiciliation());
                                        break;
                                    }
                                }
                            }
                            accounts.add(account);
                            // Only the first matching bank identity record produces an anchor
                            // entry.
                            break;
                        }
                    }
                    // The search ends at the first CER saving with this number, whether or not it
                    // produced an entry, so at most one anchor is ever added.
                    break;
                }
            }

            for (UserSaving cav : user.getSavings()) {
                // This exclusion also skips the anchor saving itself, so it never appears twice.
                if (!cav.getProductType().equals(ProductHelper.ProductType.CER)) {
                    SavingsAccountDTO account = new SavingsAccountDTO();
                    account.setAccountNumber(cav.getAccountNumber());
                    account.setBalanceAmount(Float.parseFloat(cav.getBalanceAmount().replace(",", ".")));
                    // Only CSL keeps its own type. Every other non-CER saving, whatever its
                    // product type, is tagged ELC. Example: a CHO saving shows up as ELC.
                    if (cav.getProductType().equals(ProductHelper.ProductType.CSL)) {
                        account.setAccountType(ProductHelper.ProductType2.CSL.toString());
                    } else {
                        account.setAccountType(ProductHelper.ProductType2.ELC.toString());
                    }
                    int saveBIND = cav.getBankAccountIDNumber();
                    // The user is read again from the retriever, rather than reusing the local
                    // user. A null bank ID list just leaves hasRib unset.
                    List<UserBankIdData> bankIDData = userRetriever.getUser().getBankIDData();
                    if (bankIDData != null) {
                        for (UserBankIdData bik : bankIDData) {
                            if (saveBIND == Integer.parseInt(bik.getBankAccountIDNumber())) {
                                account.setHasRib(true);
                                account.setDomiciliation(bik.getBankAccountIDAccountNumber() +bik.getBankAccountIDBranchDomiciliation());
                                break;
                            }
                        }
                    }
                    accounts.add(account);
                }
            }
        }
        transferData.setAccounts(accounts);
        return transferData;
    }

    /**
     * Anchors on the ELC saving numbered accountNumber, then lists every saving that is not ELC.
     * The anchor lookup is the same as in getCerTransferData.
     */
    public SavingsAccountListDTO getElcTransferData(String accountNumber) {
        SavingsAccountListDTO transferData = new SavingsAccountListDTO();
        ArrayList<SavingsAccountDTO> accounts = new ArrayList<>();

        User user = userRetriever.getUser();
        if (user != null) {
            // For an empty list this check gives the same result as running the loop. It does not
            // guard the second loop, which handles an empty list by adding nothing.
            if (!user.getSavings().isEmpty()) {
                for (UserSaving saving : user.getSavings()) {
                    // The anchor must have both the ELC type and exactly this account number;
                    // other ELC savings are listed below instead.
                    if (saving.getProductType().equals(ProductHelper.ProductType.ELC)
                            && accountNumber.equals(saving.getAccountNumber())) {
                        for (UserBankIdData bankID : user.getBankIDData()) {
                            // This is the same whole-string regex match of the ID's decimal
                            // digits, so "007" is not taken for 7 at this step.
                            if (bankID.getBankAccountIDNumber().matches(Integer.toString(saving.getBankAccountIDNumber()))) {
                                SavingsAccountDTO account = new SavingsAccountDTO();
                                account.setAccountNumber(bankID.getBankAccountIDAccountNumber());
                                account.setAccountType(ProductHelper.ProductType2.CURRENT.toString());
                                account.setBalanceAmount(0);
                                int saveBIND = saving.getBankAccountIDNumber();
                                // Here the bank ID list is scanned without the null check used in
                                // the other per-product methods.
                                for (UserBankIdData bik : userRetriever.getUser().getBankIDData()) {
                                    if (saveBIND == Integer.parseInt(bik.getBankAccountIDNumber())) {
                                        account.setHasRib(true);
                                        account.setDomiciliation(bik.getBankAccountIDAccountNumber() +bik.getBankAccountIDBranchDomiciliation());
                                        break;
                                    }
                                }
                                accounts.add(account);
                                break;
                            }
                        }
                        // Ending the search here keeps the anchor to the first matching ELC
                        // saving.
                        break;
                    }
                }
            }

            for (UserSaving cav : user.getSavings()) {
                // Every other product type is listed, including CAV, CHO or DSK savings if the
                // user holds them.
                if (!cav.getProductType().equals(ProductHelper.ProductType.ELC)) {
                    SavingsAccountDTO account = new SavingsAccountDTO();
                    account.setAccountNumber(cav.getAccountNumber());
                    account.setBalanceAmount(Float.parseFloat(cav.getBalanceAmount().replace(",", ".")));
                    // In this method the fallback tag is CER rather than ELC: a CSL saving stays
                    // CSL, and any other non-ELC saving is tagged CER.
                    if (cav.getProductType().equals(ProductHelper.ProductType.CSL)) {
                        account.setAccountType(ProductHelper.ProductType2.CSL.toString());
                    } else {
                        account.setAccountType(ProductHelper.ProductType2.CER.toString());
                    }
                    int saveBIND = cav.getBankAccountIDNumber();
                    // The numeric ID comparison decides hasRib, as in the anchor block.
                    for (UserBankIdData bik : userRetriever.getUser().getBankIDData()) {
                        if (saveBIND == Integer.parseInt(bik.getBankAccountIDNumber())) {
                            account.setHasRib(true);
                            account.setDomiciliation(bik.getBankAccountIDAccountNumber() +bik.getBankAccountIDBranchDomiciliation());
                            break;
                        }
                    }
                    accounts.add(account);
                }
            }
        }
        // Only accounts is set; the DTO's secondary list is left untouched here.
        transferData.setAccounts(accounts);
        return transferData;
    }

    /**
     * Anchors on the first CAV saving the user holds, with no account number to select among
     * several, then lists every non-CAV saving.
     */
    public SavingsAccountListDTO getCavTransferData() {
        // Each call builds a new DTO and a new list, so results from earlier calls are never
        // shared.
        SavingsAccountListDTO transferData = new SavingsAccountListDTO();
        ArrayList<SavingsAccountDTO> accounts = new ArrayList<>();

        User user = userRetriever.getUser();
        if (user != null) {

            // The first saving in list order with the CAV type is the anchor. If its bank ID has
            // no matching record, there is no anchor entry, and later CAV savings are not tried.
            for (UserSaving saving : user.getSavings()) {
                if (saving.getProductType().equals(ProductHelper.ProductType.CAV)) {
                    for (UserBankIdData bankID : user.getBankIDData()) {
                        if (bankID.getBankAccountIDNumber().matches(Integer.toString(saving.getBankAccountIDNumber()))) {
                            SavingsAccountDTO account = new SavingsAccountDTO();
                            account.setAccountNumber(bankID.getBankAccountIDAccountNumber());
                            account.setAccountType(ProductHelper.ProductType2.CURRENT.toString());
                            // As with the other anchors, the linked current account's balance is
                            // fixed at 0.
                            account.setBalanceAmount(0);
                            int saveBIND = saving.getBankAccountIDNumber();
                            List<UserBankIdData> bankIDData = userRetriever.getUser().getBankIDData();
                            if (bankIDData != null) {
                                for (UserBankIdData bik : bankIDData) {
                                    if (saveBIND == Integer.parseInt(bik.getBankAccountIDNumber())) {
                                        account.setHasRib(true);
                                        account.setDomiciliation(bik.getBankAccountIDAccountNumber() +bik.getBankAccountIDBranchDomiciliation());
                                        break;
                                    }
                                }
                            }
                            accounts.add(account);
                            break;
                        }
                    }
                    break;
                }
            }

            for (UserSaving cav : user.getSavings()) {
                // The exclusion drops every CAV saving, not only the anchor, so additional CAV
                // savings never appear in the list.
                if (!cav.getProductType().equals(ProductHelper.ProductType.CAV)) {
                    SavingsAccountDTO account = new SavingsAccountDTO();
                    account.setAccountNumber(cav.getAccountNumber());
                    account.setBalanceAmount(Float.parseFloat(cav.getBalanceAmount().replace(",", ".")));
                    // Only CSL keeps its type; any other non-CAV saving, a CER one included, is
                    // tagged ELC.
                    if (cav.getProductType().equals(ProductHelper.ProductType.CSL)) {
                        account.setAccountType(ProductHelper.ProductType2.CSL.toString());
                    } else {
                        account.setAccountType(ProductHelper.ProductType2.ELC.toString());
                    }
                    int saveBIND = cav.getBankAccountIDNumber();
                    // hasRib and domiciliation follow the shared numeric join; a null list skips
                    // it.
                    List<UserBankIdData> bankIDData = userRetriever.getUser().getBankIDData();
                    if (bankIDData != null) {
                        for (UserBankIdData bik : bankIDData) {
                            if (saveBIND == Integer.parseInt(bik.getBankAccountIDNumber())) {
                                account.setHasRib(true);
                                account.setDomiciliation(bik.getBankAccountIDAccountNumber() +bik.getBankAccountIDBranchDomiciliation());
                                break;
                            }
                        }
                    }
                    accounts.add(account);
                }
            }
        }
        transferData.setAccounts(accounts);
        return transferData;
    }

    /**
     * Anchors on the first CHO saving, without an account number, then lists every saving that is
     * not CHO. It has the same structure as getCavTransferData.
     */
    public SavingsAccountListDTO getChoTransferData() {
        SavingsAccountListDTO transferData = new SavingsAccountListDTO();
        ArrayList<SavingsAccountDTO> accounts = new ArrayList<>();

        User user = userRetriever.getUser();
        if (user != null) {
            for (UserSaving saving : user.getSavings()) {
                // Only the product type is checked, so with several CHO savings the first one in
                // list order supplies the linked current account.
                if (saving.getProductType().equals(ProductHelper.ProductType.CHO)) {
                    for (UserBankIdData bankID : user.getBankIDData()) {
                        // The ID text must equal the saving's ID digits exactly, because matches
                        // anchors the pattern to the whole string.
                        if (bankID.getBankAccountIDNumber().matches(Integer.toString(saving.getBankAccountIDNumber()))) {
                            SavingsAccountDTO account = new SavingsAccountDTO();
                            account.setAccountNumber(bankID.getBankAccountIDAccountNumber());
                            account.setAccountType(ProductHelper.ProductType2.CURRENT.toString());
                            account.setBalanceAmount(0);
                            int saveBIND = saving.getBankAccountIDNumber();
                            List<UserBankIdData> bankIDData = userRetriever.getUser().getBankIDData();
                            if (bankIDData != null) {
                                for (UserBankIdData bik : bankIDData) {
                                    if (saveBIND == Integer.parseInt(bik.getBankAccountIDNumber())) {
                                        account.setHasRib(true);
                                        account.setDomiciliation(bik.getBankAccountIDAccountNumber() +bik.getBankAccountIDBranchDomiciliation());
                                        break;
                                    }
                                }
                            }
                            accounts.add(account);
                            break;
                        }
                    }
                    // Reaching this break ends the anchor search after the first CHO saving, even
                    // if no bank identity record matched it.
                    break;
                }
            }

            for (UserSaving cav : user.getSavings()) {
                // Every CHO saving is left out of the list below, since only its linked current
                // account is offered.
                if (!cav.getProductType().equals(ProductHelper.ProductType.CHO)) {
                    SavingsAccountDTO account = new SavingsAccountDTO();
                    account.setAccountNumber(cav.getAccountNumber());
                    account.setBalanceAmount(Float.parseFloat(cav.getBalanceAmount().replace(",", ".")));

                    // A CSL saving keeps its type; every other non-CHO saving, CER included, is
                    // tagged ELC.
                    if (cav.getProductType().equals(ProductHelper.ProductType.CSL)) {
                        account.setAccountType(ProductHelper.ProductType2.CSL.toString());
                    } else {
                        account.setAccountType(ProductHelper.ProductType2.ELC.toString());
                    }
                    int saveBIND = cav.getBankAccountIDNumber();
                    // An unmatched or absent bank ID leaves hasRib and domiciliation at their DTO
                    // defaults.
                    List<UserBankIdData> bankIDData = userRetriever.getUser().getBankIDData();
                    if (bankIDData != null) {
                        for (UserBankIdData bik : bankIDData) {
                            if (saveBIND == Integer.parseInt(bik.getBankAccountIDNumber())) {
                                account.setHasRib(true);
                                account.setDomiciliation(bik.getBankAccountIDAccountNumber() +bik.getBankAccountIDBranchDomiciliation());
                                break;
                            }
                        }
                    }
                    accounts.add(account);
                }
            }
        }
        transferData.setAccounts(accounts);
        return transferData;
    }

    /**
     * Anchors on the CSL saving numbered accountNumber, then lists only CER and ELC savings. This
     * is the one method that picks the rest by inclusion rather than by excluding the anchor's
     * type.
     */
    public SavingsAccountListDTO getCslTransferData(String accountNumber) {
        SavingsAccountListDTO transferData = new SavingsAccountListDTO();
        ArrayList<SavingsAccountDTO> accounts = new ArrayList<>();

        User user = userRetriever.getUser();
        if (user != null) {
            for (UserSaving saving : user.getSavings()) {
                // The CSL check comes first, so a null accountNumber only throws when the user
                // holds a CSL saving.
                if (saving.getProductType().equals(ProductHelper.ProductType.CSL)
                        && accountNumber.equals(saving.getAccountNumber())) {
                    for (UserBankIdData bankID : user.getBankIDData()) {
                        // The match is the whole-string regex comparison against the saving's ID
                        // digits; a zero-padded ID does not match.
                        if (bankID.getBankAccountIDNumber().matches(Integer.toString(saving.getBankAccountIDNumber()))) {
                            SavingsAccountDTO account = new SavingsAccountDTO();
                            account.setAccountNumber(bankID.getBankAccountIDAccountNumber());
                            account.setAccountType(ProductHelper.ProductType2.CURRENT.toString());
                            account.setBalanceAmount(0);
                            int saveBIND = saving.getBankAccountIDNumber();
                            List<UserBankIdData> bankIDData = userRetriever.getUser().getBankIDData();
                            if (bankIDData != null) {
                                for (UserBankIdData bik : bankIDData) {
                                    if (saveBIND == Integer.parseInt(bik.getBankAccountIDNumber())) {
                                        account.setHasRib(true);
                                        account.setDomiciliation(bik.getBankAccountIDAccountNumber() +bik.getBankAccountIDBranchDomiciliation());
                                        break;
                                    }
                                }
                            }
                            accounts.add(account);
                            break;
                        }
                    }
                    // At most one anchor is produced, taken from the first CSL saving with this
                    // number.
                    break;
                }
            }

            // CSL savings other than the anchor, and CAV, CHO and DSK savings, are all left out
            // here. Example: CSL, CER and CAV savings give the anchor entry plus one CER entry.
            for (UserSaving saving : user.getSavings()) {
                if (saving.getProductType().equals(ProductHelper.ProductType.CER)
                        || saving.getProductType().equals(ProductHelper.ProductType.ELC)) {
                    SavingsAccountDTO account = new SavingsAccountDTO();
                    account.setAccountNumber(saving.getAccountNumber());
                    account.setBalanceAmount(Float.parseFloat(saving.getBalanceAmount().replace(",", ".")));
                    // Both branches keep the saving's real type, so an ELC saving is tagged ELC
                    // and a CER saving CER.
                    if (saving.getProductType().equals(ProductHelper.ProductType.ELC)) {
                        account.setAccountType(ProductHelper.ProductType2.ELC.toString());
                    } else {
                        account.setAccountType(ProductHelper.ProductType2.CER.toString());
                    }

                    int saveBIND = saving.getBankAccountIDNumber();
                    // The numeric join fills hasRib and domiciliation for each listed saving.
                    List<UserBankIdData> bankIDData = userRetriever.getUser().getBankIDData();
                    if (bankIDData != null) {
                        for (UserBankIdData bik : bankIDData) {
                            if (saveBIND == Integer.parseInt(bik.getBankAccountIDNumber())) {
                                account.setHasRib(true);
                                account.setDomiciliation(bik.getBankAccountIDAccountNumber() +bik.getBankAccountIDBranchDomiciliation());
                                break;
                            }
                        }
                    }
                    accounts.add(account);
                }
            }
        }
        transferData.setAccounts(accounts);
        return transferData;
    }

    /**
     * Anchors on the first DSK saving's linked current account. The remaining list is built the
     * same way as in getCavTransferData and getChoTransferData, leaving out DSK savings.
     */
    public SavingsAccountListDTO getDskTransferData() {
        SavingsAccountListDTO transferData = new SavingsAccountListDTO();
        ArrayList<SavingsAccountDTO> accounts = new ArrayList<>();

        User user = userRetriever.getUser();
        if (user != null) {
            for (UserSaving saving : user.getSavings()) {
                // Only the DSK type is checked, with no account number, so the first DSK saving in
                // list order is the anchor.
                if (saving.getProductType().equals(ProductHelper.ProductType.DSK)) {
                    for (UserBankIdData bankID : user.getBankIDData()) {
                        // The bank ID text must equal the saving's ID digits exactly for the
                        // linked account to be added.
                        if (bankID.getBankAccountIDNumber().matches(Integer.toString(saving.getBankAccountIDNumber()))) {
                            SavingsAccountDTO account = new SavingsAccountDTO();
                            account.setAccountNumber(bankID.getBankAccountIDAccountNumber());
                            account.setAccountType(ProductHelper.ProductType2.CURRENT.toString());
                            account.setBalanceAmount(0);
                            int saveBIND = saving.getBankAccountIDNumber();
                            List<UserBankIdData> bankIDData = userRetriever.getUser().getBankIDData();
                            if (bankIDData != null) {
                                for (UserBankIdData bik : bankIDData) {
                                    if (saveBIND == Integer.parseInt(bik.getBankAccountIDNumber())) {
                                        account.setHasRib(true);
                                        account.setDomiciliation(bik.getBankAccountIDAccountNumber() +bik.getBankAccountIDBranchDomiciliation());
                                        break;
                                    }
                                }
                            }
                            accounts.add(account);
                            break;
                        }
                    }
                    // The anchor search stops after the first DSK saving, whether or not it
                    // matched a record.
                    break;
                }
            }

            for (UserSaving cav : user.getSavings()) {
                // Every DSK saving is left out of the list below.
                if (!cav.getProductType().equals(ProductHelper.ProductType.DSK)) {
                    SavingsAccountDTO account = new SavingsAccountDTO();
                    account.setAccountNumber(cav.getAccountNumber());
                    account.setBalanceAmount(Float.parseFloat(cav.getBalanceAmount().replace(",", ".")));

                    // A CSL saving keeps its type; every other non-DSK saving, CER included, is
                    // tagged ELC.
                    if (cav.getProductType().equals(ProductHelper.ProductType.CSL)) {
                        account.setAccountType(ProductHelper.ProductType2.CSL.toString());
                    } else {
                        account.setAccountType(ProductHelper.ProductType2.ELC.toString());
                    }
                    int saveBIND = cav.getBankAccountIDNumber();
                    // As elsewhere, a matching record sets hasRib and the concatenated
                    // domiciliation; a null list skips the lookup.
                    List<UserBankIdData> bankIDData = userRetriever.getUser().getBankIDData();
                    if (bankIDData != null) {
                        for (UserBankIdData bik : bankIDData) {
                            if (saveBIND == Integer.parseInt(bik.getBankAccountIDNumber())) {
                                account.setHasRib(true);
                                account.setDomiciliation(bik.getBankAccountIDAccountNumber() +bik.getBankAccountIDBranchDomiciliation());
                                break;
                            }
                        }
                    }
                    accounts.add(account);
                }
            }
        }
        // The accounts are returned with the anchor first, when one was found, followed by the
        // other savings in list order.
        transferData.setAccounts(accounts);
        return transferData;
    }

}
