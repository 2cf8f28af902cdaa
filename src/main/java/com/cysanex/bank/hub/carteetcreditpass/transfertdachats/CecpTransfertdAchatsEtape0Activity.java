/*
 * Loads the card pass data through a loader and routes the user from it: an error dialog when
 * there is no pass or no outstanding amount, a direct jump to the credit transfer recap when an
 * installment pass has a cash amount, a direct jump to the deferred recap when the intent forces
 * it, and otherwise a screen showing both amounts with one button for each transfer. loadPassData
 * shows the loading view and starts or restarts the loader. onLoadFinished posts the result to the
 * looper, where handleCardPassLoaded stores it in cardPassData and picks the path. reloadNeeded,
 * set from onCreate or onActivityResult, makes onResume reload, and both launch methods read
 * cardPassData, so a load must have finished before they run.
 */
package com.cysanex.bank.hub.carteetcreditpass.transfertdachats;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipEvent;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.MoneyUtils;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.common.view.CustomButton;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.hub.carteetcreditpass.transfertdachats.data.CreditPassData;
import com.cysanex.bank.hub.carteetcreditpass.transfertdachats.data.CreditPassDataLoader;

@Deprecated
public class CecpTransfertdAchatsEtape0Activity extends BaseActivity
		implements LoaderManager.LoaderCallbacks<CreditPassData> {

	/** Card Pass data received. */
	public CreditPassData cardPassData;

	/** The loader identifier. */
	public final int loaderId = SequenceGenerator.getInstance().nextId();

	/** Progress animation. */
	public View loadingView;

	/** Arretedu Date. */
	public CustomFontTextView arreteDateText;

	/** Differe Amount. */
	public CustomFontTextView differeAmountText;

	/** Cash Amount. */
	public CustomFontTextView creditAmountText;

	/** Cash Label. */
	public CustomFontTextView creditTextView;

	/** Comptant À Credit Button. */
	public CustomButton comptantACreditButton;

	/** Crédit A comptant Button. */
	public CustomButton creditAComptantButton;

	/**
	 * Sent as COMPTANT_CREDIT to the recap; launchDifferedRecap sets it to true and the
	 * credit-to-cash button sets it back to false.
	 */
	public boolean bComptantCredit = false;
	/**
	 * When true, onResume reloads the pass data. It is set in onCreate when openConnectScreen()
	 * returns true and by a non-cancelled result for request code 1, and cleared as soon as a load
	 * result arrives.
	 */
	public boolean reloadNeeded = false;

	/**
	 * Force comptant to Credit
	 */
	public boolean forceComptantToCredit = false;

	@Override
	public void onPauseHook() {
		finish();
	}


	@Override
	public void onStopHook() {
		loadPassData();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.cecp_transfert_d_achats_etape0;
	}

	@Override
	public Loader<CreditPassData> onCreateLoader(int pId,
			Bundle pArgs) {
		return new CreditPassDataLoader(this);
	}

	/**
	 * Handle the loaded Card Pass.
	 */
	public final void handleCardPassLoaded() {

		// Amounts start at 0 so a null or unparsable string counts as no amount; e.g. a cash
		// string that fails parsing stays 0, and if the credit amount is also 0 the no-outstanding
		// error is shown.
		float montantNotEtalonne = 0.0f;
		float montantEtalonne = 0.0f;
		if (cardPassData.isPassPresent()) {
			String sComptatntNotEtalonne = cardPassData.getCashAmount();
			String sCreditEtaloneNee = cardPassData.getCreditAmount();

			if (sComptatntNotEtalonne != null) {
				try {
					montantNotEtalonne = MoneyUtils.parseAmount(sComptatntNotEtalonne);
				} catch (NumberFormatException e) {
					montantNotEtalonne = 0.0f;
				}
			}

			if (sCreditEtaloneNee != null) {
				try {
					montantEtalonne = MoneyUtils.parseAmount(sCreditEtaloneNee);
				} catch (NumberFormatException e) {
					montantEtalonne = 0.0f;
				}
			}
			// Branch order matters: e.g. a parsed cash amount of 12.5 on an installment pass jumps
			// straight to the credit transfer and closes this screen even when
			// forceComptantToCredit is set; the forced deferred recap is reached only when that
			// first jump does not apply.
			if ((MoneyUtils.areFloatsIdentical(montantEtalonne, 0.0f)) &&
					(MoneyUtils.areFloatsIdentical(montantNotEtalonne, 0.0f))) {
				this.showErrorDialog(this, R.string.tcd_e0_no_encours);
			} else if ((montantNotEtalonne > 0.0f) && cardPassData.isInstallment()) {
				launchCreditTransfer();
				finish();
			} else {

				if(forceComptantToCredit) {
					launchDifferedRecap();
					finish();
				} else {
					// Only this path keeps the screen open; it fills the labels and wires both
					// buttons before the loading view is removed.
					refreshSessionData();
					hideLoading();
				}
			}
		} else { // error = pass absent.
			// The loading view stays visible here; the dialog's button finishes the activity.
			this.showErrorDialog(this, R.string.tcd_no_card_pass);
		}
	}

	/**
	 * Load the Card Pass data.
	 */
	public final void loadPassData() {
		// Start loading
		showLoading();

		// Trigger the pass loading in background.
		Loader loader = LoaderManager.getInstance(this).getLoader(loaderId);
		// The first load uses initLoader; later calls restart the loader so a new
		// CreditPassDataLoader fetches again instead of the previous result being delivered again.
		if (loader == null) {
			LoaderManager.getInstance(this).initLoader(loaderId, null, this);
		} else {
			LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
		}
	}

	public final void launchDifferedRecap() {
		bComptantCredit = true;
		final Bundle bundle = new Bundle();
		// The transfer type travels as an enum ordinal, so the recap must map the int back using
		// the same enum order; reordering TransferType changes what is sent.
		bundle.putInt("param_ui_mode", CecpTransfertdAchatsActivity.TransferType.TRANSFER_ACHAT_DIFFERE.ordinal());
		bundle.putString("montant", cardPassData.getCreditAmount());
		bundle.putString("arrete", cardPassData.getLastPurchaseDate());
		bundle.putString("rib", cardPassData.getRib());
		bundle.putBoolean("COMPTANT_CREDIT", bComptantCredit);
		bundle.putFloat("DISPO_AMOUNT_CREDIT_PASS", MoneyUtils.parseAmount(cardPassData.getAvailableAmount()));

		// Start the recap activity for transferd'achat.
		startActivityIfAllowed(CecpTransfertdAchatsActivity.class, bundle, 2);
	}

	/**
	 * Launch the transfer to a bank account.
	 */
	public final void launchCreditTransfer() {
		// Start the recap activity for transferd'achat.
		Bundle bundle = new Bundle();
		// Same extras as the deferred path, but carrying the cash amount, its ceiling and the cash
		// available amount instead of the credit figures, and no COMPTANT_CREDIT flag.
		bundle.putInt("param_ui_mode", CecpTransfertdAchatsActivity.TransferType.TRANSFER_ACHAT_CREDIT.ordinal());
		bundle.putString("montant", cardPassData.getCashAmount());
		bundle.putString("arrete", cardPassData.getLastPurchaseDate());
		bundle.putString("rib", cardPassData.getRib());
		bundle.putString("montant_comptant_plafond", cardPassData.getComptantCeilingAmount());
		bundle.putFloat("DISPO_AMOUNT_COMPTANT", MoneyUtils.parseAmount(cardPassData.getComptantAvailableAmount()));
		startActivityIfAllowed(CecpTransfertdAchatsActivity.class, bundle, 2);
	}

	/**
	 * Linking UI elements and variables.
	 */

	public final void bindViews() {
		// refreshSessionData uses these views without null checks, so they must be bound before
		// any load result is displayed.
		arreteDateText = findViewById(R.id.t_etape0_arreter_date);
		differeAmountText = findViewById(R.id.t_etape0_differe_montant);
		creditAmountText = findViewById(R.id.t_etape0_credit_montant);
		creditTextView = findViewById(R.id.t_etape0_credit_texte);
		comptantACreditButton = findViewById(R.id.t_comptant_au_credit_button);
		creditAComptantButton = findViewById(R.id.t_credit_au_comptant_button);
	}

	@Override
	public void onLoadFinished(Loader<CreditPassData> loader, CreditPassData data) {
		// Handling is posted to the current thread's looper rather than run inside the loader
		// callback, so finishing the screen or starting another activity happens on a later turn.
		new Handler().post(new Runnable() {

			@Override
			public void run() {

					// Cleared on any result, so onResume does not reload again until something
					// sets it anew.
					reloadNeeded = false;

					// A null result, or one rejected by handleDtoResult, only removes the loading
					// view; cardPassData keeps its earlier value.
					if (data == null || !handleDtoResult(data)) {
						hideLoading();
						return;
					}

					// A server message takes priority over the data: it is shown as a popin and
					// the pass is not stored.
					if (data.getMessage() == null) {
						cardPassData = data;
						handleCardPassLoaded();
					} else {
						hideLoading();
						DialogHelper.showPopinMessage(CecpTransfertdAchatsEtape0Activity.this, data.getMessage());
					}
			}
		});
	}


	@Override
	public void onLoaderReset(Loader<CreditPassData> loader) {
		hideLoading();
	}
	/**
	 * Facilitate to show an information error (with no reload option).
	 *
	 * @param pContext  context
	 * @param pErrorKey The message to display from string ressources.
	 */
	public void showErrorDialog(Context pContext, int pErrorKey) {
		// Pressing the button both closes the dialog and finishes the activity.
		String errorMessage = pContext.getResources().getString(pErrorKey);
		new AlertDialog.Builder(pContext)
				.setMessage(errorMessage)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								finish();
							}
						})
				.show();
	}

	/**
	 * Show the loading view.
	 */
	public final void showLoading() {
		// The null check covers calls made before onCreate binds the view; making it clickable
		// lets it take the touches meant for the screen beneath while loading.
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
			loadingView.setClickable(true);
		}
	}

	/**
	 * Hide the loading view.
	 */
	public final void hideLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
			loadingView.setClickable(false);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see android.app.Activity#onActivityResult(int, int, Intent)
	 */
	@Override
	public void onActivityResult(final int pRequestCode, final int pResultCode,
			final Intent pData) {
		// This class starts its own screens with request code 2, not 1. For request code 1, a
		// non-cancelled result only flags a reload for onResume and returns before super, while a
		// cancel closes the screen and still passes through super.
		if (pRequestCode == 1) {
			// Any result other than a cancel => reload the pass data.
			if (pResultCode != RESULT_CANCELED) {
				reloadNeeded = true;
				return;
			} else {
				finish();
			}
		}
		super.onActivityResult(pRequestCode, pResultCode, pData);
	}

	@Override
	public void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);

		if ((getIntent() != null) && (getIntent().getExtras() != null)) {
			// getBoolean yields false when the extra is missing, so only an explicit true forces
			// the deferred recap.
			forceComptantToCredit = getIntent().getExtras().getBoolean("FORCE_COMPTANTTOCREDIT");
		}

		setHeaderLevel(HeaderLevel.OTHERLEVEL_CONNECTED, 0, 0);

		final HeaderView header = getHeader();
		if (header != null) {
			header.setTitleText(getResources().getString(R.string.transfert_achat_title));
			header.setTitleVisible(true);
		}

		// Linking the loading view.
		loadingView = findViewById(R.id.loading_layout);

		bindViews();

		// No load is started here; when openConnectScreen() returns true the load waits for
		// onResume through reloadNeeded.
		if (openConnectScreen()) {
			reloadNeeded = true;
		}
		onBackgroundHook();
	}

	@Override
	public void onResume() {
		super.onResume();

		AirshipAnalytics.Companion.trackScreen(AirshipEvent.TRANSFERTACHAT_0.getEventName());

		if (reloadNeeded) {
			loadPassData();
		}
	}

	@Override
	public void refreshSessionData() {
		// Nothing to display before a successful load.
		if (cardPassData == null) {
			return;
		}
		// A null or empty date shows a generic label. A date equal to the error_bad_date string
		// hides the root view and shows a call-support dialog, yet the label text is still set
		// below.
		if (cardPassData.getLastPurchaseDate() == null || cardPassData.getLastPurchaseDate().isEmpty()) {
			arreteDateText.setText(getResources().getString(R.string.tcd_e0_mes_achats_differes_depuis_le_dernier_arrete));
		} else {
			if(cardPassData.getLastPurchaseDate() != null) {
				if (cardPassData.getLastPurchaseDate().equals(getString(R.string.error_bad_date))) {
					findViewById(R.id.rootView).setVisibility(View.GONE);
					DialogHelper.showErrorWithCallDialog(
							this,
							getString(R.string.error_no_service),
							getString(R.string.txt_phonecall_carrefour));
				}
			}

			if(cardPassData.getLastPurchaseDate() != null) {
				arreteDateText.setText(getResources().getString(R.string.tcd_e0_mes_achats_differes) + " " + cardPassData.getLastPurchaseDate());
			}
		}
		if(cardPassData.getCreditAmount() != null) {
			// matches takes a regex, but "0,00" holds no special characters, so this is an exact
			// comparison: "0,00" replaces the date label set above and disables the
			// deferred-to-credit button, while "0.00" would be displayed as an amount.
			if (cardPassData.getCreditAmount().matches("0,00")) {
				arreteDateText.setText(getResources().getString(R.string.tcd_e0_aucun_achat_differe));
				differeAmountText.setVisibility(View.INVISIBLE);
				comptantACreditButton.setEnabled(false);
			} else {
				differeAmountText.setText(cardPassData.getCreditAmount() + getResources().getString(R.string.euro));
			}
		}

		// Same exact zero test for the cash amount, which disables the credit-to-cash button
		// instead.
		if(cardPassData.getCashAmount() != null) {
			if (cardPassData.getCashAmount().matches("0,00")) {
				creditTextView.setText(getResources().getString(R.string.tcd_e0_aucun_achat_credit));
				creditAmountText.setVisibility(View.INVISIBLE);
				creditAComptantButton.setEnabled(false);
			} else {
				creditAmountText.setText(cardPassData.getCashAmount() + getResources().getString(R.string.euro));
			}
		}
		// Listeners are reassigned on every refresh; each setOnClickListener replaces the previous
		// one, so reloads do not stack handlers.
		comptantACreditButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchDifferedRecap();
			}
		});

		creditAComptantButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Resets the flag the deferred path may have set; launchCreditTransfer itself does
				// not send it.
				bComptantCredit = false;
				launchCreditTransfer();
			}
		});
	}

}
