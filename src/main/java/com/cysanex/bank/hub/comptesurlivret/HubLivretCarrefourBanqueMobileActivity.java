/*
 * Runs the mobile hub for a CSL savings account. BaseHubActivity drives the tabs and the adapter
 * built in createAdapter. reloadData starts an AccountBalanceLoader for accountNumber, and
 * onLoadFinished posts handleSavingsResult to the main thread. The result stores the CSL number,
 * copies RIB details into both the adapter and fields, and sets the header subtitle and the
 * adapter's enabled state. It then builds the fragments, which read those fields. onStop drops the
 * loader reference, pauses fragments and flags a reload.
 */
package com.cysanex.bank.hub.comptesurlivret;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.adapters.HubLivretAdapter;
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
import com.cysanex.bank.connexion.data.ConnectionDataStore;
import com.cysanex.bank.hub.carteetcreditpass.common.loader.AccountBalanceLoader;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.CrossSellingFragment;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.SoldeOperationFragment;
import com.cysanex.bank.hub.common.BaseHubActivity;
import com.cysanex.bank.hub.common.adapter.HubItemAdapter;
import com.cysanex.bank.hub.common.dto.SavingsAndCurrentDTO;
import com.cysanex.bank.hub.common.fragment.LastOpsFragment;
import com.cysanex.bank.hub.common.fragment.SituationFragment;
import com.cysanex.bank.hub.common.fragment.SoldeFragment;
import com.cysanex.bank.lastops.LastOpsActivity;

public class HubLivretCarrefourBanqueMobileActivity extends BaseHubActivity implements LoaderManager.LoaderCallbacks<AbstractDTO> {
    public HubLivretAdapter adapter;
    /**
     * Filled from the loaded CSL number rather than from the intent. It stays null until a load
     * returns a non-empty CSL, and getAccountNumberArg hands it to LastOpsActivity.
     */
    public String cslAccountNumber;
    /**
     * One loader ID per instance, reused for both initLoader and restartLoader.
     */
    public final int loaderId = SequenceGenerator.getInstance().nextId();
    /**
     * Advertising fragments live in fields rather than in the fragments list, so detachFragments
     * removes them separately.
     */
    public CrossSellingFragment crossSellingFragment;
    /**
     * These defaults stand until a loaded response reports a bank account; they are copied into
     * the balance fragment's arguments.
     */
    public boolean hasRib = false;
    public SoldeOperationFragment pubFragment;
    public String ribNumber = "";
    public String domiciliation = "";

    @Override
    public Class<?> getTargetClass() {
        return LastOpsActivity.class;
    }

    /**
     * Null until handleSavingsResult stores a CSL number, so any earlier reader gets null.
     */
    @Override
    public String getAccountNumberArg() {
        return this.cslAccountNumber;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.csl_hub_activity;
    }

    @Override
    public ProductHelper.ProductType2 createHelper() {
        return ProductHelper.ProductType2.CSL;
    }

    /**
     * Keeps the adapter in a field because onResume and handleSavingsResult update it later.
     * onResume dereferences it, so this must have run before the first resume.
     */
    @Override
    public HubItemAdapter createAdapter() {
        HubLivretAdapter hubLivretAdapter = new HubLivretAdapter(this, this.accountNumber);
        this.adapter = hubLivretAdapter;
        hubLivretAdapter.setExistingInstallment(this.existingInstallment);
        this.adapter.setProductType(ProductHelper.ProductType.CSL);
        return this.adapter;
    }

    @Override
    public String getHubTitle() {
        return getResources().getString(R.string.epargne_title_CSL);
    }

    @Override
    public String getHubName() {
        return "livretcarrefourbanque";
    }

    @Override
    public void initViews() {
        updateTabs();
    }

    /**
     * Creates the loader on the first call and otherwise restarts it, so onCreateLoader runs again
     * with the current accountNumber.
     */
    @Override
    public void reloadData() {
        showLoading();
        if (LoaderManager.getInstance(this).getLoader(this.loaderId) == null) {
            LoaderManager.getInstance(this).initLoader(this.loaderId, null, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(this.loaderId, null, this);
        }
    }

    @Override
    public void onLoaderReset(Loader<AbstractDTO> loader) {
        hideLoading();
    }

    @Override
    public void refreshSessionData() {
    }

    /**
     * After the base class detaches, the two advertising fragments are removed in one committed
     * transaction. The fragments list is then cleared, so showHubFragments can rebuild without
     * duplicate entries.
     */
    @Override
    public void detachFragments() {
        super.detachFragments();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        CrossSellingFragment crossSelling = this.crossSellingFragment;
        if (crossSelling != null) {
            ft.remove(crossSelling);
        }
        SoldeOperationFragment pub = this.pubFragment;
        if (pub != null) {
            ft.remove(pub);
        }
        ft.commit();
        this.fragments.clear();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    /**
     * Re-reads the installment flag from ConnectionDataStore on every resume, so the adapter
     * follows the stored value even if it changed while the activity was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        AirshipAnalytics.Companion.trackEvent(AirshipEvent.SO_CSL.getEventName());
        this.adapter.setExistingInstallment(new ConnectionDataStore(this).hasExistingInstallment(this.accountNumber));
    }

    /**
     * Only acts when a load has happened since the last stop. It clears the loader reference,
     * pauses the fragments rather than refreshing them, and sets pendingReload.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (this.loader != null) {
            this.loader = null;
            pauseFragments();
            this.pendingReload = true;
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void updateTabs() {
        super.updateTabs();
    }

    /**
     * Creates a fragment only for containers present in the current layout and commits them all in
     * one transaction. The situation, balance and last-operations fragments are tracked in
     * fragments; the advertising fragments are held in fields. Arguments are written into each
     * bundle before commit, so the RIB fields must already hold the values from
     * handleSavingsResult.
     */
    public void showHubFragments() {
        BaseFragment baseFragment;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if ((findViewById(R.id.situation_frame)) != null) {
            baseFragment = SituationFragment.newInstance(this.accountNumber);
            this.fragments.add(baseFragment);
            baseFragment.getArgsOrEmpty().putString("HUB_NAME", ProductHelper.ProductType.CSL.toString());
            ft.replace(R.id.situation_frame, baseFragment);
        }
        if ((findViewById(R.id.solde_frame)) != null) {
            baseFragment = SoldeFragment.newInstance(this.accountNumber);
            this.fragments.add(baseFragment);
            baseFragment.getArgsOrEmpty().putString("HUB_NAME", ProductHelper.ProductType.CSL.toString());
            baseFragment.getArgsOrEmpty().putBoolean("HAS_RIB", this.hasRib);
            baseFragment.getArgsOrEmpty().putString("RIB_NUMBER", this.ribNumber);
            baseFragment.getArgsOrEmpty().putString("DOMICILIATION", this.domiciliation);
            ft.replace(R.id.solde_frame, baseFragment);
        }
        // The cross-selling slot is looked up from repository by its location number and unwrapped
        // on the calling thread. The same data drives the bottom-margin adjustment of the
        // preceding view.
        if ((findViewById(R.id.crossselling_frame)) != null) {
            final PubAppLocation app = MaybeExtKt.blockingGetUnwrap(this.repository.getPubAppLocation(24));
            this.crossSellingFragment = CrossSellingFragment.newInstance(app, getHubType().toString());
            AppInfoHelper.removeBottomMarginOfPrevious(
                    app,
                    findViewById(R.id.crossselling_frame));
            ft.replace(R.id.crossselling_frame, this.crossSellingFragment);
        }
        if ((findViewById(R.id.last_op_frame)) != null) {
            baseFragment = LastOpsFragment.newInstance(this.accountNumber);
            this.fragments.add(baseFragment);
            baseFragment.getArgsOrEmpty().putString("", ProductHelper.ProductType.CSL.toString());
            ft.replace(R.id.last_op_frame, baseFragment);
        }
        // The advertising slot uses the same lookup with its own location number.
        if ((findViewById(R.id.pub_frame)) != null) {
            final PubAppLocation app = MaybeExtKt.blockingGetUnwrap(this.repository.getPubAppLocation(23));
            this.pubFragment = SoldeOperationFragment.newInstance(app, getHubType().toString());
            AppInfoHelper.removeBottomMarginOfPrevious(
                    app,
                    findViewById(R.id.pub_frame));
            ft.replace(R.id.pub_frame, this.pubFragment);
        }
        ft.commit();
    }

    public ProductHelper.ProductType getHubType() {
        return ProductHelper.ProductType.CSL;
    }

    /**
     * Called on initLoader and on every restartLoader. It reads accountNumber at that time and
     * records the loader in the inherited field that onStop checks.
     */
    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("ACCOUNT_NUMBER", this.accountNumber);
        AccountBalanceLoader balanceLoader = new AccountBalanceLoader(this, ProductHelper.ProductType2.CSL, bundle);
        this.loader = balanceLoader;
        return balanceLoader;
    }

    /**
     * LoaderManager calls this on the main thread, so a new Handler posts to that looper and
     * handleSavingsResult runs after this callback returns.
     */
    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, final AbstractDTO abstractDTO) {
        new Handler().post(() ->
            handleSavingsResult(abstractDTO));
    }

    /**
     * Casts before any check, so the DTO must be a SoldesEtOpDTO. Nothing happens when
     * handleDtoResult rejects it.
     */
    private void handleSavingsResult(AbstractDTO abstractDTO) {
        SoldesEtOpDTO soldesEtOpDTO = (SoldesEtOpDTO) abstractDTO;
        if (handleDtoResult(soldesEtOpDTO)) {
            // A non-empty message is shown as a popin and ends handling: no header, adapter state
            // or fragments are updated.
            if (!TextUtils.isEmpty(abstractDTO.getMessage())) {
                DialogHelper.showPopinMessage(this, abstractDTO.getMessage());
                return;
            }
            SavingsAndCurrentDTO savingAndCurrentDTO = soldesEtOpDTO.getSavingAndCurrentDTO();
            // A missing or empty CSL shows a message dialog. The enabled state is still set and
            // the fragments are still built below, using the earlier RIB values and a null or
            // earlier cslAccountNumber.
            if (savingAndCurrentDTO.getCsl() == null || savingAndCurrentDTO.getCsl().isEmpty()) {
                showMessageDialog(this, R.string.hub_livret_CB_condition_failed);
            } else {
                this.cslAccountNumber = savingAndCurrentDTO.getCsl();
                // Example: a null bank account sets hasRib to false on both the adapter and the
                // field, while ribNumber and domiciliation keep their earlier values. A non-empty
                // one copies the RIB and domiciliation into both places.
                if (savingAndCurrentDTO.getBankAccount() == null || savingAndCurrentDTO.getBankAccount().isEmpty()) {
                    this.adapter.setHasRib(false);
                    this.hasRib = false;
                } else {
                    this.adapter.setHasRib(true);
                    this.adapter.setRibNumber(savingAndCurrentDTO.getRib());
                    this.adapter.setAccountAndDomiciliation(savingAndCurrentDTO.getAccountAndDomiciliation());
                    this.hasRib = true;
                    this.ribNumber = savingAndCurrentDTO.getRib();
                    this.domiciliation = savingAndCurrentDTO.getAccountAndDomiciliation();
                }
                HeaderView header = getHeader();
                if (header != null) {
                    header.setSubtitle("N°" + savingAndCurrentDTO.getCsl());
                    header.setSubtitleVisible(true);
                }
            }
            // Runs whether or not a CSL was found, so the adapter's state follows
            // getConditionsChecked from this response in both cases.
            this.adapter.setEnabledState(savingAndCurrentDTO.getConditionsChecked());
            showHubFragments();
        }
    }
}
