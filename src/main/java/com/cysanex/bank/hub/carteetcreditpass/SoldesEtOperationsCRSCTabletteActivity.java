/*
 * Tablet hub screen for the card-and-credit account. Once content is ready it shows the loading
 * view and starts or restarts a loader for the balance-and-operations data. A successful result
 * sets the header subtitle and places the situation, hubs and last-operations fragments into
 * whichever frames the layout provides. The account number comes from the ACCOUNT_NUMBER extra
 * when present, otherwise from the retriever's card account number. A button in the layout opens
 * the express finance screen.
 */
package com.cysanex.bank.hub.carteetcreditpass;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.fragment.BaseFragment;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.expressfinance.ExpressFinanceActivity;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.data.SoldeOperationDTO;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.data.SoldeOperationLoader;
import com.cysanex.bank.hub.common.HubActivity;
import com.cysanex.bank.hub.common.fragment.HubsFragment;
import com.cysanex.bank.hub.common.fragment.SituationFragment;
import com.cysanex.bank.lastops.LastOpsFragment;

import java.util.ArrayList;

public class SoldesEtOperationsCRSCTabletteActivity extends HubActivity implements LoaderManager.LoaderCallbacks<AbstractDTO> {
	public String accountNumber;
	public final int loaderId = SequenceGenerator.getInstance().nextId();

	private void openExpressFinance(View view) {
		// Started with request code 2 and no extras; the clicked view is not used.
		startActivityIfAllowed(ExpressFinanceActivity.class, null, 2);

	}

	@Override
	public int getLayoutResId() {
		return R.layout.crsc_hub_activity;
	}

	@Override
	public String getHubName() {
		return "crsc";
	}

	private void onDataLoaded(AbstractDTO dto) {
		// A null DTO, one rejected by handleDtoResult, or one carrying a message adds no
		// fragments; in the message case a popup is shown instead.
		if (dto == null || !handleDtoResult(dto)) {
			return;
		}

		if (!TextUtils.isEmpty(dto.getMessage())) {
			DialogHelper.showPopinMessage(this, dto.getMessage());
			return;
		}

		SoldeOperationDTO soldeData = (SoldeOperationDTO) dto;

		// set subtitle
		HeaderView header = getHeader();
		// An account of 12345 gives the subtitle N°12345.
		if (header != null) {
			header.setSubtitle("N°" + soldeData.getAccount());
			header.setSubtitleVisible(true);
		}

		addFragments();
	}

	@Override
	public String getHubTitle() {
		return getResources().getString(R.string.crsc_title);
	}

	public void addFragments() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		/* SOLDE FRAGMENT */
		if (findViewById(R.id.situation_frame) != null) {
			Fragment situations = new SituationFragment();

			Bundle b = new Bundle();
			// The situation fragment gets the CECP hub name but, unlike on the mobile hub, no
			// IS_IMMEDIAT argument.
			b.putString("HUB_NAME", ProductHelper.ProductType.CECP.toString());
			situations.setArguments(b);

			((ArrayList) fragments).add(situations);
			ft.replace(R.id.situation_frame, situations);
		}

		/* Hubs FRAGMENT */
		if (findViewById(R.id.hubs_frame) != null) {

			// Receives the account number with the card account fallback from
			// getAccountNumber.
			BaseFragment hubsFragment = HubsFragment.newInstance(getAccountNumber());
			fragments.add(hubsFragment);

			// The CRSC hub name is written into the arguments that newInstance built, before the
			// transaction is committed.
			hubsFragment.getArgsOrEmpty().putString("HUB_NAME",
					ProductHelper.ProductType.CRSC.toString());
			ft.replace(R.id.hubs_frame, hubsFragment);
		}

		/* LAST OPS FRAGMENT */
		if (findViewById(R.id.last_op_frame) != null) {
			// This fragment is not added to the fragments list, unlike the other two.
			ft.replace(R.id.last_op_frame, LastOpsFragment.Companion.newInstance(
					getAccountNumber(),
					getHubType(),
					true,
					true,
					null,
					false,
					false,
					false,
					null));
		}

		/* COMMIT OUR UPDATES */
		ft.commit();
	}

	@Override
	public void onLoaderReset(Loader<AbstractDTO> loader) {
		hideLoading();
	}


	/**
	 * The routing activity starts this screen for ViV7 tablets without extras, so in that case the
	 * value always falls back to the card account number.
	 */
	public String getAccountNumber(){
		if(accountNumber == null){
			return retriever.getCardAccountNumber();
		}
		return accountNumber;
	}

	public ProductHelper.ProductType getHubType() {
		return ProductHelper.ProductType.CECP;
	}

	@Override
	public void onLoadFinished(Loader<AbstractDTO> loader, AbstractDTO dto) {
		postSafely(() -> onDataLoaded(dto));
	}

	@Override
	public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
		loader = new SoldeOperationLoader(this, ProductHelper.ProductType2.CURRENT);

		return (Loader<AbstractDTO>) loader;
	}

	@Override
	public void onContentReady() {
		// show loading view
		showLoading();

		// Restarting instead of re-initialising makes an existing loader fetch again rather than
		// hand back its last result.
		if (LoaderManager.getInstance(this).getLoader(
				loaderId) == null) {
			LoaderManager.getInstance(this).initLoader(
					loaderId,
					null,
					this);
		} else {
			// use existing loader
			LoaderManager.getInstance(this).restartLoader(
					loaderId,
					null,
					this);
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Extras are checked for null because the routing activity launches this screen without
		// any.
		if (getIntent().getExtras() != null) {
			accountNumber = getIntent().getExtras().getString("ACCOUNT_NUMBER");
		}

		((Button) findViewById(R.id.virementbutton)).setOnClickListener(view -> openExpressFinance(view));
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
