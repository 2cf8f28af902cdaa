/*
 * Tablet balances screen for the ELC product. onContentReady starts or restarts a balance loader
 * keyed by accountNumber, and the result goes through postSafely to handleAccountResult. That
 * method replaces accountNumber with the ELC number, records the bank-details state and sets the
 * header, then showFragments fills whichever frames the layout holds. Unlike on the mobile screen,
 * the ELC number overwrites accountNumber itself, so later loads and every fragment use it. onStop
 * drops the loader, refreshes the fragments and flags a pending reload.
 */
package com.cysanex.bank.hub.epargnelibrecarrefour;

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

public class SoldesEtOperationsELCTabletteActivity extends HubActivity implements LoaderManager.LoaderCallbacks<AbstractDTO> {
    /**
     * Set from the ACCOUNT_NUMBER extra in onCreate and replaced by the ELC number after a
     * successful load; onCreateLoader reads it each time a loader is built.
     */
    public String accountNumber;
    public final int loaderId = SequenceGenerator.getInstance().nextId();
    public boolean hasRib = false;
    public String ribNumber = "", domiciliation = "";
    public SoldeOperationFragment pubFragment;
    public CrossSellingFragment crossSellingFragment;

    /**
     * Null results and results rejected by handleDtoResult are ignored. A message on the outer DTO
     * only shows a popin. A null or message-bearing inner DTO shows the condition-failed popin,
     * and a missing ELC number shows the error dialog. In those last two cases showFragments still
     * runs, with accountNumber unchanged.
     */
    private void handleAccountResult(AbstractDTO dto) {
        if (dto != null && handleDtoResult(dto)) {
            if (!TextUtils.isEmpty(dto.getMessage())) {
                DialogHelper.showPopinMessage(this, dto.getMessage());
            } else {
                SavingsAndCurrentDTO soldeOperation = ((SoldesEtOpDTO)dto).getSavingAndCurrentDTO();
                // A null soldeOperation is handled the same way as one carrying a message.
                if (soldeOperation != null && soldeOperation.getMessage() == null) {
                    if (soldeOperation.getElc() == null || soldeOperation.getElc().isEmpty()) {
                        showErrorDialog(this, R.string.hub_libre_carrefour_condition_failed);
                    } else {
                        // Because of this overwrite, the next onContentReady loads by the ELC
                        // number rather than by the number from the intent.
                        accountNumber = soldeOperation.getElc();
                        if (soldeOperation.getBankAccount() == null || soldeOperation.getBankAccount().isEmpty()) {
                            // ribNumber and domiciliation are not cleared here, so they keep their
                            // earlier values, which are empty on the first load.
                            hasRib = false;
                        } else {
                            hasRib = true;
                            ribNumber = soldeOperation.getRib();
                            domiciliation = soldeOperation.getAccountAndDomiciliation();
                        }
                        HeaderView headerView = getHeader();
                        if (headerView != null) {
                            headerView.setSubtitle("N°" + soldeOperation.getElc());
                            headerView.setSubtitleVisible(true);
                        }
                    }
                } else {
                    DialogHelper.showPopinMessage(this, getString(R.string.hub_libre_carrefour_condition_failed));
                }
                showFragments();
            }
        }
    }

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        if (args == null)
            args = new Bundle();
        args.putString("ACCOUNT_NUMBER", accountNumber);
        AccountBalanceLoader balanceLoader = new AccountBalanceLoader(this, ProductHelper.ProductType2.ELC, args);
        // Held so onStop knows a load was started.
        loader = balanceLoader;
        return balanceLoader;
    }

    @Override
    public void onContentReady() {
        showLoading();
        // The first call creates the loader; later calls restart it, so fresh data is fetched
        // instead of the last result being redelivered.
        if (LoaderManager.getInstance(this).getLoader(loaderId) == null) {
            LoaderManager.getInstance(this).initLoader(loaderId, null, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
        }
    }

    @Override
    public String getHubTitle() {
        return getResources().getString(R.string.epargne_title_ELC);
    }

    @Override
    public String getHubName() {
        return "epargnelibrecarrefour";
    }

    @Override
    public void refreshSessionData() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.elc_hub_activity;
    }

    /**
     * The two location-based fragments are not in fragments, so they are removed by reference
     * before the list is cleared.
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

    /**
     * Fills every frame present in the layout within one transaction. HubsFragment gets the same
     * bank-detail arguments as SoldeFragment plus the installment flag, and the last-operations
     * fragment is passed inline without being tracked in fragments.
     */
    public void showFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (findViewById(R.id.situation_frame) != null) {
            BaseFragment fragment = SituationFragment.newInstance(this.accountNumber);
            this.fragments.add(fragment);
            fragment.getArgsOrEmpty().putString("HUB_NAME", ProductHelper.ProductType.ELC.toString());
            transaction.replace(R.id.situation_frame, fragment);
        }
        if (findViewById(R.id.hubs_frame) != null) {
            BaseFragment fragment = HubsFragment.newInstance(this.accountNumber);
            this.fragments.add(fragment);
            fragment.getArgsOrEmpty().putString("HUB_NAME", ProductHelper.ProductType.ELC.toString());
            fragment.getArgsOrEmpty().putBoolean("HAS_RIB", hasRib);
            fragment.getArgsOrEmpty().putString("RIB_NUMBER", ribNumber);
            fragment.getArgsOrEmpty().putString("DOMICILIATION", domiciliation);
            // Left out when null, so the fragment can tell an unknown status from false.
            if (existingInstallment != null)
                fragment.getArgsOrEmpty().putBoolean("EXISTING_INSTALLMENT", existingInstallment);
            transaction.replace(R.id.hubs_frame, fragment);
        }
        if (findViewById(R.id.solde_frame) != null) {
            BaseFragment fragment = SoldeFragment.newInstance(this.accountNumber);
            this.fragments.add(fragment);
            fragment.getArgsOrEmpty().putString("HUB_NAME", ProductHelper.ProductType.ELC.toString());
            fragment.getArgsOrEmpty().putBoolean("HAS_RIB", hasRib);
            fragment.getArgsOrEmpty().putString("RIB_NUMBER", ribNumber);
            fragment.getArgsOrEmpty().putString("DOMICILIATION", domiciliation);
            transaction.replace(R.id.solde_frame, fragment);
        }
        if (findViewById(R.id.crossselling_frame) != null) {
            // The location ids here, 18 and 17, differ from the 28 and 26 used by the mobile
            // screen.
            PubAppLocation pub = MaybeExtKt.blockingGetUnwrap(hubRepository.getPubAppLocation(18));
            crossSellingFragment = CrossSellingFragment.newInstance(pub, getHubProductType().toString());
            AppInfoHelper.removeBottomMarginOfPrevious(pub, findViewById(R.id.crossselling_frame));
            transaction.replace(R.id.crossselling_frame, crossSellingFragment);
        }
        if (findViewById(R.id.last_op_frame) != null) {
            // Built directly for the ELC product and account number; since it is not kept in a
            // field or in fragments, only a later replace on this frame swaps it out.
            transaction.replace(R.id.last_op_frame, LastOpsFragment.Companion.newInstance(this.accountNumber,ProductHelper.ProductType.ELC, false, true, null, false, false, false, null));
        }
        if (findViewById(R.id.pub_frame) != null) {
            PubAppLocation pub = MaybeExtKt.blockingGetUnwrap(hubRepository.getPubAppLocation(17));
            pubFragment = SoldeOperationFragment.newInstance(pub, getHubProductType().toString());
            AppInfoHelper.removeBottomMarginOfPrevious(pub, findViewById(R.id.pub_frame));
            transaction.replace(R.id.pub_frame, pubFragment);
        }
        transaction.commit();
    }



    @Override
    public void onLoaderReset(Loader<AbstractDTO> loader) {
        hideLoading();
    }

    public ProductHelper.ProductType getHubProductType() {
        return ProductHelper.ProductType.ELC;
    }

    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, final AbstractDTO dto) {
        // Result handling is handed to postSafely rather than run inside the loader
        // callback.
        postSafely(() -> handleAccountResult(dto));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            // Missing extras leave accountNumber null, and the loader is then created with a null
            // account number.
            accountNumber = getIntent().getExtras().getString("ACCOUNT_NUMBER");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is reported on every resume, not only the first.
        AirshipAnalytics.trackScreen(AirshipEvent.SO_ELC.getEventName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Acts only when a loader was built since the last stop; here refreshFragments is called
        // where the mobile screen calls pauseFragments.
        if (loader != null) {
            loader = null;
            refreshFragments();
            pendingReload = true;
        }
    }
}
