/*
 * Shows the tablet hub screen for one CSL savings account, filling its frames with balance,
 * situation, operation and promotional fragments. onCreate takes the account number from the
 * intent. onContentReady shows loading and starts or restarts the balance loader under loaderId,
 * and onCreateLoader builds an AccountBalanceLoader for that account. onLoadFinished posts the
 * result to handleSavingsDto, which stores the CSL number and RIB details in fields and then calls
 * showHubFragments. showHubFragments copies those fields into fragment arguments, so they must be
 * set first. onStop drops the held loader and marks pendingReload.
 */
package com.cysanex.bank.hub.comptesurlivret;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipEvent;
import com.cysanex.bank.business.models.ext.MaybeExtKt;
import com.cysanex.bank.business.models.pubapp.PubAppLocation;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.dto.SoldesEtOpDTO;
import com.cysanex.bank.common.fragment.BaseFragment;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.helper.AppInfoHelper;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.hub.carteetcreditpass.common.loader.AccountBalanceLoader;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.CrossSellingFragment;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.SoldeOperationFragment;
import com.cysanex.bank.hub.common.HubActivity;
import com.cysanex.bank.hub.common.dto.SavingsAndCurrentDTO;
import com.cysanex.bank.hub.common.fragment.HubsFragment;
import com.cysanex.bank.hub.common.fragment.SituationFragment;
import com.cysanex.bank.hub.common.fragment.SoldeFragment;
import com.cysanex.bank.lastops.LastOpsFragment;

public class SoldesEtOperationsCSLTabletteActivity extends HubActivity implements LoaderManager.LoaderCallbacks<AbstractDTO> {

    /**
     * Held in fields rather than in the inherited fragments list so that detachFragments can
     * remove them explicitly; publicityFragment below works the same way.
     */
    public CrossSellingFragment crossSellingFragment;
    public SoldeOperationFragment publicityFragment;
    /**
     * Starts as the ACCOUNT_NUMBER extra and is overwritten by the CSL number from a successful
     * load, then feeds the loader bundle and every fragment built in showHubFragments.
     */
    public String accountNumber;
    /**
     * Drawn once per activity instance, so onContentReady finds the same loader again on later
     * calls and restarts it instead of creating a second one.
     */
    public final int loaderId = SequenceGenerator.getInstance().nextId();
    /**
     * These three stay at their defaults until handleSavingsDto sees a bank account, and are
     * forwarded as HAS_RIB, RIB_NUMBER and DOMICILIATION arguments.
     */
    public boolean hasRib = false;
    public String ribNumber = "";
    public String domiciliation = "";

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // Without extras accountNumber stays null, and that null is what the loader bundle
        // receives.
        if((getIntent().getExtras() != null)){
            accountNumber = getIntent().getExtras().getString("ACCOUNT_NUMBER");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Sends the analytics event on every resume, so each return to the screen is counted
        // again.
        AirshipAnalytics.Companion.trackEvent(AirshipEvent.SO_CSL.getEventName());
    }

    @Override
    public void onStop() {
        super.onStop();

        // Only when a loader is held: the reference is cleared, the fragments are refreshed and
        // pendingReload is set, so a second onStop with no new loader does nothing.
        if(loader != null) {
            loader = null;
            refreshFragments();
            pendingReload = true;
        }
    }

    @Override
    public void refreshSessionData() {
    }

    /**
     * Runs only for a non-null result that handleDtoResult accepts. A non-empty message is shown
     * as a popup and no fragments are built; otherwise the result is cast to SoldesEtOpDTO.
     */
    private void handleSavingsDto(AbstractDTO dto) {
        if (dto != null && handleDtoResult(dto)) {
            if (!TextUtils.isEmpty(dto.getMessage())) {
                DialogHelper.showPopinMessage(this, dto.getMessage());
            } else {
                SoldesEtOpDTO result = (SoldesEtOpDTO) dto;
                SavingsAndCurrentDTO savingsAndCurrent = result.getSavingAndCurrentDTO();
                // With a CSL number such as "123", accountNumber becomes "123" and the header
                // subtitle reads "N°123".
                if(savingsAndCurrent.getCsl() != null && !savingsAndCurrent.getCsl().isEmpty()){
                    accountNumber = savingsAndCurrent.getCsl();

                    // RIB presence is decided by the bank account field, not by the RIB itself. In
                    // the else branch ribNumber and domiciliation keep their earlier values.
                    if(savingsAndCurrent.getBankAccount() != null && !savingsAndCurrent.getBankAccount().isEmpty()){
                        hasRib = true;
                        ribNumber = savingsAndCurrent.getRib();
                        domiciliation = savingsAndCurrent.getAccountAndDomiciliation();
                    } else {
                        hasRib = false;
                    }
                    HeaderView header = getHeader();
                    if(header != null) {
                        header.setSubtitle("N°" + savingsAndCurrent.getCsl());
                        header.setSubtitleVisible(true);
                    }
                }else{
                    // When the CSL number is missing or empty an error dialog is shown, yet the
                    // fragments below are still built with the previous accountNumber.
                    showErrorDialog(this,R.string.hub_livret_CB_condition_failed);
                }
                showHubFragments();
            }
        }
    }

    /**
     * Each block runs only when its frame exists in the inflated layout, and all replacements go
     * into one transaction committed at the end. Situation, hubs and solde fragments are tracked
     * in fragments, the cross-selling and promotion fragments in fields, and the last-operations
     * fragment in neither.
     */
    public void showHubFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        if (findViewById(R.id.situation_frame) != null) {
            BaseFragment fr = SituationFragment.newInstance(accountNumber);
            fragments.add(fr);
            // Arguments are added after newInstance through getArgsOrEmpty, on top of whatever the
            // factory already put there.
            fr.getArgsOrEmpty().putString("HUB_NAME", ProductHelper.ProductType.CSL.toString());
            transaction.replace(R.id.situation_frame, fr);
        }

        if (findViewById(R.id.hubs_frame) != null) {
            BaseFragment fr = HubsFragment.newInstance(accountNumber);
            fragments.add(fr);
            fr.getArgsOrEmpty().putString("HUB_NAME", ProductHelper.ProductType.CSL.toString());
            fr.getArgsOrEmpty().putBoolean("HAS_RIB", hasRib);
            fr.getArgsOrEmpty().putString("RIB_NUMBER", ribNumber);
            fr.getArgsOrEmpty().putString("DOMICILIATION", domiciliation);
            // existingInstallment is a nullable Boolean, so the key is left out entirely when it
            // is unknown rather than written as false.
            if (existingInstallment != null) {
                fr.getArgsOrEmpty().putBoolean("EXISTING_INSTALLMENT", existingInstallment);
            }
            transaction.replace(R.id.hubs_frame, fr);
        }

        if (findViewById(R.id.solde_frame) != null) {
            BaseFragment fr = SoldeFragment.newInstance(accountNumber);
            fragments.add(fr);
            fr.getArgsOrEmpty().putString("HUB_NAME", ProductHelper.ProductType.CSL.toString());
            fr.getArgsOrEmpty().putBoolean("HAS_RIB", hasRib);
            fr.getArgsOrEmpty().putString("RIB_NUMBER", ribNumber);
            fr.getArgsOrEmpty().putString("DOMICILIATION", domiciliation);
            transaction.replace(R.id.solde_frame, fr);
        }

        if (findViewById(R.id.crossselling_frame) != null) {
            // blockingGetUnwrap waits on the repository's Maybe for the location before the
            // fragment can be created.
            PubAppLocation loc = MaybeExtKt.blockingGetUnwrap(hubRepository.getPubAppLocation(14));
            crossSellingFragment = CrossSellingFragment.newInstance(loc, getHubType().toString());
            // Adjusts the frame's bottom margin according to the location that was loaded.
            AppInfoHelper.removeBottomMarginOfPrevious(loc,findViewById(R.id.crossselling_frame));
            transaction.replace(R.id.crossselling_frame, crossSellingFragment);
        }

        if (findViewById(R.id.last_op_frame) != null) {
            transaction.replace(R.id.last_op_frame, LastOpsFragment.Companion.newInstance(accountNumber, ProductHelper.ProductType.CSL,false,true,null,false,false,false,null));
        }

        if (findViewById(R.id.pub_frame) != null) {
            PubAppLocation loc = MaybeExtKt.blockingGetUnwrap(hubRepository.getPubAppLocation(13));
            publicityFragment = SoldeOperationFragment.newInstance(loc, getHubType().toString());
            AppInfoHelper.removeBottomMarginOfPrevious(loc,findViewById(R.id.pub_frame));
            transaction.replace(R.id.pub_frame, publicityFragment);
        }
        transaction.commit();
    }

    /**
     * After the parent's detach, the two field-held fragments are removed in their own
     * transaction, and the tracked list is emptied so that the next showHubFragments starts fresh.
     */
    @Override
    public void detachFragments() {
        super.detachFragments();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (crossSellingFragment != null) {
            ft.remove(crossSellingFragment);
        }
        if (publicityFragment != null) {
            ft.remove(publicityFragment);
        }
        ft.commit();
        fragments.clear();
    }

    @Override
    public String getHubName() {return "livretcarrefourbanque";}

    @Override
    public int getLayoutResId() {
        return (R.layout.csl_hub_activity);
    }

    public ProductHelper.ProductType getHubType() {
        return ProductHelper.ProductType.CSL;
    }

    @Override
    public Loader<AbstractDTO> onCreateLoader(int i, Bundle bundle) {
        // onContentReady passes a null bundle to both initLoader and restartLoader, so a new one
        // is created here to carry the account number.
        if (bundle == null) bundle = new Bundle();
        bundle.putString("ACCOUNT_NUMBER", accountNumber);
        AccountBalanceLoader balanceLoader = new AccountBalanceLoader(this, ProductHelper.ProductType2.CSL, bundle);
        // Kept in the inherited loader field, which onStop checks to decide whether to refresh.
        loader = balanceLoader;
        return balanceLoader;
    }

    @Override
    public void onContentReady() {
        // Loading is hidden here only in onLoaderReset, so any hiding after a successful load
        // happens elsewhere.
        showLoading();

        // A loader already registered under loaderId means an earlier load ran, so it is restarted
        // to fetch fresh data; otherwise it is created.
        Loader loader = LoaderManager.getInstance(this).getLoader(loaderId);
        if (loader == null) {
            LoaderManager.getInstance(this).initLoader(loaderId, null, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
        }
    }

    @Override
    public String getHubTitle() {
        return getResources().getString(R.string.epargne_title_CSL);
    }

    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, final AbstractDTO dto) {
        // Handling is posted rather than done inside the loader callback, where fragment
        // transactions and dialogs may not be allowed.
        postSafely(() -> handleSavingsDto(dto));
    }

    @Override
    public void onLoaderReset(Loader<AbstractDTO> loader) {
        // Clears the loading indicator when the loader is torn down.
        hideLoading();
    }
}
