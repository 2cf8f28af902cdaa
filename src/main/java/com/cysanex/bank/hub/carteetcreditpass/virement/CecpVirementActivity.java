package com.cysanex.bank.hub.carteetcreditpass.virement;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.CarrefourBankApplication;
import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipTagger;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.save.PreferencesStore;
import com.cysanex.bank.common.utils.AppSettings;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.Logger;
import com.cysanex.bank.common.utils.PerfTracker;
import com.cysanex.bank.common.view.CustomButton;
import com.cysanex.bank.common.view.CustomEditText;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.dashboard.DashBoardActivity;
import com.cysanex.bank.hub.carteetcreditpass.virement.data.CecpVirementData;
import com.cysanex.bank.hub.carteetcreditpass.virement.data.CecpVirementLoader;

import etm.core.monitor.EtmPoint;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Activité de la cinematique de virement du CecpVirementActivity, Etape1 : saisie du montant a transferer.
 */
public class CecpVirementActivity extends BaseActivity implements View.OnClickListener, LoaderManager.LoaderCallbacks<CecpVirementData> {

	/** Montant le plus faible a afficher dans l'ecran */
	private static final int MIN_FIFTEEN = 15;

	/**
	 * Identifiant de chargement pour le chargeur de virement Creditpass. Un id different permet de ne pas partager et donc ecraser un chargeur avec un autre.
	 */
	public final int loaderId = AppSettings.getInstance().nextLoaderId();

	/** Zone de texte du compte */
	public CustomFontTextView accountView;

	/** Zone de texte de message about balance */
	public CustomFontTextView availableLabelView;

	/** Zone de texte du montant disponible */
	public CustomFontTextView balanceView;

	/** Zone de texte du montant de la bulle 1 */
	public CustomFontTextView bubbleAmountView1;

	/** Zone de texte du montant de la bulle 2 */
	public CustomFontTextView bubbleAmountView2;

	/** Zone de texte du montant de la bulle 3 */
	public CustomFontTextView bubbleAmountView3;

	/** Zone de texte du montant de la bulle 4 */
	public CustomFontTextView bubbleAmountView4;

	/** Format d'affichage des montants */
	public DecimalFormat amountFormat;

	/** Boutton permettant de lancer l'appel */
	public CustomButton continueButton;

	/** Zone de saisie du montant */
	public CustomEditText amountInput;

	/** Icone de bulle 1 */
	public ImageView bubbleIcon1;

	/** Icone de bulle 2 */
	public ImageView bubbleIcon2;

	/** Icone de bulle 3 */
	public ImageView bubbleIcon3;

	/** Icone de bulle 4 */
	public ImageView bubbleIcon4;

	/** Icone d'aide */
	public ImageButton helpButton;

	/** Layout de chargement. */
	public View loadingLayout;

	/** Donnees du virement */
	public CecpVirementData virementData;
	
	/** Boolean indiquant si compte choisi est compte credit */
	public boolean isCreditAccount = false;

	/** Le boolean indiquant d'afficher le menu */
	public boolean showMenu = false;

	/** le tracker */
	public PerfTracker tracker;

	/** Le trace permet d'arreter et traquer le chargement de la page */
	public EtmPoint loadTrace = null;

	/**
	 * Indique si le chargement des donnees doit etre relance
	 */
	public boolean retryPending = false;

	/**
	 * @return Le layout par defaut
	 */
	@Override
	public int getLayoutResId() {
		return R.layout.cecp_virement_credit_pass_activity;
	}

	/**
	 * Permet d'afficher le layout de chargement.
	 */
	public final void showLoading() {
		// A clickable overlay consumes touches, so the screen underneath cannot be used while
		// loading.
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.VISIBLE);
			loadingLayout.setClickable(true);
		}
	}

	/**
	 * Permet de masquer le layout de chargement
	 */
	public final void hideLoading() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
			loadingLayout.setClickable(false);
		}
	}

	/**
	 * Rafraichit l'affichage avec les donnees du virement
	 */
	@Override
	public void refreshSessionData() {
		// Until a load succeeds there is nothing to show and no listener is attached.
		if (virementData == null) {
			return;	
		}
		
		if (accountView != null) {
			accountView.setText("" + virementData.getRib());
		}

		if (balanceView != null) {
			// The sign is dropped and the amount is shown French style with two decimals and
			// grouping. For example, 1234.5 shows as "1 234,50" followed by the euro sign.
			balanceView.setText(amountFormat.format(Math.abs(virementData.getAvailableAmount())) + " " + getResources().getString(R.string.euro));
		}

		// && binds tighter than ||, so this holds when at most one of the four amounts is 15 or
		// more. In that case no bubbles are shown and the user must type an amount. For example,
		// 20,10,10,10 hides all bubbles, while 20,30,10,10 shows bubbles 1 and 2.
		if ((virementData.getFirstAmount() < MIN_FIFTEEN) && (virementData.getSecondAmount() < MIN_FIFTEEN) && (virementData.getThirdAmount() < MIN_FIFTEEN)
				&& (virementData.getFourthAmount() < MIN_FIFTEEN) || (virementData.getFirstAmount() >= MIN_FIFTEEN) && (virementData.getSecondAmount() < MIN_FIFTEEN) && (virementData.getThirdAmount() < MIN_FIFTEEN)
				&& (virementData.getFourthAmount() < MIN_FIFTEEN) || (virementData.getFirstAmount() < MIN_FIFTEEN) && (virementData.getSecondAmount() >= MIN_FIFTEEN) && (virementData.getThirdAmount() < MIN_FIFTEEN)
				&& (virementData.getFourthAmount() < MIN_FIFTEEN) || (virementData.getFirstAmount() < MIN_FIFTEEN) && (virementData.getSecondAmount() < MIN_FIFTEEN) && (virementData.getThirdAmount() >= MIN_FIFTEEN)
				&& (virementData.getFourthAmount() < MIN_FIFTEEN) || (virementData.getFirstAmount() < MIN_FIFTEEN) && (virementData.getSecondAmount() < MIN_FIFTEEN) && (virementData.getThirdAmount() < MIN_FIFTEEN)
				&& (virementData.getFourthAmount() >= MIN_FIFTEEN)) {
			findViewById(R.id.templateEtape1BullesTitre).setVisibility(View.GONE);
			findViewById(R.id.templateEtape1Bulles).setVisibility(View.GONE);
			CustomFontTextView textView = (CustomFontTextView) findViewById(R.id.templateSaisirMontantTitre);
			textView.setText(R.string.vcp_saisissez_un_montant);
			// In credit mode the "or" column is hidden as well.
			if (isCreditAccount) {
				findViewById(R.id.templateEtape1colonneOu).setVisibility(View.GONE);
				findViewById(R.id.templateEtape1BullesTitre).setVisibility(View.GONE);
				findViewById(R.id.templateEtape1Bulles).setVisibility(View.GONE);
			}
		} else {
			// With two or more amounts at 15 or above, each bubble under 15 is hidden on its own.
			if (virementData.getFirstAmount() >= MIN_FIFTEEN) {
				bubbleAmountView1.setText("" + virementData.getFirstAmount());
			} else {
				findViewById(R.id.template_bulle_1_relative).setVisibility(View.GONE);
			}

			if (virementData.getSecondAmount() >= MIN_FIFTEEN) {
				bubbleAmountView2.setText("" + virementData.getSecondAmount());
			} else {
				findViewById(R.id.template_bulle_2_relative).setVisibility(View.GONE);
			}

			if (virementData.getThirdAmount() >= MIN_FIFTEEN) {
				bubbleAmountView3.setText("" + virementData.getThirdAmount());
			} else {
				findViewById(R.id.template_bulle_3_relative).setVisibility(View.GONE);
			}

			if (virementData.getFourthAmount() >= MIN_FIFTEEN) {
				bubbleAmountView4.setText("" + virementData.getFourthAmount());
			} else {
				findViewById(R.id.template_bulle_4_relative).setVisibility(View.GONE);
			}
		}

		// Listeners are attached only after virementData is set and its available amount has
		// passed checkCreditAndProceed. onClick and the validation can therefore read that data.
		continueButton.setOnClickListener(this);
		bubbleIcon1.setOnClickListener(this);
		bubbleIcon2.setOnClickListener(this);
		bubbleIcon3.setOnClickListener(this);
		bubbleIcon4.setOnClickListener(this);
		helpButton.setOnClickListener(this);

		amountInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard's Done action hides the keyboard and then follows the same path as
				// the continue button. Returning true consumes the action.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);

					// matches("") is true only for empty text.
					if (!amountInput.getText().toString().matches("")) {
						validateAndSubmitAmount(amountInput.getText().toString());
					} else {
						DialogHelper.showResourceMessageWithButton(CecpVirementActivity.this, R.string.choisissez_ou_saisissez_un_montant, R.string.ok);
						setAmountSelected(true);
					}

					return true;
				}
				return false;
			}
		});

		amountInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the field clears it. Continue stays disabled until something is typed
				// again.
				amountInput.setText("");
				continueButton.setEnabled(false);
				setAmountSelected(false);
			}
		});

		amountInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Continue is enabled only while the input is non-empty.
				continueButton.setEnabled(!amountInput.getText().toString().matches(""));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onResetHook() {
		super.onResetHook();
	}

	@Override
	public void onLogoutHook() {
		finish();
	}

	@Override
	public void onSessionRefresh() {
		// Initialize the loader
		loadVirementData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Applies to a request 1 result that was not cancelled, which is logged as the user being
		// connected. With neither card nor credit selected, the user returns to the dashboard.
		// Otherwise the reload waits for onResume.
		if (requestCode == 1 && resultCode != RESULT_CANCELED) {
			Logger.info("CarrefourBank - CecpVirementActivity", "Result : user connected!");

			PreferencesStore preferencesStore = new PreferencesStore(CarrefourBankApplication.Companion.getAppContext());
			if (!preferencesStore.isCardSelected() && !preferencesStore.isCreditSelected()) {
				finish();
				Intent intentDashBoard = new Intent(this, DashBoardActivity.class);
				startActivity(intentDashBoard);
			} else {
				retryPending = true;
			}
		
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.templateEtape1ContinuerButton:
				if (!(amountInput.getText().toString().matches(""))) {
					validateAndSubmitAmount(amountInput.getText().toString());
				} else {
					DialogHelper.showResourceMessageWithButton(CecpVirementActivity.this, R.string.choisissez_ou_saisissez_un_montant, R.string.ok);
					setAmountSelected(true);
				}
				break;
			case R.id.templateSaisirMontantAide:
				showDialog(DialogType.TEXT_ONLY, getResources().getString(R.string.montant_help_text));
				break;
			// A bubble sends its amount straight to the recap, without going through
			// validateAndSubmitAmount.
			case R.id.template_bulle_1:
				openRecapitulatif(virementData.getFirstAmount());
				break;
			case R.id.template_bulle_2:
				openRecapitulatif(virementData.getSecondAmount());
				break;
			case R.id.template_bulle_3:
				openRecapitulatif(virementData.getThirdAmount());
				break;
			case R.id.template_bulle_4:
				openRecapitulatif(virementData.getFourthAmount());
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// construction du tracker
		tracker = PerfTracker.getInstance();
		// Without a tracker, loadTrace stays null and nothing is measured.
		if (tracker != null) {
			tracker.reset();
			// le nom du trace
			loadTrace = tracker.createPoint("Virement \u00e9tape 1 : cr\u00e9ation de l'\u00e9cran");
		}

		// recuperation des extras
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// When the param_menu extra is absent, it reads as false.
			showMenu = extras.getBoolean("param_menu");
		}
		Logger.debug("CarrefourBank - CecpVirementActivity", "Param 'show menu' = " + showMenu);
		// Read once at creation. checkCreditAndProceed reads the preference again when choosing
		// its message.
		isCreditAccount = new PreferencesStore(this).isCreditSelected();

		setHeaderLevel(HeaderLevel.OTHERLEVEL_CONNECTED, 0, 0);

		// Integration de la barre de legende
		HeaderView headerBar = getHeader();
		if (headerBar != null) {
			headerBar.setTitleText(isCreditAccount? getResources().getString(R.string.virement_credit_title) : getResources().getString(R.string.virement_credit_pass_title));
			headerBar.setBackVisible(true);
		}

		if (showMenu) {
			getHeader().setBackVisible(false);
			getHeader().setMenuVisible(true);
		}
		loadingLayout = findViewById(R.id.loading_layout);
		bindViews();

		if ((availableLabelView != null) && isCreditAccount) {
			availableLabelView.setText(getResources().getString(R.string.vcr_disponible));
		}

		// relance du chargement au retour de la connexion
		if (openConnectScreen()) {
			retryPending = true;
		}
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Logger.debug("CarrefourBank - CecpVirementActivity", "On resume");

		// Credit accounts send the Airship tags on every resume, not only the first.
		if (isCreditAccount) {
			// Airship capture credit sans carte
			Bundle btagCompteChoisi = new Bundle();
			btagCompteChoisi.putString("credit_sans_carte", "Y");
			btagCompteChoisi.putString("date_credit_sans_carte", currentDemoDate());
			AirshipTagger.INSTANCE.sendTags(btagCompteChoisi);
		}

		// retryPending is cleared once the load result is handled.
		if (retryPending) {
			loadVirementData();
		}
	}

	/**
	 * Verifie le montant du credit avant de decider de continuer
	 */
	public final void checkCreditAndProceed() {
		// Control du solde et traitement du resultat
		Float montant = virementData.getAvailableAmount();
		// A null or below-15 balance shows a dialog whose OK button closes the screen. In that
		// case the amount entry is never shown.
		if ((montant == null) || (montant < MIN_FIFTEEN)) {
			if (new PreferencesStore(this).isCreditSelected()) {
				showMessageDialog(this, R.string.vcr_credit_insuffisant);
			} else {
				showMessageDialog(this, R.string.vcp_credit_insuffisant);
			}
		} else {
			hideLoading();
			// Fonction pour afficher les boutons pour la cinematique de montant fixe
			refreshSessionData();
		}
	}

	/**
	 * Valide le montant si il y a eu une saisi de montant
	 * 
	 * @param montant
	 */
	public final void validateAndSubmitAmount(String montant) {
		// Every character must be a digit, and the loop stops at the first bad one. "12,5" gives
		// the no-decimal alert, "12a" gives the euro alert, and "120" passes.
		int caractereVerification = 0, max = montant.length();

		for (int i = 0; i < max; i++) {
			String caractere = String.valueOf(montant.charAt(i));

			if (Pattern.compile("[1234567890.,]").matcher(caractere).matches()) {
				if (caractere.contains(",") || caractere.contains(".")) {
					DialogHelper.showResourceMessageWithButton(CecpVirementActivity.this, R.string.saisissez_un_montant_sans_decimale, R.string.ok);
					setAmountSelected(true);
					break;
				}
				caractereVerification++;
			} else {
				DialogHelper.showResourceMessageWithButton(CecpVirementActivity.this, R.string.saisissez_un_montant_en_euro, R.string.ok);
				setAmountSelected(true);
				break;
			}
		}

		// max > 0 excludes empty input. Only all-digit strings reach parseDouble, so it cannot
		// fail on format.
		if (max > 0 && caractereVerification == max) {
			// Conversion de la chaine de caractere en valeur numerique
			double value = Double.parseDouble(montant);
			// si le montant demande est inferieur a 15 (min autorise)
			if (value < MIN_FIFTEEN) {
				// demander au client de re-saisir un montant superieur ou egale a 15
				DialogHelper.showResourceMessageWithButton(CecpVirementActivity.this, R.string.renseigner_montant_sup_15_euros, R.string.ok);
				setAmountSelected(true);
				continueButton.setEnabled(false);
			}
			// si le montant saisit est superieur au solde disponible...
			else if (value > virementData.getAvailableAmount()) {
				// demander d'arreter le virement
				DialogHelper.showResourceMessageWithButton(CecpVirementActivity.this, R.string.renseigner_montant_inf, R.string.ok);
				setAmountSelected(true);
				continueButton.setEnabled(false);
			} else {
				openRecapitulatif(value);
			}
		}
	}

	/**
	 * Chargement des donnees (chargeur asynchrone)
	 */
	public final void loadVirementData() {
		Logger.info("CarrefourBank - CecpVirementActivity", "Connexion...");
		// Affichage du loading
		showLoading();
		// loaderId is unique to this instance, so this lookup only finds this activity's own
		// loader. Whether d returns one decides between e and g.
		Loader<CecpVirementData> creditpassvirementLoader = LoaderManager.getInstance(this).<CecpVirementData>getLoader(loaderId);
		if (creditpassvirementLoader == null) {
			LoaderManager.getInstance(this).initLoader(loaderId, null, this);
		} else {
			LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
		}
	}

	/**
	 * Cette methode permet d'ouvrir l'activite CecpVirementRecapitulatifActivity pour la suite du traitement du virement
	 * 
	 * @param montant
	 */
	public final void openRecapitulatif(double montant) {
		// String.valueOf on a double contains a '.', and everything from it on is cut. For
		// example, 150.0 gives "150" and 150.7 also gives "150".
		String montantConvertit = String.valueOf(montant);
		int aux = montantConvertit.indexOf(".");
		String montantFinal = montantConvertit.substring(0, aux);
		Bundle intent = new Bundle();
		intent.putString("MONTANT", montantFinal);
		intent.putString("rib", virementData.getRib());
		startActivityIfAllowed(CecpVirementRecapitulatifActivity.class, intent, 2);
	}

	/**
	 * Retrouve déclare toutes les vues
	 */
	public final void bindViews() {
		accountView = (CustomFontTextView) findViewById(R.id.cecp_ve1_compte_contenu);
		availableLabelView = (CustomFontTextView) findViewById(R.id.cecp_ve1_disponible);
		balanceView = (CustomFontTextView) findViewById(R.id.cecp_ve1_disponible_contenu);
		bubbleAmountView1 = (CustomFontTextView) findViewById(R.id.template_bulle_montant_1);
		bubbleAmountView2 = (CustomFontTextView) findViewById(R.id.template_bulle_montant_2);
		bubbleAmountView3 = (CustomFontTextView) findViewById(R.id.template_bulle_montant_3);
		bubbleAmountView4 = (CustomFontTextView) findViewById(R.id.template_bulle_montant_4);
		// French locale plus this pattern always gives two decimals with grouped thousands.
		amountFormat = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.FRANCE);
		amountFormat.applyPattern("###,##0.00");

		amountInput = (CustomEditText) findViewById(R.id.templateEtape1editTexte);
		continueButton = (CustomButton) findViewById(R.id.templateEtape1ContinuerButton);
		bubbleIcon1 = (ImageView) findViewById(R.id.template_bulle_1);
		bubbleIcon2 = (ImageView) findViewById(R.id.template_bulle_2);
		bubbleIcon3 = (ImageView) findViewById(R.id.template_bulle_3);
		bubbleIcon4 = (ImageView) findViewById(R.id.template_bulle_4);
		helpButton = (ImageButton) findViewById(R.id.templateSaisirMontantAide);
	}

	@Override
	public void onLoadFinished(Loader<CecpVirementData> loader, final CecpVirementData data) {
		// The posted work runs on a later turn of the main loop, after hideLoading() below has
		// already run.
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				retryPending = false;
				// Null data gives a generic error. A response that fails handleDtoResult shows
				// nothing here. A non-null message is shown instead of the data.
				if (data != null) {
					if (handleDtoResult(data)) {
						if (data.getMessage() == null) {
							// Donnees recues
							// Stockage des donnees
							virementData = data;
							// Deroulement de la suite de la cinematique
							checkCreditAndProceed();
						} else {
							DialogHelper.showPopinMessage(CecpVirementActivity.this, data.getMessage());
						}
					}
				} else {
					DialogHelper.showPopinMessage(CecpVirementActivity.this, getResources().getString(R.string.ws_error_other));
				}
				// envoi des mesures du tracker
				if (tracker != null) {
					tracker.collect(loadTrace);
					tracker.send();
				}
			}
		});

		hideLoading();
	}

	@Override
	public void onLoaderReset(Loader<CecpVirementData> loader) {
		// A reset loader leaves no load in progress, so the overlay is removed.
		hideLoading();
	}

	/**
	 * Couleur liee au focus saisie du montant
	 */
	public final void setAmountSelected(boolean focus) {
		// The selected state drives the field's highlight colour after an error.
		amountInput.setSelected(focus);
	}

	@Override
	public Loader<CecpVirementData> onCreateLoader(int id, Bundle args) {
		return new CecpVirementLoader(this);
	}

	/**
	 * @param context
	 * @param errorMsgId
	 *            - l'id de la chaine de caracteres associe au message d'erreur a afficher.
	 */
	public void showMessageDialog(Context context, int errorMsgId) {
		final String errorMsg = context.getResources().getString(errorMsgId);
		// The dialog cannot be dismissed by back or outside taps. Its only button also closes the
		// screen.
		AlertDialog.Builder messageDialog = new AlertDialog.Builder(context).setMessage(errorMsg).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, final int which) {
				dialog.cancel();
				finish();
			}
		}).setCancelable(false);
		messageDialog.show();
	}
}
