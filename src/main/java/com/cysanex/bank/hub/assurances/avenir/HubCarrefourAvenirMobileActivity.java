/*
 * Phone version of the CAV hub screen: it loads the account balance through an
 * AccountBalanceLoader and then fills the page with fragments built from the result. reloadData
 * starts or restarts the loader, and onLoadFinished posts handleResult to run later on the same
 * thread. handleResult records the CAV number and RIB details, updates the hub adapter and header,
 * and then calls addFragments. The adapter made in createAdapter is kept in cavAdapter so that
 * handleResult and onResume can update it. onStop drops the loader reference and sets
 * pendingReload, which the next handleResult clears.
 */
package com.cysanex.bank.hub.assurances.avenir;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipEvent;
import com.cysanex.bank.business.models.ext.MaybeExtKt;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.dto.SoldesEtOpDTO;
import com.cysanex.bank.common.fragment.BaseFragment;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.helper.ProductHelper.ProductType;
import com.cysanex.bank.common.helper.ProductHelper.ProductType2;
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
import com.cysanex.bank.hub.common.fragment.RachatsEtAvancesFragment;
import com.cysanex.bank.hub.common.fragment.SituationFragment;
import com.cysanex.bank.hub.common.fragment.SoldeFragment;
import com.cysanex.bank.hub.common.interfaces.ViewStateListener;
import com.cysanex.bank.lastops.LastOpsActivity;

public class HubCarrefourAvenirMobileActivity extends BaseHubActivity implements LoaderManager.LoaderCallbacks<AbstractDTO>, ViewStateListener {
    /**
     * This id is fixed for each instance. reloadData uses it both to look up an existing loader
     * and to create one.
     */
    public final int loaderId = SequenceGenerator.getInstance().nextId();

    public AvenirInsuranceHubItem cavAdapter;
    public String cavNumber;

    /**
     * RIB state from the last usable result. addFragments passes these three values to
     * SoldeFragment as HAS_RIB, RIB_NUMBER and DOMICILIATION.
     */
    public boolean hasRib = false;
    public String ribNumber = "";
    public String domiciliation = "";


    /**
     * Kept so that detachFragments can remove it, because addFragments never adds it to fragments.
     */
    public SoldeOperationFragment pubFragment;


    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, final AbstractDTO data) {
        // Posting through a new Handler runs handleResult on a later pass of this thread's message
        // loop. As a result, the transaction committed in addFragments does not happen inside the
        // loader callback.
        new Handler().post(() -> {
            handleResult(data);
        });
    }

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        // reloadData always passes null, so each load gets a new Bundle that carries only
        // ACCOUNT_NUMBER.
        if (args == null) {
            args = new Bundle();
        }
        args.putString("ACCOUNT_NUMBER", accountNumber);
        // Stored in loader, which onStop checks to decide whether a load was started.
        this.loader = new AccountBalanceLoader(this, ProductType2.CAV, args);

        return (Loader<AbstractDTO>) this.loader;
    }

    @Override
    public void reloadData() {
        showLoading();
        // The first call creates the loader. Later calls use restartLoader, which drops the
        // previous data and loads again; initLoader would instead hand back the cached result.
        if (LoaderManager.getInstance(this).getLoader(loaderId) == null) {
            LoaderManager.getInstance(this).initLoader(loaderId, null, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
        }
    }


    @Override
    public void onLoaderReset(Loader<AbstractDTO> loader) {
        hideLoading();
    }

    @Override
    public void detachFragments() {
        super.detachFragments();

        FragmentTransaction transactionManager = getSupportFragmentManager().beginTransaction();

        // Removed here by hand because addFragments never puts pubFragment in fragments.
        if (pubFragment != null) {
            transactionManager.remove(pubFragment);
        }

        transactionManager.commit();

        // Cleared after the commit so that the next addFragments call starts from an empty list.
        fragments.clear();
    }

    private void handleResult(final AbstractDTO data) {
        // Any pending reload counts as done once a result arrives, whatever the result holds.
        pendingReload = false;

        // A null result, or one that handleDtoResult rejects, gets no further handling here; only
        // the hideLoading at the end still runs.
        if (data == null || !handleDtoResult(data)) {
            //do nothing, errors already managed
        } else if (!TextUtils.isEmpty(data.getMessage())) {
            DialogHelper.showPopinMessage(this, data.getMessage());
        } else {
            // A result with no message is treated as a SoldesEtOpDTO, so any other AbstractDTO
            // type would fail this cast.
            SoldesEtOpDTO soldeDTO = (SoldesEtOpDTO) data;
            SavingsAndCurrentDTO cavDTO = soldeDTO.getSavingAndCurrentDTO();

            // If the CAV number is null or empty, the hub is not built: the condition-failed
            // dialog appears and no fragments are added.
            if (cavDTO.getCav() != null && !cavDTO.getCav().isEmpty()) {

                cavNumber = cavDTO.getCav();

                cavAdapter.setAccountNumber(cavNumber);


                // RIB presence depends only on the bank account field. If it is null or empty
                // there is no RIB; otherwise the RIB number and the account-and-domiciliation text
                // are stored for the adapter and addFragments.
                if (cavDTO.getBankAccount() == null || cavDTO.getBankAccount().isEmpty()) {
                    cavAdapter.setHasRib(false);
                    hasRib=false;
                } else {
                    cavAdapter.setHasRib(true);
                    cavAdapter.setAccountAndDomiciliation(cavDTO.getAccountAndDomiciliation());
                    hasRib=true;
                    ribNumber = cavDTO.getRib();
                    domiciliation = cavDTO.getAccountAndDomiciliation();
                    cavAdapter.setAccountNumber(cavDTO.getCav());

                }

                HeaderView header = getHeader();
                if (header != null) {
                    // For example, a CAV number of 12345 gives the subtitle N°12345.
                    header.setSubtitle("N°" + cavDTO.getCav());
                    header.setSubtitleVisible(true);
                }

                // Runs after the RIB fields are set, because SoldeFragment reads hasRib, ribNumber
                // and domiciliation when it is built.
                addFragments();


            } else {
                showMessageDialog(this, R.string.hub_CAV_condition_failed);
            }

        }

        // Reached on every path, so the loading indicator is hidden even after an error or a
        // message popup.
        hideLoading();
    }

    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracked on every resume, not only on the first display.
        AirshipAnalytics.Companion.trackEvent(
                AirshipEvent.SO_CAV.getEventName()
        );
        // The existing-installment flag is read again from ConnectionDataStore for the account
        // number on each resume. cavAdapter must already have been created by createAdapter before
        // this runs.
        cavAdapter.setExistingInstallment(new ConnectionDataStore(this).hasExistingInstallment(this.accountNumber));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Acts only if a load was started: it drops the loader reference, pauses the fragments and
        // sets pendingReload, which the next handleResult resets to false.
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
     * Each block runs only when the current layout contains that container, so a layout without a
     * given frame simply gets no fragment for it. All replacements share one transaction that is
     * committed at the end. Only the situation, solde, rachats-et-avances and last-operations
     * fragments are added to fragments.
     */
    public void addFragments() {


        FragmentTransaction manag = getSupportFragmentManager().beginTransaction();


        if (findViewById(R.id.situation_frame) != null) {
            BaseFragment fragment = SituationFragment.newInstance(accountNumber);
            fragment.getArgsOrEmpty().putString("HUB_NAME", ProductType.CAV.toString());
            manag.replace(R.id.situation_frame, fragment);
            fragments.add(fragment);
        }

        if (findViewById(R.id.solde_frame) != null) {
            BaseFragment hubsFragment = SoldeFragment.newInstance(this.accountNumber);
            hubsFragment.getArgsOrEmpty().putString("HUB_NAME", ProductType.CAV.toString());

            hubsFragment.getArgsOrEmpty().putBoolean("HAS_RIB", hasRib);
            hubsFragment.getArgsOrEmpty().putString("RIB_NUMBER", ribNumber);
            hubsFragment.getArgsOrEmpty().putString("DOMICILIATION", domiciliation);

            manag.replace(R.id.solde_frame, hubsFragment);
            fragments.add(hubsFragment);
        }

        if (findViewById(R.id.rachats_et_avances_frame) != null) {
            BaseFragment fragment = RachatsEtAvancesFragment.newInstance(accountNumber);
            fragment.getArgsOrEmpty().putString("", ProductType.CAV.toString());
            manag.replace(R.id.rachats_et_avances_frame, fragment);
            fragments.add(fragment);
        }

        if (findViewById(R.id.crossselling_frame) != null) {
            // The cross-selling fragment is built from what the repository returns for location
            // 22, and no reference to it is kept.
            manag.replace(R.id.crossselling_frame, CrossSellingFragment.newInstance(MaybeExtKt.blockingGetUnwrap(repository.getPubAppLocation(22)), getHubType().toString()));
        }

        if (findViewById(R.id.last_op_frame) != null) {
            BaseFragment lastOpsFragment = LastOpsFragment.newInstance(this.accountNumber);
            lastOpsFragment.getArgsOrEmpty().putString("", ProductType.CAV.toString());
            manag.replace(R.id.last_op_frame, lastOpsFragment);
            fragments.add(lastOpsFragment);
        }

        if (findViewById(R.id.pub_frame) != null) {
            // pubFragment is assigned inside the call so that detachFragments can remove it later.
            // Its content comes from repository location 21.
            manag.replace(R.id.pub_frame,
                    pubFragment = SoldeOperationFragment.newInstance(MaybeExtKt.blockingGetUnwrap(repository.getPubAppLocation(21)), getHubType().toString())
            );
        }


        manag.commit();
    }

    public ProductType getHubType(){
        return ProductType.CAV;
    }

    @Override
    public void onRachatsEtAvancesExpanded(boolean expanded) {

    }

    @Override
    public String getHubName() {
        // The same fixed identifier is returned by the tablet hub.
        return "carrefouravenir";
    }

    @Override
    public String getAccountNumberArg() {
        // Null until handleResult receives a non-empty CAV number.
        return cavNumber;
    }

    @Override
    public String getHubTitle() {

        return getResources().getString(R.string.epargne_title_CAV);
    }

    @Override
    public Class<?> getTargetClass() {
        return LastOpsActivity.class;
    }

    @Override
    public void onRepartitionParFondsExpanded(boolean expanded) {

    }

    @Override
    public ProductType2 createHelper() {
        return ProductType2.CAV;
    }

    @Override
    public HubItemAdapter createAdapter() {
        // Stored in cavAdapter so that handleResult and onResume can later push the account
        // number, RIB and installment state into it. It starts with the inherited
        // existingInstallment value.
        cavAdapter = new AvenirInsuranceHubItem(this);
        cavAdapter.setExistingInstallment(this.existingInstallment);
        cavAdapter.setProductType(ProductType.CAV);
        return cavAdapter;
    }


    @Override
    public void initViews() {
        updateTabs();
    }

    @Override
    public void refreshSessionData() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cav_hub_activity;
    }
}
