/*
 * Tablet version of the CHO hub, with the same load-then-build flow as the mobile screen but no
 * list adapter. onCreate reads the account number, and onContentReady starts or restarts the
 * loader. onLoadFinished posts the result to onDataLoaded, which replaces the account number with
 * the CHO value, records RIB details, sets the header and calls setupFragments. The buyback and
 * fund-allocation fragments are kept in fields so that expanding one mirrors into the other
 * through the ViewStateListener callbacks.
 */
package com.cysanex.bank.hub.assurances.horizon;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.business.models.ext.MaybeExtKt;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.dto.SoldesEtOpDTO;
import com.cysanex.bank.common.fragment.BaseFragment;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipEvent;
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

public class SoldesEtOperationsCHOTabletteActivity extends HubActivity implements LoaderManager.LoaderCallbacks<AbstractDTO>, ViewStateListener{


    /**
     * Used as the key for initLoader and restartLoader, so repeated onContentReady calls reach the
     * same loader.
     */
    public final int loaderId = SequenceGenerator.getInstance().nextId();



	public String accountNumber;
	public boolean hasRib = false;

	public String ribNumber = "";
	public String domiciliation = "";

	public RachatsEtAvancesFragment savingsFragment;
	public RepartitionParFondsFragment repartitionFragment;
	public SoldeOperationFragment pubFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            accountNumber = getIntent().getExtras()
                    .getString("ACCOUNT_NUMBER");
        }

    }

	@Override
	public void onRachatsEtAvancesExpanded(boolean expanded){
		// Expanding the buyback section sets the same state on the allocation section; this needs
		// setupFragments to have created repartitionFragment, which happens only when its frame
		// exists.
		repartitionFragment.setExpandedState(expanded);
	}

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        if (args == null) {
            args = new Bundle();
        }
        // Uses whatever accountNumber currently holds, so after one successful load it sends the
        // CHO value set by onDataLoaded, not the intent value.
        args.putString("ACCOUNT_NUMBER", accountNumber);

        AccountBalanceLoader accountLoader = new AccountBalanceLoader(this, ProductHelper.ProductType2.CHO, args);
        loader = accountLoader;
        return accountLoader;
    }

	@Override
	public void onRepartitionParFondsExpanded(boolean expanded){
		// Mirrors the allocation section's expansion into the buyback section, with the same need
		// for savingsFragment to have been created first.
		savingsFragment.applyExpanded(expanded);
	}

    @Override
    public void onContentReady() {
        showLoading();

        // Create the loader on first content-ready, restart it after that so fresh data is
        // fetched.
        if (LoaderManager.getInstance(this).getLoader(loaderId) == null) {
            LoaderManager.getInstance(this).initLoader(loaderId, null, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
        }
    }

    @Override
    public String getHubTitle() {
        return getResources().getString(R.string.epargne_title_CHO);
    }


	@Override
	public void detachFragments() {
		super.detachFragments();
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		
		if(pubFragment != null)
			ft.remove(pubFragment);
		
		ft.commit();
		// Clears the tracked list after removing the pub fragment, which setupFragments never adds
		// to that list.
		fragments.clear();
	}

    public void setupFragments() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (findViewById(R.id.situation_frame) != null) {
            BaseFragment situationFragment = SituationFragment.newInstance( accountNumber);

            fragments.add(situationFragment);
            situationFragment.getArgsOrEmpty().putString("HUB_NAME", ProductHelper.ProductType.CHO.toString());
            ft.replace(R.id.situation_frame, situationFragment);
        }

        if (findViewById(R.id.hubs_frame) != null) {
            BaseFragment hubsFragment = HubsFragment.newInstance(accountNumber);
            fragments.add(hubsFragment);
            hubsFragment.getArgsOrEmpty().putString("HUB_NAME", ProductHelper.ProductType.CHO.toString());
            hubsFragment.getArgsOrEmpty().putBoolean("HAS_RIB", hasRib);
            hubsFragment.getArgsOrEmpty().putString("RIB_NUMBER", ribNumber);
            hubsFragment.getArgsOrEmpty().putString("DOMICILIATION", domiciliation);
            // existingInstallment is a nullable Boolean, so the key is written only when a value
            // is known and is otherwise absent.
            if(existingInstallment != null){
                hubsFragment.getArgsOrEmpty().putBoolean("EXISTING_INSTALLMENT", existingInstallment);
            }
            ft.replace(R.id.hubs_frame, hubsFragment);
        }

        if (findViewById(R.id.solde_frame) != null) {
            BaseFragment soldeFragment = SoldeFragment.newInstance(accountNumber);
            fragments.add(soldeFragment);
            soldeFragment.getArgsOrEmpty().putString("HUB_NAME", ProductHelper.ProductType.CHO.toString());
            soldeFragment.getArgsOrEmpty().putBoolean("HAS_RIB", hasRib);
            soldeFragment.getArgsOrEmpty().putString("RIB_NUMBER", ribNumber);
            soldeFragment.getArgsOrEmpty().putString("DOMICILIATION", domiciliation);
            ft.replace(R.id.solde_frame, soldeFragment);
        }

        if (findViewById(R.id.rachats_et_avances_frame) != null) {
            savingsFragment = RachatsEtAvancesFragment.newInstance(accountNumber);
            fragments.add(savingsFragment);
            savingsFragment.getArgsOrEmpty().putString("", ProductHelper.ProductType.CHO.toString());
            ft.replace(R.id.rachats_et_avances_frame, savingsFragment);
        }

        if (findViewById(R.id.repartition_des_actifs_frame) != null) {
            repartitionFragment = RepartitionParFondsFragment.newInstance(accountNumber);
            fragments.add(repartitionFragment);
            repartitionFragment.getArgsOrEmpty().putString("", ProductHelper.ProductType.CHO.toString());
            ft.replace(R.id.repartition_des_actifs_frame, repartitionFragment);
        }

		if (findViewById(R.id.last_op_frame) != null) {
			// This fragment is neither added to fragments nor kept in a field, so detachFragments
			// does not remove it by name; later setupFragments calls replace it in the frame.
			LastOpsFragment lastOpsFragment = LastOpsFragment.Companion.newInstance(accountNumber, ProductHelper.ProductType.CHO, false, true, null, false, false, false, null);
			ft.replace(R.id.last_op_frame, lastOpsFragment);
		}

        if (findViewById(R.id.pub_frame) != null) {
            // Blocks until the ad location lookup for location 20 resolves, then passes it with
            // the hub type to the fragment.
            pubFragment = SoldeOperationFragment.newInstance(MaybeExtKt.blockingGetUnwrap(hubRepository.getPubAppLocation(20)), getHubType().toString());
            ft.replace(R.id.pub_frame, pubFragment);
        }

        ft.commit();
    }

    @Override
    public void onLoaderReset(Loader<AbstractDTO> loader) {
        hideLoading();
    }

    public ProductHelper.ProductType getHubType() {
        return ProductHelper.ProductType.CHO;
    }

    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, AbstractDTO dto) {
        // postSafely defers onDataLoaded out of the loader callback, where fragment transactions
        // cannot be committed.
        postSafely(() -> onDataLoaded(dto));
    }

    private void onDataLoaded(AbstractDTO dto) {
        if(dto == null || !handleDtoResult(dto)){
            return;
        }

        if(!TextUtils.isEmpty(dto.getMessage())) {
            DialogHelper.showPopinMessage(this, dto.getMessage());
        } else {
            SavingsAndCurrentDTO savingsAndCurrentDTO = ((SoldesEtOpDTO) dto).getSavingAndCurrentDTO();

            if (savingsAndCurrentDTO.getCho() == null || savingsAndCurrentDTO.getCho().isEmpty()) {
                // A missing CHO value shows an error dialog, but setupFragments still runs using
                // the account number from the intent.
                showErrorDialog(this, R.string.hub_CHO_condition_failed);
            } else {
                // Overwriting accountNumber means the fragments built below and any later loader
                // run both use the CHO value.
                accountNumber= savingsAndCurrentDTO.getCho();

                if (savingsAndCurrentDTO.getBankAccount() == null || savingsAndCurrentDTO.getBankAccount().isEmpty()) {
                    // Only hasRib is reset here, so ribNumber and domiciliation keep the values
                    // from an earlier load.
                    hasRib = false;
                } else {
                    hasRib = true;

                    ribNumber = savingsAndCurrentDTO.getRib();
                    domiciliation = savingsAndCurrentDTO.getAccountAndDomiciliation();
                }

                HeaderView header = getHeader();
                if (header != null) {
                    header.setSubtitle("N°" + savingsAndCurrentDTO.getCho());
                    header.setSubtitleVisible(true);
                }
            }

            setupFragments();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
		AirshipAnalytics.Companion.trackEvent(AirshipEvent.SO_HOR.getEventName());
    }

    @Override
    public void onStop() {
        super.onStop();
        if (loader != null) {
            loader = null;
            // refreshFragments takes the place of the mobile hub's pauseFragments, and
            // pendingReload marks that data must be fetched again after the stop.
            refreshFragments();
            pendingReload = true;
        }
    }

    @Override
    public String getHubName() {
        return "carrefourhorizons";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cho_hub_activity;
    }

    @Override
    public void refreshSessionData() {
    }


}
