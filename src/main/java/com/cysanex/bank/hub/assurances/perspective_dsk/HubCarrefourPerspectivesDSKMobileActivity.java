/*
 * Shows the mobile DSK hub: loads the account balance for the inherited accountNumber and lays out
 * the hub's section fragments from the result. reloadData shows the loading state and starts or
 * restarts an AccountBalanceLoader built in onCreateLoader. onLoadFinished posts the result to
 * handleSavingAndCurrentResult, which checks it, stores the DSK number and RIB details in fields,
 * sets the header subtitle, and then calls showFragments to fill whichever frames the layout
 * contains. The RIB fields reach only fragments built after a result. createAdapter must run
 * before the loading, resume and result methods, since all of them call perspectivesAdapter
 * without a null check.
 */
package com.cysanex.bank.hub.assurances.perspective_dsk;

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
import com.cysanex.bank.common.helper.ProductHelper.HubType;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.helper.ProductHelper.ProductType;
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
import com.cysanex.bank.hub.common.fragment.RepartitionParFondsFragment;
import com.cysanex.bank.hub.common.fragment.SituationFragment;
import com.cysanex.bank.hub.common.fragment.SoldeFragment;
import com.cysanex.bank.hub.common.interfaces.ViewStateListener;
import com.cysanex.bank.lastops.LastOpsActivity;

public class HubCarrefourPerspectivesDSKMobileActivity extends BaseHubActivity implements LoaderManager.LoaderCallbacks<AbstractDTO>, ViewStateListener {

    /**
     * The ID of the loader used by this activity.
     */
    public final int loaderId = SequenceGenerator.getInstance().nextId();
    /**
     * RIB state written by handleSavingAndCurrentResult and copied into the solde fragment's
     * arguments by showFragments; ribNumber and domiciliation stay at these defaults until a
     * result with a bank account arrives.
     */
    public boolean hasRib = false;
    public String ribNumber = "";
    public String domiciliation = "";

    /**
     * Created in createAdapter; showLoading, hideLoading, onResume and the result handler use it
     * directly.
     */
    public PerspectiveDskInsuranceDelegate perspectivesAdapter;
    /**
     * Set only when a result carries a non-empty DSK number, so getAccountNumberArg returns null
     * until then.
     */
    public String dskNumber;
    /**
     * Kept in fields because showFragments does not add these two to the fragments list;
     * detachFragments removes them by reference.
     */
    public CrossSellingFragment crossSellingFragment;
    public SoldeOperationFragment pubFragment;


    @Override
    public void refreshSessionData() {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.dsk_hub_activity;
    }

    @Override
    public String getAccountNumberArg() {
        return dskNumber;
    }

    @Override
    public ProductType createHelper() {
        return ProductType.DSK;
    }

    @Override
    public HubItemAdapter createAdapter() {
        // The adapter starts from the inherited existingInstallment; onResume later replaces that
        // with the value read from ConnectionDataStore.
        perspectivesAdapter = new PerspectiveDskInsuranceDelegate(this);
        perspectivesAdapter.setExistingInstallment(existingInstallment);
        perspectivesAdapter.setProductType(ProductType.DSK);
        return perspectivesAdapter;
    }

    @Override
    public String getHubTitle() {
        return getResources().getString(R.string.epargne_title_DSK);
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
    public void onLoaderReset(final Loader<AbstractDTO> loader) {
        hideLoading();
    }

    @Override
    public void detachFragments() {
        super.detachFragments();
        // The cross-selling and pub fragments are removed here explicitly before the list is
        // cleared, because only the section fragments are tracked in fragments.
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (crossSellingFragment != null)
            fragmentTransaction.remove(crossSellingFragment);
        if (pubFragment != null)
            fragmentTransaction.remove(pubFragment);
        fragmentTransaction.commit();
        fragments.clear();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // The adapter mirrors the activity's loading state, and hideLoading clears both the same
        // way.
        perspectivesAdapter.showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: logs the SO_DSK event, then re-reads the installment flag for the
        // inherited accountNumber.
        AirshipAnalytics.trackEvent(AirshipEvent.SO_DSK.getEventName());
        perspectivesAdapter.setExistingInstallment(new ConnectionDataStore(this).hasExistingInstallment(accountNumber));
    }

    @Override
    public void onStop() {
        super.onStop();
        // The loader is dropped, fragments paused and pendingReload set only when a loader was
        // held; with no loader, stopping changes nothing here.
        if (loader != null) {
            loader = null;
            pauseFragments();
            pendingReload = true;
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        perspectivesAdapter.hideLoading();
    }

    @Override
    public void updateTabs() {
        super.updateTabs();
    }

    /**
     * Builds each section only when its frame exists in the current layout and commits all of them
     * in one transaction; replace swaps out whatever fragment already sits in a frame, so calling
     * this again does not stack fragments.
     */
    public void showFragments() {
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        BaseFragment fragment;
        if (findViewById(R.id.situation_frame) != null) {
            fragment = SituationFragment.newInstance(accountNumber);
            fragments.add(fragment);
            fragment.getArgsOrEmpty().putString("HUB_NAME", HubType.DSK.toString());
            fragmentTransaction.replace(R.id.situation_frame, fragment);
        }

        if (findViewById(R.id.solde_frame) != null) {
            fragment = SoldeFragment.newInstance(accountNumber);
            fragments.add(fragment);
            fragment.getArgsOrEmpty().putString("HUB_NAME", HubType.DSK.toString());
            // hasRib, ribNumber and domiciliation are read here, so they must be set by the result
            // handler before this runs.
            fragment.getArgsOrEmpty().putBoolean("HAS_RIB", hasRib);
            fragment.getArgsOrEmpty().putString("RIB_NUMBER", ribNumber);
            fragment.getArgsOrEmpty().putString("DOMICILIATION", domiciliation);
            fragmentTransaction.replace(R.id.solde_frame, fragment);
        }

        if (findViewById(R.id.rachats_et_avances_frame) != null) {
            fragment = RachatsEtAvancesFragment.newInstance(accountNumber);
            fragments.add(fragment);
            fragment.getArgsOrEmpty().putString("", HubType.DSK.toString());
            fragmentTransaction.replace(R.id.rachats_et_avances_frame, fragment);
        }

        if (findViewById(R.id.repartition_des_actifs_frame) != null) {
            fragment = RepartitionParFondsFragment.newInstance(accountNumber);
            fragments.add(fragment);
            fragment.getArgsOrEmpty().putString("", HubType.DSK.toString());
            fragmentTransaction.replace(R.id.repartition_des_actifs_frame, fragment);
        }

        // The cross-selling fragment is built from the repository's pub location lookup and the
        // hub type, and stored in crossSellingFragment for detachFragments.
        if (findViewById(R.id.crossselling_frame) != null)
            fragmentTransaction.replace(R.id.crossselling_frame, crossSellingFragment = CrossSellingFragment.newInstance(MaybeExtKt.blockingGetUnwrap(repository.getPubAppLocation(30)), getHubType().toString()));

        if (findViewById(R.id.last_op_frame) != null) {
            fragment = LastOpsFragment.newInstance(accountNumber);
            fragments.add(fragment);
            fragment.getArgsOrEmpty().putString("", HubType.DSK.toString());
            fragmentTransaction.replace(R.id.last_op_frame, fragment);
        }

        if (findViewById(R.id.pub_frame) != null)
            fragmentTransaction.replace(R.id.pub_frame, pubFragment = SoldeOperationFragment.newInstance(MaybeExtKt.blockingGetUnwrap(repository.getPubAppLocation(29)), getHubType().toString()));

        // A single commit covers every section; when no frame exists the transaction is empty.
        fragmentTransaction.commit();
    }

    public HubType getHubType() {
        return HubType.DSK;
    }

    @Override
    public void onRachatsEtAvancesExpanded(boolean expanded) {
    }

    @Override
    public void onRepartitionParFondsExpanded(boolean expanded) {
    }

    @Override
    public void onLoadFinished(final Loader<AbstractDTO> loader, final AbstractDTO data) {
        // Posting to a new Handler defers the handling to a later turn of this thread's message
        // queue, after the loader callback has returned.
        new Handler().post(() -> handleSavingAndCurrentResult(data));
    }

    /**
     * The order matters. If handleDtoResult returns false, or a non-empty message is shown as a
     * popup, no fragments are built. A missing DSK number still builds fragments, after the
     * condition-failed dialog.
     */
    private void handleSavingAndCurrentResult(AbstractDTO data) {

        // A null result also returns here, before the cast below could run.
        if (data == null || !handleDtoResult(data))
            return;

        if (!TextUtils.isEmpty(data.getMessage())) {
            DialogHelper.showPopinMessage(this, data.getMessage());
            return;
        }
        // The cast requires the loader to deliver a SoldesEtOpDTO; any other AbstractDTO subtype
        // throws ClassCastException.
        SavingsAndCurrentDTO dto = ((SoldesEtOpDTO) data).getSavingAndCurrentDTO();
        // The adapter receives the DSK value even when it is null or empty, before the emptiness
        // check.
        perspectivesAdapter.setAccountNumber(dto.getDsk());
        if (dto.getDsk() != null && !dto.getDsk().isEmpty()) {
            dskNumber = dto.getDsk();
            // A non-empty bank account marks the DSK as having a RIB; its RIB and domiciliation
            // are stored for showFragments and passed to the adapter.
            if (dto.getBankAccount() != null && !dto.getBankAccount().isEmpty()) {//dsk with RIB
                perspectivesAdapter.setHasRib(true);
                perspectivesAdapter.setAccountAndDomiciliation(dto.getAccountAndDomiciliation());
                hasRib = true;

                ribNumber = dto.getRib();
                domiciliation = dto.getAccountAndDomiciliation();

                perspectivesAdapter.setAccountNumber(dto.getDsk());
            } else {

                perspectivesAdapter.setHasRib(false);
                hasRib = false;
            }
            HeaderView header = getHeader();
            if (header != null) {
                // For example a DSK value of 12345 gives the subtitle N°12345.
                header.setSubtitle("N°" + dto.getDsk());
                header.setSubtitleVisible(true);
            }


        } else {
            // dskNumber, hasRib and the header keep their earlier values on this path.
            showMessageDialog(this, R.string.hub_DSK_condition_failed);
        }
        showFragments();
    }


    @Override
    public String getHubName() {
        return "carrefourperspective";
    }

    @Override
    public Loader<AbstractDTO> onCreateLoader(final int id, final Bundle args) {
        // reloadData always passes null args, so every load goes through this single recursive
        // call with a fresh Bundle, and args is never null below.
        if (args == null) {
            return onCreateLoader(id, new Bundle());
        }
        // The request uses the inherited accountNumber, not dskNumber.
        args.putString("ACCOUNT_NUMBER", accountNumber);
        final AccountBalanceLoader balanceLoader = new AccountBalanceLoader(this, ProductHelper.ProductType2.DSK, args);
        // Stored in the inherited loader field, which onStop checks and clears.
        loader = balanceLoader;
        return balanceLoader;
    }

    @Override
    public void reloadData() {
        showLoading();
        // initLoader on first use, restartLoader afterwards, so each reload fetches again instead
        // of reusing the last delivered result.
        if (LoaderManager.getInstance(this).getLoader(loaderId) == null) {
            LoaderManager.getInstance(this).initLoader(loaderId, null, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
        }
    }
}
