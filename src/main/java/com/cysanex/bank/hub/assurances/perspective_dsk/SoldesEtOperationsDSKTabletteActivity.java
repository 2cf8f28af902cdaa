/*
 * Shows the tablet DSK hub: takes the account number from the launching intent, loads its balance
 * and fills the layout's frames with the hub's section fragments. onContentReady shows the loading
 * state and starts or restarts an AccountBalanceLoader built in onCreateLoader. onLoadFinished
 * hands the result to handleSavingAndCurrentResult, which replaces accountNumber with the DSK
 * number, stores RIB details, sets the header subtitle and calls showFragments. The rachats and
 * repartition fragments are kept in fields so each one's expansion callback can update the other.
 */
package com.cysanex.bank.hub.assurances.perspective_dsk;

import android.os.Bundle;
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
import com.cysanex.bank.hub.carteetcreditpass.common.loader.AccountBalanceLoader;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.SoldeOperationFragment;
import com.cysanex.bank.hub.common.HubActivity;
import com.cysanex.bank.hub.common.dto.SavingsAndCurrentDTO;
import com.cysanex.bank.hub.common.fragment.HubsFragment;
import com.cysanex.bank.hub.common.fragment.RachatsEtAvancesFragment;
import com.cysanex.bank.hub.common.fragment.RepartitionParFondsFragment;
import com.cysanex.bank.hub.common.fragment.SituationFragment;
import com.cysanex.bank.hub.common.fragment.SoldeFragment;
import com.cysanex.bank.hub.common.interfaces.ViewStateListener;
import com.cysanex.bank.lastops.LastOpsFragment;

public class SoldesEtOperationsDSKTabletteActivity extends HubActivity implements LoaderManager.LoaderCallbacks<AbstractDTO>, ViewStateListener {

    /**
     * The ID of the loader used by this activity.
     */
    public final int loaderId =  SequenceGenerator.getInstance().nextId();
    /**
     * RIB state written by the result handler and copied into the hubs and solde fragments'
     * arguments; ribNumber and domiciliation stay at these defaults until a result with a bank
     * account arrives.
     */
    public boolean hasRib = false;
    public String ribNumber = "";
    public String domiciliation = "";
    /**
     * Starts as the intent's ACCOUNT_NUMBER and is replaced by the DSK number from a usable
     * result, so later fragments and loaders use that number.
     */
    public String accountNumber;
    /**
     * Null until showFragments finds the matching frame; the two expansion callbacks use these
     * without a null check.
     */
    public RepartitionParFondsFragment repartitionFragment;
    public RachatsEtAvancesFragment rachatsEtAvancesFragment;
    /**
     * Kept so detachFragments can remove it, since it is not put in the fragments list.
     */
    public SoldeOperationFragment pubFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.cho_hub_activity;
    }

    @Override
    public String getHubTitle() {
        return getResources().getString(R.string.epargne_title_DSK);
    }

    @Override
    public void onRachatsEtAvancesExpanded(boolean expanded) {
        // Expanding or collapsing rachats applies the same state to repartition, and
        // onRepartitionParFondsExpanded does the reverse, keeping the two sections in step.
        repartitionFragment.setExpandedState(expanded);
    }

    @Override
    public void onRepartitionParFondsExpanded(boolean expanded) {
        rachatsEtAvancesFragment.applyExpanded(expanded);
    }

    @Override
    public void onContentReady() {
        // initLoader on first use, restartLoader afterwards, so each call fetches again instead of
        // reusing the last delivered result.
        showLoading();
        if (LoaderManager.getInstance(this).getLoader(loaderId) == null) {
            LoaderManager.getInstance(this).initLoader(loaderId, null, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
        }
    }

    @Override
    public void detachFragments() {
        super.detachFragments();
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (pubFragment != null)
            fragmentTransaction.remove(pubFragment);
        fragmentTransaction.commit();
        fragments.clear();
    }


    /**
     * Builds each section only when its frame exists in the layout and commits them in one
     * transaction; replace swaps out any fragment already in a frame.
     */
    public void showFragments() {
        final FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (findViewById(R.id.situation_frame) != null) {
            BaseFragment fragment = SituationFragment.newInstance(accountNumber);
            fragments.add(fragment);
            fragment.getArgsOrEmpty().putString("HUB_NAME", HubType.DSK.toString());
            fragmentTransaction.replace(R.id.situation_frame, fragment);
        }

        if (findViewById(R.id.hubs_frame) != null) {
            BaseFragment fragment = HubsFragment.newInstance(accountNumber);
            fragments.add(fragment);
            fragment.getArgsOrEmpty().putString("HUB_NAME", HubType.DSK.toString());
            fragment.getArgsOrEmpty().putBoolean("HAS_RIB", hasRib);
            fragment.getArgsOrEmpty().putString("RIB_NUMBER", ribNumber);
            fragment.getArgsOrEmpty().putString("DOMICILIATION", domiciliation);
            // EXISTING_INSTALLMENT is put only when the inherited existingInstallment is non-null,
            // so on null the key is absent from the arguments.
            if (existingInstallment != null)
                fragment.getArgsOrEmpty().putBoolean("EXISTING_INSTALLMENT", existingInstallment);
            fragmentTransaction.replace(R.id.hubs_frame, fragment);
        }

        if (findViewById(R.id.solde_frame) != null) {
            BaseFragment fragment = SoldeFragment.newInstance(accountNumber);
            fragments.add(fragment);
            fragment.getArgsOrEmpty().putString("HUB_NAME", HubType.DSK.toString());
            fragment.getArgsOrEmpty().putBoolean("HAS_RIB", hasRib);
            fragment.getArgsOrEmpty().putString("RIB_NUMBER", ribNumber);
            fragment.getArgsOrEmpty().putString("DOMICILIATION", domiciliation);
            fragmentTransaction.replace(R.id.solde_frame, fragment);
        }

        if (findViewById(R.id.rachats_et_avances_frame) != null) {
            // Kept in a field for onRepartitionParFondsExpanded.
            rachatsEtAvancesFragment = RachatsEtAvancesFragment.newInstance(accountNumber);
            fragments.add(rachatsEtAvancesFragment);
            rachatsEtAvancesFragment.getArgsOrEmpty().putString("", HubType.DSK.toString());
            fragmentTransaction.replace(R.id.rachats_et_avances_frame, rachatsEtAvancesFragment);
        }

        if (findViewById(R.id.repartition_des_actifs_frame) != null) {
            // Kept in a field for onRachatsEtAvancesExpanded.
            repartitionFragment = RepartitionParFondsFragment.newInstance(accountNumber);
            fragments.add(repartitionFragment);
            repartitionFragment.getArgsOrEmpty().putString("", HubType.DSK.toString());
            fragmentTransaction.replace(R.id.repartition_des_actifs_frame, repartitionFragment);
        }

        // The last-operations fragment is built for ProductType.DSK with fixed flags and is
        // neither added to fragments nor kept in a field.
        if (findViewById(R.id.last_op_frame) != null)
            fragmentTransaction.replace(R.id.last_op_frame, LastOpsFragment.Companion.newInstance(accountNumber, ProductType.DSK, false, true, null, false, false, false, null));

        // The pub fragment is built from the hub repository's pub location lookup and the hub
        // type, and stored in pubFragment for detachFragments.
        if (findViewById(R.id.pub_frame) != null)
            fragmentTransaction.replace(R.id.pub_frame, pubFragment = SoldeOperationFragment.newInstance(
                    MaybeExtKt.blockingGetUnwrap(hubRepository.getPubAppLocation(19)), getHubType().toString()));

        fragmentTransaction.commit();
    }

    public HubType getHubType() {
        return HubType.DSK;
    }

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        // Both null-args calls from onContentReady end in this single recursive call with a fresh
        // Bundle, so args is never null below.
        if (args == null) {
            return onCreateLoader(id, new Bundle());
        }
        args.putString("ACCOUNT_NUMBER", accountNumber);
        final AccountBalanceLoader balanceLoader = new AccountBalanceLoader(this, ProductHelper.ProductType2.DSK, args);
        // Stored in the inherited loader field, which onStop checks and clears.
        loader = balanceLoader;
        return balanceLoader;
    }

    @Override
    public void onLoaderReset(Loader<AbstractDTO> loader) {
        hideLoading();
    }

    @Override
    public void onLoadFinished(final Loader<AbstractDTO> loader, final AbstractDTO data) {
        // Handled through postSafely because the handling touches views and fragments.
        postSafely(()->handleSavingAndCurrentResult(data));
    }

    private void handleSavingAndCurrentResult(AbstractDTO data) {

        // No fragments are built when handleDtoResult returns false, or when a message popup is
        // shown.
        if (data == null || !handleDtoResult(data))
            return;


        if (!TextUtils.isEmpty(data.getMessage())) {
            DialogHelper.showPopinMessage(this, data.getMessage());
            return;
        }
        // The cast requires the loader to deliver a SoldesEtOpDTO; any other AbstractDTO subtype
        // throws ClassCastException.
        SavingsAndCurrentDTO dto = ((SoldesEtOpDTO) data).getSavingAndCurrentDTO();
        if (dto.getDsk() != null && !dto.getDsk().isEmpty()) {
            // After this, the next onCreateLoader call sends the DSK number instead of the
            // intent's value.
            accountNumber = dto.getDsk();
            if (dto.getBankAccount() != null && !dto.getBankAccount().isEmpty()) {//dsk with RIB
                hasRib = true;
                ribNumber = dto.getRib();
                domiciliation = dto.getAccountAndDomiciliation();

            } else {

                hasRib = false;
            }
            HeaderView header = getHeader();
            if (header != null) {
                // For example a DSK value of 12345 gives the subtitle N°12345.
                header.setSubtitle("N°" + dto.getDsk());
                header.setSubtitleVisible(true);
            }

        } else {
            // accountNumber, the RIB fields and the header keep their earlier values, and
            // showFragments still runs after the error dialog is requested.
            showErrorDialog(this, R.string.hub_DSK_condition_failed);
        }

        showFragments();
    }


    @Override
    public String getHubName() {
        return "carrefourperspective";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getExtras() != null) {
            // Without extras accountNumber stays null, and the first loader then sends a null
            // ACCOUNT_NUMBER.
            accountNumber = getIntent().getExtras().getString("ACCOUNT_NUMBER");
        }
    }


    @Override
    public void refreshSessionData() {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Logs the SO_DSK event on every resume.
        AirshipAnalytics.trackEvent(AirshipEvent.SO_DSK.getEventName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // The loader is dropped, fragments refreshed and pendingReload set only when a loader was
        // held; with no loader, stopping changes nothing here.
        if (loader != null) {
            loader = null;
            refreshFragments();
            pendingReload = true;
        }
    }
}
