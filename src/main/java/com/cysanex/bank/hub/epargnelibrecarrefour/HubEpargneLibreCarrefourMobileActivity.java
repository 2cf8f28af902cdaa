/*
 * Mobile hub screen for the ELC product. reloadData starts or restarts a loader that fetches the
 * account's balance and conditions, and onLoadFinished posts the result to handleSoldesResult.
 * That method stores the ELC number and bank details in fields, updates the adapter and header,
 * then builds the page fragments in showFragments. showFragments and getAccountNumberArg read
 * those fields, so they only hold loaded values after a load has finished. onStop drops the loader
 * reference and flags a pending reload.
 */
package com.cysanex.bank.hub.epargnelibrecarrefour;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.adapters.HubEpargneLibreAdapter;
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

public class HubEpargneLibreCarrefourMobileActivity extends BaseHubActivity implements LoaderManager.LoaderCallbacks<AbstractDTO> {
    /**
     * The id is taken once per instance from the shared sequence, so every loader call from this
     * activity targets the same loader.
     */
    public final int loaderId = SequenceGenerator.getInstance().nextId();
    public boolean hasRib = false;
    /**
     * Start empty and are overwritten only when a load reports a bank account; otherwise they keep
     * their earlier values.
     */
    public String ribNumber = "", domiciliation = "";
    public HubEpargneLibreAdapter adapter;
    public CrossSellingFragment crossSellingFragment;
    public SoldeOperationFragment pubFragment;
    /**
     * ELC number from the last successful load, kept apart from accountNumber; it stays null until
     * then and is what getAccountNumberArg returns.
     */
    public String elcAccountNumber;

    /**
     * The cast assumes the loader delivered a SoldesEtOpDTO. Nothing is shown unless
     * handleDtoResult accepts it, and a non-empty message takes precedence over the data and only
     * pops up. Otherwise the page is built even when the ELC number is missing, after the
     * condition-failed dialog. hideLoading runs at the end on every path.
     */
    private void handleSoldesResult(AbstractDTO dto) {
        SoldesEtOpDTO suem = (SoldesEtOpDTO) dto;
        if (handleDtoResult(suem)) {
            if (!TextUtils.isEmpty(dto.getMessage())) {
                DialogHelper.showPopinMessage(this, dto.getMessage());
            } else {

                SavingsAndCurrentDTO soldeOperation = suem.getSavingAndCurrentDTO();
                // With a null or empty ELC number, the header and bank-details state are left as
                // they were.
                if (soldeOperation.getElc() == null || soldeOperation.getElc().isEmpty()) {
                    showMessageDialog(this, R.string.hub_libre_carrefour_condition_failed);
                } else {
                    elcAccountNumber = soldeOperation.getElc();
                    if (soldeOperation.getBankAccount() == null || soldeOperation.getBankAccount().isEmpty()) {
                        adapter.setHasRib(false);
                        hasRib = false;
                    } else {
                        // The adapter and SoldeFragment receive the same domiciliation text, so
                        // both show matching bank details.
                        adapter.setHasRib(true);
                        adapter.setAccountAndDomiciliation(soldeOperation.getAccountAndDomiciliation());
                        hasRib = true;
                        ribNumber = soldeOperation.getRib();
                        domiciliation = soldeOperation.getAccountAndDomiciliation();
                    }
                    HeaderView headerView = getHeader();
                    if (headerView != null) {
                        // Example: an ELC number of 12345 gives the subtitle N°12345.
                        headerView.setSubtitle("N°" + soldeOperation.getElc());
                        headerView.setSubtitleVisible(true);
                    }
                }
                // Runs after both branches above, so the adapter's enabled state follows the
                // conditions flag even when the ELC number is missing.
                adapter.setEnabledState(soldeOperation.getConditionsChecked());
                showFragments();

            }
        }
        hideLoading();
    }

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        // Callers pass null, so a new bundle is made. The account number is added each time a
        // loader is created, so a restart picks up the current value of accountNumber.
        if (args == null)
            args = new Bundle();
        args.putString("ACCOUNT_NUMBER", accountNumber);
        AccountBalanceLoader balanceLoader = new AccountBalanceLoader(this, ProductHelper.ProductType2.ELC, args);
        // Kept so onStop can tell that a load was started.
        loader = balanceLoader;
        return balanceLoader;
    }

    @Override
    public void reloadData() {
        showLoading();
        // initLoader runs on the first call; afterwards restartLoader discards the previous result
        // and fetches again instead of redelivering cached data.
        if (LoaderManager.getInstance(this).getLoader(loaderId) == null) {
            LoaderManager.getInstance(this).initLoader(loaderId, null, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
        }
    }

    @Override
    public String getHubName() {
        return "epargnelibrecarrefour";
    }

    @Override
    public String getAccountNumberArg() {
        // Null until handleSoldesResult has found an ELC number.
        return elcAccountNumber;
    }

    @Override
    public ProductHelper.ProductType2 createHelper() {
        return ProductHelper.ProductType2.ELC;
    }

    @Override
    public HubItemAdapter createAdapter() {
        adapter = new HubEpargneLibreAdapter(this, accountNumber);
        // Read again in onResume, so a change to the stored installment status is picked up when
        // the screen returns.
        adapter.setExistingInstallment(new ConnectionDataStore(this).hasExistingInstallment(accountNumber));
        adapter.setProductType(ProductHelper.ProductType.ELC);
        return adapter;
    }

    @Override
    public String getHubTitle() {
        return getResources().getString(R.string.epargne_title_ELC);
    }

    @Override
    public void refreshSessionData() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.elc_hub_activity;
    }

    @Override
    public Class<?> getTargetClass() {
        return LastOpsActivity.class;
    }

    @Override
    public void initViews() {
        updateTabs();
    }

    @Override
    public void onLoaderReset(Loader<AbstractDTO> loader1) {
        hideLoading();
    }

    /**
     * The cross-selling and promotion fragments are kept in their own fields rather than in
     * fragments, so they are removed by reference here before the list is cleared.
     */
    @Override
    public void detachFragments() {
        super.detachFragments();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (crossSellingFragment != null)
            transaction.remove(crossSellingFragment);
        if (pubFragment != null)
            transaction.remove(pubFragment);
        transaction.commit();
        this.fragments.clear();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void onResume() {
        // adapter must already exist here, because it is dereferenced without a check.
        super.onResume();
        //Demande au stockage de donnée si il contient un échéancier pour ce compte
        adapter.setExistingInstallment(new ConnectionDataStore(this).hasExistingInstallment(accountNumber));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Acts only when a loader was created since the last stop, so a stop before any load
        // leaves pendingReload unchanged.
        if (loader != null) {
            loader = null;
            pauseFragments();
            pendingReload = true;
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
     * Each fragment is added only if the current layout contains its frame, all in one transaction
     * committed at the end. The situation, solde and last-operations fragments are tracked in
     * fragments, while the two location-based fragments go into their own fields.
     */
    public void showFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (findViewById(R.id.situation_frame) != null) {
            BaseFragment fragment = SituationFragment.newInstance(this.accountNumber);
            this.fragments.add(fragment);
            fragment.getArgsOrEmpty().putString("HUB_NAME", ProductHelper.ProductType.ELC.toString());
            transaction.replace(R.id.situation_frame, fragment);
        }
        if (findViewById(R.id.solde_frame) != null) {
            BaseFragment fragment = SoldeFragment.newInstance(this.accountNumber);
            this.fragments.add(fragment);
            fragment.getArgsOrEmpty().putString("HUB_NAME", ProductHelper.ProductType.ELC.toString());
            // Values come from the last handleSoldesResult. With no bank account, hasRib is false
            // and the two strings keep their earlier contents.
            fragment.getArgsOrEmpty().putBoolean("HAS_RIB", hasRib);
            fragment.getArgsOrEmpty().putString("RIB_NUMBER", ribNumber);
            fragment.getArgsOrEmpty().putString("DOMICILIATION", domiciliation);
            transaction.replace(R.id.solde_frame, fragment);
        }
        if (findViewById(R.id.crossselling_frame) != null) {
            // The location is fetched before the fragment is built and is also used to adjust the
            // bottom margin around this frame.
            PubAppLocation pub = MaybeExtKt.blockingGetUnwrap(repository.getPubAppLocation(28));
            crossSellingFragment = CrossSellingFragment.newInstance(pub,getHubProductType().toString());
            AppInfoHelper.removeBottomMarginOfPrevious(pub, findViewById(R.id.crossselling_frame));
            transaction.replace(R.id.crossselling_frame, crossSellingFragment);
        }
        if (findViewById(R.id.last_op_frame) != null) {
            BaseFragment fragment = LastOpsFragment.newInstance(this.accountNumber);
            this.fragments.add(fragment);
            fragment.getArgsOrEmpty().putString("", ProductHelper.ProductType.ELC.toString());
            transaction.replace(R.id.last_op_frame, fragment);
        }
        if (findViewById(R.id.pub_frame) != null) {
            PubAppLocation pub = MaybeExtKt.blockingGetUnwrap(repository.getPubAppLocation(26));
            pubFragment = SoldeOperationFragment.newInstance(pub,getHubProductType().toString());
            AppInfoHelper.removeBottomMarginOfPrevious(pub, findViewById(R.id.pub_frame));
            transaction.replace(R.id.pub_frame, pubFragment);
        }
        transaction.commit();
    }

    public ProductHelper.ProductType getHubProductType(){ return ProductHelper.ProductType.ELC;}

    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, final AbstractDTO dto) {
        // Posting on a new Handler defers handleSoldesResult until after the loader callback
        // returns, so the fragment transaction in showFragments is committed outside
        // onLoadFinished; new Handler() uses the current thread's looper.
        new Handler().post(() -> handleSoldesResult(dto));
    }



}
