/*
 * Builds the balance-and-operations DTO of one savings account from blocking calls to the saving
 * repository, then adds the account's transaction history. getSoldesEtOp stores its result in
 * cachedData on every path, including a missing user and a failure. hasData and getData only
 * report that field, so they see a result only once getSoldesEtOp has run. Errors never reach the
 * caller; they go to handleException along with the DTO as far as it was filled.
 */
package com.cysanex.bank.common.manager;

import android.content.Context;

import com.cysanex.bank.business.models.ext.SingleExtKt;
import com.cysanex.bank.business.models.savings.PassbookWithdrawal;
import com.cysanex.bank.business.models.savings.SavingsAccountAssetDistribution;
import com.cysanex.bank.business.models.savings.SavingsAccountCompteATerme;
import com.cysanex.bank.business.models.savings.TaxSituation;
import com.cysanex.bank.business.models.user.User;
import com.cysanex.bank.business.models.user.UserSaving;
import com.cysanex.bank.business.repositories.SavingRepository;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.dto.RepartitionParFondsDTO;
import com.cysanex.bank.common.dto.SoldesEtOpDTO;
import com.cysanex.bank.common.helper.FundDistributionDtoMapper;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.helper.SoldeDtoMapper;
import com.cysanex.bank.common.helper.TaxSituationDtoMapper;
import com.cysanex.bank.common.helper.TermAccountDtoMapper;
import com.cysanex.bank.common.interfaces.DataProvider;
import com.cysanex.bank.common.model.getuser.GetUserSavingDataModel;
import com.cysanex.bank.common.retriever.UserRetriever;
import com.cysanex.bank.hub.common.dto.LastOpsDTO;
import com.cysanex.bank.hub.common.manager.TransactionHistoryManager;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;

import kotlin.Lazy;

/**
 * Savings hubs > Balance and last operations of one savings account > Data Manager
 *
 * The balance comes from the passbook for CSL, from the savings account with the user's saving
 * data and the tax situation for CER and ELC, and from the savings account alone for the
 * insurance contracts (CAV, CHO, DSK, with their repurchases and fund distribution) and the term
 * account (CAT). The last operations come from the account's transaction history.
 */
public class SavingsAccountDataManager extends BaseManager implements DataProvider {

    @SuppressWarnings("deprecation")
    public final Lazy<ApplicationModeManager> scopeLazy = KoinJavaComponent.inject(ApplicationModeManager.class);
    /**
     * Resolved once, when the instance is built, from the scope current at that moment; a later
     * application-mode switch does not change the repository this instance uses.
     */
    public final SavingRepository savingRepository = (SavingRepository) scopeLazy.getValue().getCurrentScope().get(SavingRepository.class);
    public final UserRetriever retriever = UserRetriever.getInstance();
    /**
     * Set by the first getSoldesEtOp call and never cleared here, so every later call returns that
     * result whatever account number and type it passes.
     */
    public SoldesEtOpDTO cachedData;

    public SavingsAccountDataManager(Context context) {
        super(context);
    }

    @Override
    public boolean hasData() {
        // True once getSoldesEtOp has finished, whatever the outcome, including a disconnected or
        // failed one.
        return cachedData != null;
    }

    @Override
    public SoldesEtOpDTO getData() {
        return cachedData;
    }

    public SoldesEtOpDTO getSoldesEtOp(String accountNumber, ProductHelper.ProductType2 type) {
        if (cachedData != null) {
            return cachedData;
        }

        SoldesEtOpDTO soldesEtOpDTO = new SoldesEtOpDTO();

        User user = retriever.getUser();
        // With no logged-in user, the DTO is cached as disconnected with no balance or history,
        // and no repository call is made.
        if (user == null) {
            soldesEtOpDTO.setConnected(false);
            cachedData = soldesEtOpDTO;
            return soldesEtOpDTO;
        }
        soldesEtOpDTO.setConnected(true);

        try {
            // These calls block the calling thread until the repository answers.
            switch (type) {
                case CSL:
                    // The passbook call takes the account number as text, plus the user's
                    // household number and component code; the other products look the account up
                    // by its number parsed as a long.
                    PassbookWithdrawal passbook = SingleExtKt.blockingGetUnwrap(savingRepository.getPassbookAccount(accountNumber, user.getHouseholdNumber(), user.getComponentCode().toString()));
                    soldesEtOpDTO.setSoldeDTO(SoldeDtoMapper.buildPassbookSoldeDto(passbook, context));
                    break;
                case CER:
                case ELC:
                    // The balance, units and unit value come from the user's saving of this account.
                    GetUserSavingDataModel savingData = null;
                    // savingData stays null when none of the user's savings has this account
                    // number, and the mappers below then receive null.
                    for (UserSaving saving : user.getSavings()) {
                        if (saving.getAccountNumber().equals(accountNumber)) {
                            savingData = new GetUserSavingDataModel();
                            savingData.setAccountNumber(saving.getAccountNumber());
                            savingData.setBalanceAmount(saving.getBalanceAmount());
                            savingData.setLiquidationValue(saving.getLiquidationValue());
                            savingData.setNumberOfUnits(saving.getNumberOfUnits());
                            break;
                        }
                    }
                    // Long.parseLong throws NumberFormatException on an account number that is not
                    // all digits, which the catch below hands to handleException.
                    SavingsAccountCompteATerme savingsAccount = SingleExtKt.blockingGetUnwrap(savingRepository.getSavingsAccount(Long.parseLong(accountNumber))).getCompteATerme();
                    TaxSituation taxSituation = SingleExtKt.blockingGetUnwrap(savingRepository.getTaxSituation(accountNumber));
                    // CER and ELC use the same three inputs and differ only in the mapper that
                    // builds the balance.
                    if (type == ProductHelper.ProductType2.CER) {
                        soldesEtOpDTO.setSoldeDTO(SoldeDtoMapper.buildFullSoldeDto(savingData, savingsAccount, TaxSituationDtoMapper.toTaxSituationDto(taxSituation), context));
                    } else {
                        soldesEtOpDTO.setSoldeDTO(SoldeDtoMapper.buildSavingsSoldeDto(savingData, savingsAccount, TaxSituationDtoMapper.toTaxSituationDto(taxSituation), context));
                    }
                    break;
                case CAV:
                case CHO:
                case DSK:
                    SavingsAccountCompteATerme contract = SingleExtKt.blockingGetUnwrap(savingRepository.getSavingsAccount(Long.parseLong(accountNumber))).getCompteATerme();
                    // CAV's balance uses the term mapper and CHO and DSK the repurchase mapper;
                    // all three then get their repurchases and, when the contract is non-null, one
                    // fund line per asset distribution.
                    if (type == ProductHelper.ProductType2.CAV) {
                        soldesEtOpDTO.setSoldeDTO(SoldeDtoMapper.buildTermSoldeDto(contract, context));
                    } else {
                        soldesEtOpDTO.setSoldeDTO(SoldeDtoMapper.buildRepurchaseSoldeDto(contract, context));
                    }
                    soldesEtOpDTO.setRachatsEtAvancesDTO(TermAccountDtoMapper.buildTermAccountRepurchases(contract));
                    if (contract != null) {
                        ArrayList<RepartitionParFondsDTO> funds = new ArrayList<>();
                        for (SavingsAccountAssetDistribution assetDistribution : contract.getAssetDistributions()) {
                            funds.add(FundDistributionDtoMapper.buildFundDistributionDto(assetDistribution));
                        }
                        soldesEtOpDTO.setRepartitionParFondsDTO(funds);
                    }
                    break;
                case CAT:
                    soldesEtOpDTO.setSoldeDTO(SoldeDtoMapper.buildAcquiredSoldeDto(SingleExtKt.blockingGetUnwrap(savingRepository.getSavingsAccount(Long.parseLong(accountNumber))).getCompteATerme(), context));
                    break;
                // CURRENT, CECP and CRSC have no case here, so they get no balance but still go on
                // to the transaction history.
                default:
                    break;
            }

            LastOpsDTO lastOpsDTO = new TransactionHistoryManager(context, accountNumber).getTransactionHistory(accountNumber);
            soldesEtOpDTO.setLastOpsDTO(lastOpsDTO);

            // When the history carries a message, that message and its connection,
            // auto-disconnection and network flags replace this DTO's own, even though the balance
            // was already filled.
            if (lastOpsDTO.getMessage() != null) {
                soldesEtOpDTO.setMessage(lastOpsDTO.getMessage());
                soldesEtOpDTO.setConnected(lastOpsDTO.isConnected());
                soldesEtOpDTO.setAutoDeconnected(lastOpsDTO.isAutoDeconnected());
                soldesEtOpDTO.setNetworkEnable(lastOpsDTO.isNetworkEnable());
            }
        } catch (Exception e) {
            // Any failure goes through handleException with the partly filled DTO, which is then
            // cached like a full one.
            handleException(e, soldesEtOpDTO);
        }
        // Reached after success and after handleException alike, so a failed attempt is cached too
        // and this instance never retries it.
        cachedData = soldesEtOpDTO;
        return soldesEtOpDTO;
    }
}
