/*
 * Mobile hub screen for the CHO product, driven by one loader and a list adapter. reloadData shows
 * loading and starts or restarts an AccountBalanceLoader keyed by loaderId, and onCreateLoader
 * puts the account number into its arguments. onLoadFinished defers the result to onDataLoaded,
 * which checks the DTO, feeds the adapter and the RIB fields, sets the header subtitle and then
 * calls setupFragments. setupFragments fills every frame that the layout contains, and
 * detachFragments tears those fragments down again. The adapter built in createAdapter must exist
 * before onResume or onDataLoaded touch it.
 */
package com.cysanex.bank.hub.assurances.horizon;

import android.os.Bundle;
import android.os.Handler;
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

public class HubCarrefourHorizonsMobileActivity extends BaseHubActivity implements LoaderManager.LoaderCallbacks<AbstractDTO>, ViewStateListener {


    /**
     * Drawn once per instance and used as the key for both initLoader and restartLoader, so later
     * reloads find the same loader again.
     */
    public final int loaderId = SequenceGenerator.getInstance().nextId();



    /**
     * Assigned only in createAdapter; onResume and onDataLoaded dereference it, so they depend on
     * createAdapter having already run.
     */
    public HorizonInsuranceDelegate horizonsAdapter;

    /**
     * Set only after a load returns a non-empty CHO value, and returned by getAccountNumberArg;
     * until then it stays null.
     */
    public String contractNumber;
    /**
     * ribNumber and domiciliation are overwritten only when a bank account is present, so after a
     * load without one they keep earlier values while hasRib is false.
     */
    public boolean hasRib = false;

    public String ribNumber = "";
    public String domiciliation = "";

    /**
     * These two are held in fields because setupFragments never adds them to fragments, so
     * detachFragments can only remove them through these references.
     */
    public CrossSellingFragment crossSellingFragment;
    public SoldeOperationFragment pubFragment;







    @Override
    public void initViews() {
        updateTabs();
    }

    @Override
    public void reloadData() {
        showLoading();
        // The first call creates the loader; after that restartLoader discards the old result and
        // runs a fresh query instead of redelivering cached data.
        if (LoaderManager.getInstance(this).getLoader(loaderId) == null) {
            LoaderManager.getInstance(this).initLoader(loaderId, null, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
        }

    }


	@Override
	public void onRachatsEtAvancesExpanded(boolean expanded) {
	}


	
	@Override
	public void onRepartitionParFondsExpanded(boolean expanded) {
	}
	



	@Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        // reloadData passes null args, so a Bundle is always created here to carry the account
        // number.
        if (args == null) {
            args = new Bundle();
        }
        args.putString("ACCOUNT_NUMBER", accountNumber);

        AccountBalanceLoader accountLoader = new AccountBalanceLoader(this, ProductHelper.ProductType2.CHO, args);
        // Stored so that onStop can use a non-null loader as the sign that a load was started.
        loader = accountLoader;
        return accountLoader;
    }

    private void onDataLoaded(AbstractDTO dto) {
        pendingReload = false;
        // A null DTO, or one that handleDtoResult rejects, ends processing here, with no fragments
        // built and the header left unchanged.
        if(dto == null || !handleDtoResult(dto)){
            return;
        }

        // A non-empty server message is shown as a popin and replaces the whole hub setup, so
        // setupFragments is not called.
        if(!TextUtils.isEmpty(dto.getMessage())) {
            DialogHelper.showPopinMessage(this, dto.getMessage());
        } else {
            // The cast assumes the CHO AccountBalanceLoader always delivers a SoldesEtOpDTO.
            SavingsAndCurrentDTO savingsAndCurrentDTO = ((SoldesEtOpDTO) dto).getSavingAndCurrentDTO();

            // This runs before the emptiness check, so the adapter receives even a null or empty
            // CHO value.
            horizonsAdapter.setAccountNumber(savingsAndCurrentDTO.getCho());

            // When the CHO value is missing, a dialog is shown and contractNumber and the header
            // stay untouched, but setupFragments below still runs.
            if (savingsAndCurrentDTO.getCho() == null || savingsAndCurrentDTO.getCho().isEmpty()) {
                showMessageDialog(this, R.string.hub_CHO_condition_failed);
            } else {
                contractNumber = savingsAndCurrentDTO.getCho();

                if (savingsAndCurrentDTO.getBankAccount() == null || savingsAndCurrentDTO.getBankAccount().isEmpty()) {
                    horizonsAdapter.setHasRib(false);
                    hasRib = false;
                } else {
                    horizonsAdapter.setHasRib(true);
                    horizonsAdapter.setAccountAndDomiciliation(savingsAndCurrentDTO.getAccountAndDomiciliation());

                    hasRib = true;
                    ribNumber = savingsAndCurrentDTO.getRib();
                    domiciliation = savingsAndCurrentDTO.getAccountAndDomiciliation();
                    horizonsAdapter.setAccountNumber(savingsAndCurrentDTO.getCho());
                }

                HeaderView header = getHeader();
                if (header != null) {
                    // For example, a CHO value of 12345 gives the subtitle N°12345.
                    header.setSubtitle("N°" + savingsAndCurrentDTO.getCho());
                    header.setSubtitleVisible(true);
                }
            }

            setupFragments();
        }
    }
    
    @Override
	public void onLoaderReset(Loader<AbstractDTO> loader) {
		hideLoading();
	}



    @Override
    public ProductHelper.ProductType2 createHelper() {
        return ProductHelper.ProductType2.CHO;

    }



    @Override
    public HubItemAdapter createAdapter() {
        horizonsAdapter = new HorizonInsuranceDelegate(this);
        // existingInstallment is set here at creation, then overwritten from ConnectionDataStore
        // on every onResume.
        horizonsAdapter.setExistingInstallment(existingInstallment);
        horizonsAdapter.setProductType(ProductHelper.ProductType.CHO);
        return horizonsAdapter;
    }

    @Override
    public String getHubTitle() {
        return getResources().getString(R.string.epargne_title_CHO);
    }

    @Override
    public Class<?> getTargetClass() {
        return LastOpsActivity.class;
    }



    @Override
    public void detachFragments() {
        super.detachFragments();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();


        if(crossSellingFragment != null) {
            ft.remove(crossSellingFragment);
        }
        if(pubFragment != null) {
            ft.remove(pubFragment);
        }

        ft.commit();
        // Clears the tracking list after the removal commit, so the next setupFragments starts
        // from an empty list.
        fragments.clear();
    }
    
    @Override
	public void showLoading() {
		super.showLoading();
	}
    
    @Override
	public void onResume() {
		super.onResume();
		AirshipAnalytics.Companion.trackEvent(AirshipEvent.SO_HOR.getEventName());

		ConnectionDataStore store = new ConnectionDataStore(this);
		// Re-reads the installment state for accountNumber on each resume, so changes made on
		// other screens reach the adapter.
		horizonsAdapter.setExistingInstallment(store.hasExistingInstallment(accountNumber));

	}
    
	@Override
	public void onStop() {
		super.onStop();
		// Acts only if a load was started; dropping the reference and setting pendingReload lets
		// the hub reload later, and onDataLoaded clears the flag again.
		if (loader != null)
		{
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
	public String getHubName() {
		return "carrefourhorizons";
	}
	
	@Override
	public void updateTabs() {
		super.updateTabs();
	}


    /**
     * Each frame is checked because the layout may lack some of them. Because replace is used,
     * calling this again after a reload swaps the fragments rather than stacking them, and
     * arguments are added to each fragment before the commit.
     */
    public void setupFragments() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (findViewById(R.id.situation_frame) != null) {
            BaseFragment situationFragment = SituationFragment.newInstance(  accountNumber);
            fragments.add(situationFragment);
            situationFragment.getArgsOrEmpty().putString("HUB_NAME", ProductHelper.ProductType.CHO.toString());
            ft.replace(R.id.situation_frame, situationFragment);
        }

        if (findViewById(R.id.solde_frame) != null) {
            BaseFragment soldeFragment = SoldeFragment.newInstance(  accountNumber);
            fragments.add(soldeFragment);
            soldeFragment.getArgsOrEmpty().putString("HUB_NAME", ProductHelper.ProductType.CHO.toString());
            soldeFragment.getArgsOrEmpty().putBoolean("HAS_RIB", hasRib);
            soldeFragment.getArgsOrEmpty().putString("RIB_NUMBER", ribNumber);
            soldeFragment.getArgsOrEmpty().putString("DOMICILIATION", domiciliation);
            ft.replace(R.id.solde_frame, soldeFragment);
        }

        if (findViewById(R.id.rachats_et_avances_frame) != null) {
            BaseFragment savingsFragment = RachatsEtAvancesFragment.newInstance(accountNumber);
            fragments.add(savingsFragment);
            savingsFragment.getArgsOrEmpty().putString("", ProductHelper.ProductType.CHO.toString());
            ft.replace(R.id.rachats_et_avances_frame, savingsFragment);
        }

        if (findViewById(R.id.repartition_des_actifs_frame) != null) {
            BaseFragment repartitionFragment = RepartitionParFondsFragment.newInstance(accountNumber);
            fragments.add(repartitionFragment);
            repartitionFragment.getArgsOrEmpty().putString("", ProductHelper.ProductType.CHO.toString());
            ft.replace(R.id.repartition_des_actifs_frame, repartitionFragment);
        }

        if (findViewById(R.id.crossselling_frame) != null) {
            // blockingGetUnwrap waits on the calling thread until the ad location lookup resolves;
            // the cross-selling slot asks for location 32 and the pub slot for 31.
            crossSellingFragment = CrossSellingFragment.newInstance(MaybeExtKt.blockingGetUnwrap(repository.getPubAppLocation(32)), getHubType().toString());
            ft.replace(R.id.crossselling_frame, crossSellingFragment);
        }

        if (findViewById(R.id.last_op_frame) != null) {
            BaseFragment lastOpsFragment = LastOpsFragment.newInstance(accountNumber);
            fragments.add(lastOpsFragment);
            lastOpsFragment.getArgsOrEmpty().putString("", ProductHelper.ProductType.CHO.toString());
            ft.replace(R.id.last_op_frame, lastOpsFragment);
        }

        if (findViewById(R.id.pub_frame) != null) {
            pubFragment = SoldeOperationFragment.newInstance(MaybeExtKt.blockingGetUnwrap(repository.getPubAppLocation(31)), getHubType().toString());
            ft.replace(R.id.pub_frame, pubFragment);
        }

        ft.commit();
    }

	public ProductHelper.ProductType getHubType() {
		return ProductHelper.ProductType.CHO;
	}

    @Override
    public int getLayoutResId() {
        return R.layout.cho_hub_activity;
    }

	@Override
	public String getAccountNumberArg() {
		return contractNumber;
	}

    @Override
    public void refreshSessionData() {
    }

    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, AbstractDTO dto) {
        // Posting through a Handler delays onDataLoaded to a later main-loop pass, because
        // FragmentManager rejects transactions committed inside onLoadFinished.
        new Handler().post(() -> onDataLoaded(dto));
    }


}
