/*
 * Android hub screen for a card-and-credit account that loads balance data and fills the tablet
 * layout with fragments. onContentReady shows loading and starts or restarts the loader under
 * loaderId, and onCreateLoader supplies a SoldeOperationLoader. onLoadFinished posts the result to
 * handleSoldeResult, which either shows the DTO's message or stores its coverage, sets the header
 * title and calls setupHubFragments. onCreate can preset accountNumber and paymentFractionList
 * from intent extras before any load finishes. onStop drops the loader reference and sets
 * pendingReload, and detachFragments removes what setupHubFragments added.
 */
package com.cysanex.bank.hub.carteetcreditpass;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipEvent;
import com.cysanex.bank.business.models.ext.MaybeExtKt;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.fragment.BaseFragment;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.helper.ProductHelper.ProductType;
import com.cysanex.bank.common.helper.ProductHelper.ProductType2;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.gmp.businesslogic.main.CancellationStatus;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.CashBalanceFragment;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.CreditBalanceFragment;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.CrossSellingFragment;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.SoldeOperationFragment;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.data.SoldeOperationDTO;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.data.SoldeOperationLoader;
import com.cysanex.bank.hub.common.HubActivity;
import com.cysanex.bank.hub.common.fragment.HubsFragment;
import com.cysanex.bank.hub.common.fragment.SituationFragment;
import com.cysanex.bank.lastops.LastOpsFragment;
import com.cysanex.bank.paymentfraction.PaymentFractionListFragment;
import com.cysanex.bank.paymentfraction.detail.PaymentFractionDetailActivity;

import java.util.ArrayList;

public class SoldesEtOperationsCecpTabletteActivity extends HubActivity implements LoaderManager.LoaderCallbacks<AbstractDTO> {

    /**
     * Taken from the shared sequence once per instance, so the same id is used both to look up an
     * existing loader and to create or restart it.
     */
    public final int loaderId = SequenceGenerator.getInstance().nextId();
    public SoldeOperationFragment pubFragment;
    public CrossSellingFragment crossSellingFragment;
    public String accountNumber;
    /**
     * Read from the intent in onCreate; in setupHubFragments it picks between showing the payment
     * fraction list and hiding its block.
     */
    public boolean paymentFractionList = false;
    public PaymentFractionListFragment paymentFractionFragment;
    /**
     * Passed as the click callback of the payment fraction list: it hides the loading state, then
     * opens the detail activity with the clicked bloc position under BLOC_POSITION and request
     * code 2.
     */
    private void openPaymentFractionDetail(int blocPosition) {
        clearLoadingState();
        Bundle lBundle = new Bundle();
        lBundle.putInt("BLOC_POSITION", blocPosition);
        startActivityIfAllowed(PaymentFractionDetailActivity.class, lBundle, 2);
    }

    /**
     * Returns without changes when the result is null or handleDtoResult rejects it; a non-empty
     * message shows a popin and builds no fragments.
     */
    private void handleSoldeResult(AbstractDTO result) {
        if (result == null || !handleDtoResult(result)) {
            return;
        }

        if (!TextUtils.isEmpty(result.getMessage())) {
            DialogHelper.showPopinMessage(this, result.getMessage());
        } else {
            // Any result with an empty message is taken to be a SoldeOperationDTO.
            SoldeOperationDTO soldeOperationDTO = (SoldeOperationDTO) result;
            // Must be stored before setupHubFragments, because the hubs fragment reads gmpStatus
            // into its GMP_STATUS argument.
            gmpStatus = soldeOperationDTO.getCoverage();

            final HeaderView header = getHeader();
            if (header != null) {
                // An account "12345" gives the title "N°12345".
                header.setTitleText("N°" + soldeOperationDTO.getAccount());
                header.setTitleVisible(true);
            }
            // An account number passed in the intent wins; the DTO's account only fills it when
            // none was given.
            if(accountNumber == null) {
                accountNumber = soldeOperationDTO.getAccount();
            }
            setupHubFragments();
        }
    }

    @Override
    public void onContentReady() {
        showLoading();
        // The first time no loader exists under loaderId, so initLoader creates it; later calls
        // restart it so the data is loaded again instead of reusing the previous result.
        Loader<AbstractDTO> loader = LoaderManager.getInstance(this).<AbstractDTO>getLoader(loaderId);
        if (loader == null) {
            LoaderManager.getInstance(this).initLoader(loaderId, null, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
        }
    }

    @Override
    public String getHubTitle() {
        return getResources().getString(R.string.hub_cecp_set_titre);
    }

    /**
     * Stays NOTCOVERED until a successful result replaces it with the DTO's coverage.
     */
    public CancellationStatus gmpStatus = CancellationStatus.NOTCOVERED;

    @Override
    public void detachFragments() {
        super.detachFragments();
        // The cross-selling and pub fragments are removed in one transaction; the payment fraction
        // fragment gets its own transaction below.
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (crossSellingFragment != null) {
            transaction.remove(crossSellingFragment);
        }
        if (pubFragment!= null) {
            transaction.remove(pubFragment);
        }
        transaction.commit();
        // Emptied so the next setupHubFragments run starts from an empty list.
        fragments.clear();
        if (paymentFractionFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(paymentFractionFragment).commit();
        }
    }

    /**
     * Each block only runs when its container exists in the inflated layout, so layouts missing
     * some frames still work. All fragments except the payment fraction list are replaced in one
     * transaction that is committed at the end. Calling it again replaces the fragments already in
     * each frame.
     */
    public void setupHubFragments() {
        // Recuperation de la transaction FragmentManager.
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BaseFragment baseFragment;

        // Ajout du fragment situation de compte
        if (findViewById(R.id.situation_frame) != null) {
            final Fragment situationFragment = new SituationFragment();

            final Bundle bundle = new Bundle();
            bundle.putString("HUB_NAME", ProductType2.CECP.toString());
            situationFragment.setArguments(bundle);

            ((ArrayList) fragments).add(situationFragment);
            transaction.replace(R.id.situation_frame, situationFragment);
        }

        // Ajout du fragment des hubs de la vue detail
        if (findViewById(R.id.hubs_frame) != null) {
            baseFragment = HubsFragment.newInstance(accountNumber);
            fragments.add(baseFragment);
            // HUB_NAME and GMP_STATUS are added to the fragment's arguments after newInstance.
            baseFragment.getArgsOrEmpty().putString("HUB_NAME", ProductType.CECP.toString());
            baseFragment.getArgsOrEmpty().putString("GMP_STATUS", gmpStatus.getStatus());
            transaction.replace(R.id.hubs_frame, baseFragment);
        }

        // Ajout du fragment solde comptant de la vue detail
        if (findViewById(R.id.comptant_frame) != null) {
            final CashBalanceFragment cashBalance = new CashBalanceFragment();
            fragments.add(cashBalance);
            transaction.replace(R.id.comptant_frame, cashBalance);
        }
        // Ajout du fragment solde credit de la vue detail
        if (findViewById(R.id.credit_frame) != null) {
            final CreditBalanceFragment creditBalance = new CreditBalanceFragment();
            fragments.add(creditBalance);
            transaction.replace(R.id.credit_frame, creditBalance);
        }
        // Ajout du fragment crossselling de la vue detail
        if (findViewById(R.id.crossselling_frame) != null) {
            // The stored field lets detachFragments remove this fragment later.
            crossSellingFragment = CrossSellingFragment.newInstance(MaybeExtKt.blockingGetUnwrap(hubRepository.getPubAppLocation(7)),
                    getHubType().toString());
            transaction.replace(R.id.crossselling_frame, crossSellingFragment);
        }

        // Ajout du fragment des dernieres opérations de la vue detail
        if (findViewById(R.id.last_op_frame) != null) {
            // Not added to fragments and not kept in a field, so detachFragments does not remove
            // it directly.
            transaction.replace(R.id.last_op_frame, LastOpsFragment.Companion.newInstance(
                    accountNumber,
                    ProductType.CECP,
                    true,
                    true,
                    null,
                    false,
                    false,
                    false,
                    null
            ));
        }

        // With the list enabled, the fragment is committed in its own transaction. Otherwise the
        // block is hidden and the last operations container is pinned to the pub frame's bottom,
        // so no empty space stays where the block was.
        if (findViewById(R.id.refund_multiple_times) != null) {
            if (paymentFractionList) {
                paymentFractionFragment = PaymentFractionListFragment.Companion.newInstance(
                        pos -> openPaymentFractionDetail(pos)
                );
                final FragmentTransaction lTransaction = getSupportFragmentManager().beginTransaction();
                lTransaction.replace(R.id.refund_multiple_times, paymentFractionFragment);
                lTransaction.commit();
            }
            else {
                // Masque le bloc de paiement fractionne et aligne les dernieres operations sur le bas du bloc pub
                final ConstraintSet constraintSet = new ConstraintSet();
                ConstraintLayout constraintlayout = findViewById(R.id.container);
                // The layout's current constraints are cloned first so that applyTo only changes
                // the single connection made below.
                constraintSet.clone(constraintlayout);

                findViewById(R.id.refund_multiple_times).setVisibility(View.GONE);

                constraintSet.connect(R.id.last_op_frame_container, ConstraintSet.BOTTOM, R.id.pub_frame, ConstraintSet.BOTTOM);

                constraintSet.applyTo(constraintlayout);
            }
        }

        // Ajout du fragment PUB de la vue detail
        if (findViewById(R.id.pub_frame) != null) {
            // Kept in pubFragment so detachFragments can remove it.
            pubFragment = SoldeOperationFragment.newInstance(MaybeExtKt.blockingGetUnwrap(hubRepository.getPubAppLocation(8)),
                    getHubType().toString());
            transaction.replace(R.id.pub_frame, pubFragment);
        }

        // Validation de la transaction.
        transaction.commit();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoaderReset(final Loader<AbstractDTO> loader) {
        // Hides the indicator shown by onContentReady when the loader's data is reset.
        hideLoading();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getLayoutResId() {
        return R.layout.cecp_hub_activity;
    }

    public ProductType getHubType() {
        return ProductType.CECP;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        // The loader gets ProductType2.CURRENT whatever id or args are passed. It is also stored
        // in the inherited loader field, which onStop checks.
        SoldeOperationLoader soldeOperationLoader = new SoldeOperationLoader(this, ProductType2.CURRENT);
        loader = soldeOperationLoader;
        return soldeOperationLoader;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLoadFinished(final Loader<AbstractDTO> loader, final AbstractDTO dto) {
        // The result is handled through postSafely rather than directly in the callback.
        postSafely(() -> handleSoldeResult(dto));
    }

    /**
     * Kept as a named entry point for the payment fraction callback; it only hides loading.
     */
    public final void clearLoadingState() {
        hideLoading();
    }

    @Override
    public String getHubName() {
        // Returns this hub's fixed name, "carteetcreditpass".
        return "carteetcreditpass";
    }

    /**
     * Left empty, so a session refresh reloads nothing on this screen.
     */
    @Override
    public void refreshSessionData() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read only when the PAYMENT_FRACTION_LIST key is present, so without it
        // the default false and a null account stay.
        if(getIntent().hasExtra("PAYMENT_FRACTION_LIST") && getIntent().getExtras() != null) {
            paymentFractionList = getIntent().getExtras().getBoolean("PAYMENT_FRACTION_LIST", false);
            accountNumber = getIntent().getExtras().getString("ACCOUNT_NUMBER");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the tracking event on every resume, including returns from the detail activity.
        AirshipAnalytics.Companion.trackEvent(AirshipEvent.SO_CCP.getEventName());    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs only if a loader was created since the last stop. Clearing the reference means a
        // second stop without a new load skips the refresh, while pendingReload is set for the
        // next load.
        if (loader != null) {
            loader = null;
            refreshFragments();
            pendingReload = true;
        }
    }
}
