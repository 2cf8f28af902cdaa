/*
 * Drives the mobile savings-pass (CER) hub. A list adapter is created by createAdapter, and an
 * AccountBalanceLoader is started by reloadData and delivers to onLoadFinished. That method,
 * through a posted Runnable, reads the CER number and bank-account data, updates the adapter's RIB
 * and enabled state together with the hasRib, ribNumber and domiciliation fields, and then builds
 * the fragments. addFragments copies those fields into the SoldeFragment arguments, so they must
 * be set before it runs. onResume refreshes the adapter's existing-installment flag and records an
 * analytics event each time the screen returns.
 */
package com.cysanex.bank.hub.compteepargnepass;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.adapters.HubCompteEpargnePassAdapter;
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
import com.cysanex.bank.common.helper.ProductHelper.ProductType;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.connexion.data.ConnectionDataStore;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.CrossSellingFragment;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.SoldeOperationFragment;
import com.cysanex.bank.hub.carteetcreditpass.common.loader.AccountBalanceLoader;
import com.cysanex.bank.hub.common.BaseHubActivity;
import com.cysanex.bank.hub.common.adapter.HubItemAdapter;
import com.cysanex.bank.hub.common.dto.SavingsAndCurrentDTO;
import com.cysanex.bank.hub.common.fragment.LastOpsFragment;
import com.cysanex.bank.hub.common.fragment.SituationFragment;
import com.cysanex.bank.hub.common.fragment.SoldeFragment;
import com.cysanex.bank.lastops.LastOpsActivity;

/**
 * HubCompteEpargnePassMobileActivity est le hub pour le compte épargne pass
 * On fait un héritage de BaseHubActivity
 * cette classe est mobile only, pour le mode tablette, c'est la classe SoldesEtOperationsCERTabletteActivity qui est utilisée
 */
public class HubCompteEpargnePassMobileActivity extends BaseHubActivity implements LoaderManager.LoaderCallbacks<AbstractDTO> {

	/**
	 * One id per instance; reloadData uses it to decide between initLoader and restartLoader.
	 */
	public final int loaderId = SequenceGenerator.getInstance().nextId();
	/**
	 * The CER number from the last successful load; getAccountNumberArg returns it and it stays
	 * null until then.
	 */
	public String accountNumber4;
	public HubCompteEpargnePassAdapter adapter;

	public CrossSellingFragment crossSellingFragment;
	public SoldeOperationFragment pubFragment;
	/**
	 * These three start out as no RIB with empty strings. onLoadFinished overwrites them before
	 * addFragments passes them to SoldeFragment.
	 */
	public boolean hasRib = false;
	public String ribNumber = "";
	public String domiciliation = "";

	@Override
	public int getLayoutResId() {
		return R.layout.cer_hub_activity;
	}

	@Override
	public String getHubName() {
		return "compteepargnepass";
	}

	@Override
	public HubItemAdapter createAdapter() {
		// onLoadFinished and onResume both call methods on adapter, so they rely on this having
		// run first. The existing-installment flag set here is refreshed again in onResume.
		adapter = new HubCompteEpargnePassAdapter(this, accountNumber);
		adapter.setExistingInstallment(existingInstallment);
		adapter.setProductType(ProductType.CER);
		return adapter;
	}

	@Override
	public Class<?> getTargetClass() {
		return LastOpsActivity.class;
	}

	public ProductType getHubType() {
		return ProductType.CER;
	}

	@Override
	public ProductHelper.ProductType2 createHelper() {
		return ProductHelper.ProductType2.CER;
	}

	@Override
	public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
		if (args == null) {
			args = new Bundle();
		}
		// reloadData passes null args, so this Bundle is always new and carries only
		// ACCOUNT_NUMBER.
		args.putString("ACCOUNT_NUMBER", accountNumber);
		loader = new AccountBalanceLoader(this, ProductHelper.ProductType2.CER, args);
		return (Loader<AbstractDTO>) loader;
	}

	@Override
	public void onLoadFinished(Loader<AbstractDTO> loader, final AbstractDTO result) {
		// Handling runs in a later message on this Handler's looper, after the loader callback has
		// returned.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				SoldesEtOpDTO castedResult = (SoldesEtOpDTO) result;
				if (handleDtoResult(result)) {

					// When the server sends a message, the popin is shown and the method returns
					// before the adapter, the fields or the fragments are touched.
					if (!TextUtils.isEmpty(result.getMessage())) {
						DialogHelper.showPopinMessage(
								HubCompteEpargnePassMobileActivity.this,
								result.getMessage());
						return;
					}
					SavingsAndCurrentDTO savingAndCurrentDTO = castedResult
							.getSavingAndCurrentDTO();
					if (savingAndCurrentDTO.getCer() != null
							&& !savingAndCurrentDTO.getCer().isEmpty()) {
						accountNumber4 = savingAndCurrentDTO.getCer();
						// The RIB is shown only when the bank account is known. The adapter and the fields
						// are updated together so the adapter and SoldeFragment agree.
						if (savingAndCurrentDTO.getBankAccount() != null
								&& !savingAndCurrentDTO.getBankAccount().isEmpty()) {
							adapter.setHasRib(true);
							adapter.setRibNumber(savingAndCurrentDTO.getRib());
							adapter.setAccountAndDomiciliation(savingAndCurrentDTO.getAccountAndDomiciliation());
							hasRib = true;
							ribNumber = savingAndCurrentDTO.getRib();
							domiciliation = savingAndCurrentDTO.getAccountAndDomiciliation();
						} else {
							// ribNumber and domiciliation keep their earlier values here. Only
							// hasRib tells SoldeFragment not to use them.
							adapter.setHasRib(false);
							hasRib = false;
						}
						HeaderView headerView = getHeader();
						if (headerView != null) {
							// For example, a CER value of 98765 shows "N°98765".
							headerView.setSubtitle("N°" + savingAndCurrentDTO.getCer());
							headerView.setSubtitleVisible(true);
						}
					} else {
						// The dialog does not stop the flow: the enabled state is still applied
						// and the fragments are still added below.
						showMessageDialog(
								HubCompteEpargnePassMobileActivity.this,
								R.string.hub_CER_condition_failed);
					}
					// Applied on both branches, taking the conditions flag straight from the
					// response.
					adapter.setEnabledState(savingAndCurrentDTO
							.getConditionsChecked());
					// ajout des fragments
					addFragments();
				}
			}
		});
	}

	@Override
	public void refreshContent() {
		super.refreshContent();
	}

	@Override
	public void onLoaderReset(Loader<AbstractDTO> loader) {
		hideLoading();
	}

	@Override
	public void updateTabs() {
		super.updateTabs();
	}

	@Override
	public void initViews() {
		updateTabs();
	}

	@Override
	public void onStop() {

		// The body acts only if a loader exists. It pauses the fragments and flags a reload for
		// when the screen comes back.
		super.onStop();
		if (loader != null) {
			loader = null;
			pauseFragments();
			pendingReload = true;
		}
	}

	@Override
	public void detachFragments() {
		// The two ad fragments live in fields, so they are removed here explicitly. The fragments
		// list is then cleared for the next addFragments.
		super.detachFragments();
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		if (crossSellingFragment != null) {
			trans.remove(crossSellingFragment);
		}
		if (pubFragment != null) {
			trans.remove(pubFragment);
		}
		trans.commit();
		fragments.clear();
	}

	public void addFragments() {

		// Each frame is filled only when the layout has it, and replace keeps repeated calls from
		// stacking fragments.
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		if (findViewById(R.id.situation_frame) != null) {
			BaseFragment fragment = SituationFragment
					.newInstance(accountNumber);
			fragments.add(fragment);
			fragment.getArgsOrEmpty().putString(
					"HUB_NAME", ProductType.CER.toString());
			trans.replace(R.id.situation_frame, fragment);
		}
		if (findViewById(R.id.solde_frame) != null) {


			BaseFragment fragment = SoldeFragment
					.newInstance(accountNumber);
			fragments.add(fragment);
			fragment.getArgsOrEmpty().putString(
					"HUB_NAME", ProductType.CER.toString());
			// The RIB arguments come from fields set in onLoadFinished, which calls this method
			// only after setting them.
			fragment.getArgsOrEmpty().putBoolean(
					"HAS_RIB", hasRib);

			fragment.getArgsOrEmpty().putString("RIB_NUMBER", ribNumber);
			fragment.getArgsOrEmpty().putString("DOMICILIATION", domiciliation);

			trans.replace(R.id.solde_frame, fragment);
		}

		if (findViewById(R.id.crossselling_frame) != null) {
			// Blocks the calling thread until the repository yields the location. The location
			// goes both to the fragment and to removeBottomMarginOfPrevious for this frame.
			PubAppLocation location = MaybeExtKt.blockingGetUnwrap(repository.getPubAppLocation(26));
			crossSellingFragment =
					CrossSellingFragment.newInstance(location, getHubType().toString());
			AppInfoHelper.removeBottomMarginOfPrevious(location, findViewById(R.id.crossselling_frame));
			trans.replace(R.id.crossselling_frame, crossSellingFragment);
		}

		if (findViewById(R.id.last_op_frame) != null) {
			// Added to fragments so it is paused and detached with the other tracked fragments.
			BaseFragment lastOpsFragment = LastOpsFragment.newInstance(accountNumber);
			fragments.add(lastOpsFragment);
			lastOpsFragment.getArgsOrEmpty().putString("", ProductType.CER.toString());
			trans.replace(R.id.last_op_frame, lastOpsFragment);
		}

		if (findViewById(R.id.pub_frame) != null) {
			// Fetched the same blocking way as the cross-selling location, but with a different
			// location id.
			PubAppLocation location = MaybeExtKt.blockingGetUnwrap(repository.getPubAppLocation(25));
			pubFragment =
					SoldeOperationFragment.newInstance(location, getHubType().toString());
			AppInfoHelper.removeBottomMarginOfPrevious(location, findViewById(R.id.pub_frame));
			trans.replace(R.id.pub_frame, pubFragment);
		}

		trans.commit();
	}

	@Override
	public void refreshSessionData() {
		// do nothing
	}

	@Override
	public String getAccountNumberArg() {
		return accountNumber4;
	}

	@Override
	public void reloadData() {
		// The spinner is shown before loading. The first call creates the loader and later calls
		// restart it, which goes through onCreateLoader again.
		showLoading();
		Loader loader = LoaderManager.getInstance(this).getLoader(loaderId);
		if (loader == null) {
			LoaderManager.getInstance(this).initLoader(loaderId, null, this);
		} else {
			LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
		}
	}

	@Override
	public String getHubTitle() {
		Resources resources = getResources();
		return resources.getString(R.string.epargne_title_CER);
	}

	@Override
	public void showLoading() {
		super.showLoading();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sent on every resume, including the first.
		AirshipAnalytics.Companion.trackEvent(AirshipEvent.SO_CER.getEventName());
		// Re-read from ConnectionDataStore on each resume, so the adapter follows changes made
		// while another screen was on top.
		adapter.setExistingInstallment(new ConnectionDataStore(this).hasExistingInstallment(accountNumber));

	}

	@Override
	public void onCancel() {

	}

	@Override
	public void hideLoading() {
		super.hideLoading();
	}

}
