/*
 * Tablet version of the CAV hub screen. It takes the account number from the launching intent and
 * starts an AccountBalanceLoader once onContentReady fires. For a usable result it stores the CAV
 * number and RIB details, sets the header subtitle and builds the page's fragments in
 * addFragments. detachFragments removes the two advert fragments and clears the list. onStop drops
 * the loader reference, refreshes the fragments and sets pendingReload.
 */
package com.cysanex.bank.hub.assurances.avenir;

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
import com.cysanex.bank.common.helper.ProductHelper.ProductType;
import com.cysanex.bank.common.helper.ProductHelper.ProductType2;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.hub.carteetcreditpass.common.loader.AccountBalanceLoader;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.CrossSellingFragment;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.SoldeOperationFragment;
import com.cysanex.bank.hub.common.HubActivity;
import com.cysanex.bank.hub.common.dto.SavingsAndCurrentDTO;
import com.cysanex.bank.hub.common.fragment.HubsFragment;
import com.cysanex.bank.hub.common.fragment.RachatsEtAvancesFragment;
import com.cysanex.bank.hub.common.fragment.SituationFragment;
import com.cysanex.bank.hub.common.fragment.SoldeFragment;
import com.cysanex.bank.hub.common.interfaces.ViewStateListener;
import com.cysanex.bank.lastops.LastOpsFragment;

public class SoldesEtOperationsCAVTabletteActivity extends HubActivity implements LoaderManager.LoaderCallbacks<AbstractDTO>, ViewStateListener {
    public final int loaderId = SequenceGenerator.getInstance().nextId();
    /**
     * Starts as the intent's ACCOUNT_NUMBER extra and is replaced by the CAV number from a usable
     * result. The loader and every fragment receive this value.
     */
    public String accountNumber;

    /**
     * RIB state from the last result, passed to both HubsFragment and SoldeFragment.
     */
    public boolean hasRib = false;
    public String ribNumber = "";
    public String domiciliation = "";

    /**
     * Both advert fragments are kept only so that detachFragments can remove them, since neither
     * is added to fragments.
     */
    public SoldeOperationFragment pubFragment;
    public CrossSellingFragment crossSellingFragment;

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        // onContentReady always passes null, so each load gets a new Bundle that holds only
        // ACCOUNT_NUMBER.
        if (args == null) {
            args = new Bundle();
        }
        args.putString("ACCOUNT_NUMBER", accountNumber);
        this.loader = new AccountBalanceLoader(this, ProductType2.CAV, args);

        return (Loader<AbstractDTO>) this.loader;
    }

    @Override
    public void onContentReady() {

        showLoading();
        Loader<AbstractDTO> loader = LoaderManager.getInstance(this).getLoader(loaderId);
        // Uses initLoader the first time and restartLoader afterwards, so a fresh load runs
        // instead of the last result being delivered again.
        if (loader == null) {
            LoaderManager.getInstance(this).initLoader(loaderId, null, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
        }
    }

    @Override
    public String getHubTitle() {
        return getResources().getString(R.string.epargne_title_CAV);
    }

    @Override
    public void onLoaderReset(Loader<AbstractDTO> loader) {
        hideLoading();
    }

    @Override
    public void detachFragments() {
        super.detachFragments();

        FragmentTransaction transactionManager = getSupportFragmentManager().beginTransaction();

        if (pubFragment != null) {
            transactionManager.remove(pubFragment);
        }

        if (crossSellingFragment != null) {
            transactionManager.remove(crossSellingFragment);
        }

        transactionManager.commit();

        // Cleared after the commit so that the next addFragments call starts from an empty list.
        fragments.clear();
    }

    public void addFragments() {
        // Each fragment is added only when the layout has its container, and all of them go into
        // one transaction committed at the end. The situation, hubs, solde and rachats-et-avances
        // fragments are added to fragments before their arguments are filled in; this works
        // because the list holds the same objects.
        FragmentTransaction manag = getSupportFragmentManager().beginTransaction();

        if (findViewById(R.id.situation_frame) != null) {
            BaseFragment fragment = SituationFragment.newInstance(accountNumber);
            fragments.add(fragment);
            fragment.getArgsOrEmpty().putString("HUB_NAME", ProductType.CAV.toString());
            manag.replace(R.id.situation_frame, fragment);
        }

        if (findViewById(R.id.hubs_frame) != null) {
            BaseFragment hubsFragment = HubsFragment.newInstance(this.accountNumber);
            fragments.add(hubsFragment);
            hubsFragment.getArgsOrEmpty().putString("HUB_NAME", ProductType.CAV.toString());

            hubsFragment.getArgsOrEmpty().putBoolean("HAS_RIB", hasRib);
            hubsFragment.getArgsOrEmpty().putString("RIB_NUMBER", ribNumber);
            hubsFragment.getArgsOrEmpty().putString("DOMICILIATION", domiciliation);

            // existingInstallment is a Boolean that can be null, while putBoolean needs a
            // primitive. The key is written only when a value exists, so unboxing cannot fail.
            if (existingInstallment != null) {
                hubsFragment.getArgsOrEmpty().putBoolean("EXISTING_INSTALLMENT", existingInstallment);
            }

            manag.replace(R.id.hubs_frame, hubsFragment);
        }

        if (findViewById(R.id.solde_frame) != null) {
            BaseFragment hubsFragment = SoldeFragment.newInstance(this.accountNumber);
            fragments.add(hubsFragment);
            hubsFragment.getArgsOrEmpty().putString("HUB_NAME", ProductType.CAV.toString());

            hubsFragment.getArgsOrEmpty().putBoolean("HAS_RIB", hasRib);
            hubsFragment.getArgsOrEmpty().putString("RIB_NUMBER", ribNumber);
            hubsFragment.getArgsOrEmpty().putString("DOMICILIATION", domiciliation);

            manag.replace(R.id.solde_frame, hubsFragment);
        }

        if (findViewById(R.id.crossselling_frame) != null) {
            // Its content comes from hubRepository location 12, and the fragment is also stored
            // for detachFragments.
            manag.replace(R.id.crossselling_frame,
                    crossSellingFragment = CrossSellingFragment.newInstance(MaybeExtKt.blockingGetUnwrap(hubRepository.getPubAppLocation(12)), getHubType().toString())
            );
        }

        if (findViewById(R.id.rachats_et_avances_frame) != null) {
            BaseFragment fragment = RachatsEtAvancesFragment.newInstance(accountNumber);
            fragments.add(fragment);
            fragment.getArgsOrEmpty().putString("", ProductType.CAV.toString());
            manag.replace(R.id.rachats_et_avances_frame, fragment);
        }

        if (findViewById(R.id.last_op_frame) != null) {
            // Created through the companion factory and kept neither in fragments nor in any
            // field.
            manag.replace(R.id.last_op_frame, LastOpsFragment.Companion.newInstance(this.accountNumber, ProductType.CAV, false, true, null, false, false, false, null));
        }

        if (findViewById(R.id.pub_frame) != null) {
            // Its content comes from hubRepository location 11, and the fragment is stored for
            // detachFragments.
            manag.replace(R.id.pub_frame,
                    pubFragment = SoldeOperationFragment.newInstance(MaybeExtKt.blockingGetUnwrap(hubRepository.getPubAppLocation(11)), getHubType().toString())
            );
        }

        manag.commit();
    }

    public ProductType getHubType() {
        return ProductType.CAV;
    }

    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, final AbstractDTO data) {
        // handleResult is deferred through postSafely so that the fragment commits in
        // addFragments happen outside the loader callback.
        postSafely(() -> {
            handleResult(data);
        });
    }

    private void handleResult(final AbstractDTO data) {
        // A null result, or one that handleDtoResult rejects, builds nothing here. A non-empty
        // message is shown as a popup instead of the page.
        if (data == null || !handleDtoResult(data)) {
            //do nothing, errors already managed
        } else if (!TextUtils.isEmpty(data.getMessage())) {
            DialogHelper.showPopinMessage(this, data.getMessage());
        } else {
            SoldesEtOpDTO soldeDTO = (SoldesEtOpDTO) data;
            SavingsAndCurrentDTO cavDTO = soldeDTO.getSavingAndCurrentDTO();

            // A non-empty CAV number replaces accountNumber, so the fragments built below receive
            // it instead of the intent's value.
            if (cavDTO.getCav() != null && !cavDTO.getCav().isEmpty()) {
                accountNumber = cavDTO.getCav();

                // A non-empty bank account means a RIB is present, and its number and
                // domiciliation are stored. Otherwise only hasRib is cleared, and the earlier
                // ribNumber and domiciliation values remain.
                if (!(cavDTO.getBankAccount() == null || cavDTO.getBankAccount().isEmpty())) {
                    hasRib = true;
                    ribNumber = cavDTO.getRib();
                    domiciliation = cavDTO.getAccountAndDomiciliation();
                } else {
                    hasRib = false;
                }

                HeaderView header = getHeader();
                if (header != null) {
                    // For example, a CAV number of 12345 gives the subtitle N°12345.
                    header.setSubtitle("N°" + cavDTO.getCav());
                    header.setSubtitleVisible(true);
                }

            } else {
                // addFragments still runs after this dialog, with accountNumber still holding the
                // intent's value.
                showErrorDialog(this, R.string.hub_CHO_condition_failed);
            }
            // Runs for both CAV outcomes, after accountNumber and the RIB fields are settled.
            addFragments();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            // Read before any load starts, because onCreateLoader sends it to the loader.
            accountNumber = getIntent().getExtras().getString("ACCOUNT_NUMBER");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracked on every resume, not only on the first display.
        AirshipAnalytics.Companion.trackEvent(
                AirshipEvent.SO_CAV.getEventName()
        );
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cav_hub_activity;
    }

    @Override
    public void onRachatsEtAvancesExpanded(boolean expanded) {
    }

    @Override
    public void onStop() {
        super.onStop();
        // Skipped when no load has started since the last stop. Otherwise the loader reference is
        // dropped, the fragments are refreshed and a reload is flagged.
        if (loader != null) {
            loader = null;
            refreshFragments();
            pendingReload = true;
        }
    }

    @Override
    public String getHubName() {
        return "carrefouravenir";
    }

    @Override
    public void onRepartitionParFondsExpanded(boolean expanded) {
    }

    @Override
    public void refreshSessionData() {
    }
}
