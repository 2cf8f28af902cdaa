/*
 * Shows the setup state for paying with the phone: NFC, wallet, default payment app, payer and
 * PIN. Each row links to system settings or to a deep link stored in a string resource. On resume
 * with an active session, an unsupported device closes the screen; otherwise a CPayLoader is
 * started or restarted. onLoadFinished binds the loaded data to the views and sends the enrolment
 * state as an analytics attribute.
 */
package com.cysanex.bank.cpay;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipEvent;
import com.cysanex.bank.behaviors.airship.AirshipManager;
import com.cysanex.bank.carrefouretmoi.data.CarrefourEtMoiData;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.activity.BaseActivity.HeaderLevel;
import com.cysanex.bank.common.dto.BaseDto;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.utils.AppSettings;
import com.cysanex.bank.common.utils.DeviceUtils;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.view.CustomFontTextView;

public class CPayParametersActivity extends BaseActivity implements LoaderCallbacks<BaseDto> {

	/**
	 * Drawn once per instance from the shared AppSettings counter, so every resume of this
	 * instance reuses the same loader.
	 */
	public final int loaderId = AppSettings.getInstance().nextLoaderId();

	@Override
	public int getLayoutResId() {
		return R.layout.activity_cpay_parameters;
	}

	/**
	 * Left empty: content comes from the loader, not from session refreshes.
	 */
	@Override
	public void refreshSessionData() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setHeaderLevel(HeaderLevel.OTHERLEVEL_CONNECTED, 0, 0);

		final HeaderView header = this.getHeader();
		if (header != null) {
			header.setTitleText(this.getString(R.string.cpay_mobile_payment_header_title));
			header.setCloseVisible(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// With no active session nothing is loaded or tracked.
		if (this.isSessionActive()) {
			if (!DeviceUtils.isVersionSupported()) {
				finish();
			} else {
				this.initLoader();
				AirshipManager.tracker.trackScreen(AirshipEvent.CPAY_PARAMETERS.getEventName());
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Init loader.
	 */
	public final void initLoader() {
		// The first resume creates the loader; later resumes restart it, so returning from a
		// settings screen reloads fresh state.
		if (LoaderManager.getInstance(this).getLoader(loaderId) == null) {
			LoaderManager.getInstance(this).initLoader(loaderId, null, this);
		} else {
			LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
		}
	}

	/**
	 * bind cpay parameters data
	 */
	public final void bindParameters(final CarrefourEtMoiData parameters) {

		// The casts require these ids to be CustomFontTextView in the layout.
		final TextView nfc = (CustomFontTextView) this.findViewById(R.id.cpay_parameters_nfc);
		final TextView nfcState = (CustomFontTextView) this.findViewById(R.id.cpay_parameters_nfc_state);
		final TextView wallet = (CustomFontTextView) this.findViewById(R.id.cpay_parameters_wallet);
		final TextView walletStatus = (CustomFontTextView) this.findViewById(R.id.cpay_parameters_wallet_status);
		final TextView defaultView = (CustomFontTextView) this.findViewById(R.id.cpay_parameters_default);
		final CustomFontTextView defaultStatus = (CustomFontTextView) this.findViewById(R.id.cpay_parameters_default_status);
		final TextView payer = (CustomFontTextView) this.findViewById(R.id.cpay_parameters_payer);
		final TextView payerStatus = (CustomFontTextView) this.findViewById(R.id.cpay_parameters_payer_status);
		final TextView modifierDefault = (CustomFontTextView) this.findViewById(R.id.cpay_parameters_modifier_defaut);

		// NFC state is read from the device, not from the loaded parameters.
		if (DeviceUtils.isNfcEnabled()) {
			nfcState.setText(this.getString(R.string.cpay_parameters_actif));
			nfcState.setTextColor(this.getResources().getColor(R.color.cpay_parameters_green));
		} else {
			nfcState.setText(this.getString(R.string.cpay_parameters_inactif));
			nfcState.setTextColor(this.getResources().getColor(R.color.text_desactivated));
		}
		nfc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				// API 16 and above open the NFC settings screen directly; older versions fall back
				// to wireless settings.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					startActivity(new Intent(android.provider.Settings.ACTION_NFC_SETTINGS));
				} else {
					startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
				}

			}
		});

		if (parameters.isWalletActive()) {
			walletStatus.setText(getString(R.string.cpay_parameters_actif));
			walletStatus.setTextColor(getResources().getColor(R.color.cpay_parameters_green));
		} else {
			walletStatus.setText(getString(R.string.cpay_parameters_inactif));
			walletStatus.setTextColor(getResources().getColor(R.color.text_desactivated));
		}
		wallet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				try {
					startActivity(new Intent(Settings.ACTION_NFC_PAYMENT_SETTINGS));
				} catch (final Exception e) {
					e.getMessage();
				}

			}
		});

		// The payer row is active only when this app is the default payment app: enabled with a
		// visible status and a cards-list link. Otherwise it is greyed out and disabled, and its
		// status is hidden.
		if (parameters.isDefaultPaymentApp()) {
			defaultStatus.setText(getString(R.string.yes));
			defaultStatus.setTextColor(getResources().getColor(R.color.cpay_parameters_green));
			payerStatus.setVisibility(View.VISIBLE);
			payer.setEnabled(true);
			payer.setTextColor(getResources().getColor(R.color.texte_gris));
			if (parameters.isPayerEnabled()) {
				payerStatus.setText(getString(R.string.yes));
				payerStatus.setTextColor(getResources().getColor(R.color.cpay_parameters_green));

			} else {
				payerStatus.setText(getString(R.string.no));
				payerStatus.setTextColor(getResources().getColor(R.color.text_desactivated));
			}
			payer.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(final View v) {
					openResourceIntent(R.string.cpay_intent_list_cards);
				}
			});
		} else {
			defaultStatus.setText(getString(R.string.no));
			defaultStatus.setTextColor(getResources().getColor(R.color.text_desactivated));
			payer.setTextColor(getResources().getColor(R.color.text_desactivated));
			payer.setEnabled(false);
			payerStatus.setVisibility(View.GONE);
		}
		defaultView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				// The branch follows the status text shown by the last bind. A displayed "no" asks
				// for confirmation first; anything else opens the cards list at once.
				if (CPayParametersActivity.this.getResources().getString(R.string.no).equals(defaultStatus.getText())) {
					showCpassPopin();
				} else {
					openResourceIntent(R.string.cpay_intent_list_cards);
				}

			}
		});

		modifierDefault.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {
				openResourceIntent(R.string.cpay_intent_list_cards);

			}
		});

		// The PIN rows appear only when no PIN is set yet.
		setMpinVisible(parameters.isMpinSet());
	}

	public final void setMpinVisible(final boolean mPinSet) {
		final TextView mpinLabel = (CustomFontTextView) this.findViewById(R.id.cpay_parameters_mpin);

		final TextView modifierMpin = (CustomFontTextView) this.findViewById(R.id.cpay_parameters_modifier_mpin);
		if (mPinSet) {
			mpinLabel.setVisibility(View.GONE);
			modifierMpin.setVisibility(View.GONE);
		} else {
			mpinLabel.setVisibility(View.VISIBLE);
			modifierMpin.setVisibility(View.VISIBLE);
			mpinLabel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(final View v) {
					openResourceIntent(R.string.cpay_intent_parameters);
				}
			});

			modifierMpin.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(final View v) {
					openResourceIntent(R.string.cpay_intent_modify_mpin);
				}
			});
		}
	}

	public final void showCpassPopin() {
		final String title = getResources().getString(R.string.cpay_parameters_popin_cpass_default_title);
		final String message = getResources().getString(R.string.cpay_parameters_popin_cpass_default_txt);
		final DialogInterface.OnClickListener confirmationListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only confirmation opens the cards list; the cancel listener does nothing.
				openResourceIntent(R.string.cpay_intent_list_cards);
			}
		};
		final DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		};
		DialogHelper.showConfirmDialog(this, title, message, confirmationListener, cancelListener);
	}

	/**
	 * open the link stored in the given string resource
	 */
	public final void openResourceIntent(final int resourceId) {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		// The resource string is used as a URI for ACTION_VIEW; startActivity throws
		// ActivityNotFoundException if nothing can handle it.
		intent.setData(Uri.parse(this.getResources().getString(resourceId)));
		startActivity(intent);
	}

	/**
	 * tracking carrefour pay enrollment state.
	 */
	public final void trackEnroleState(final CarrefourEtMoiData parameters) {
		final Bundle params = new Bundle();
		// The attribute key comes from a string resource, and its value is "Y" or "N".
		params.putString(getString(R.string.device_info_enrole_carrefour_pay), parameters.isEnrolled() ? "Y" : "N");
		AirshipManager.tracker.sendAttributes(params);
	}

	@Override
	public Loader<BaseDto> onCreateLoader(int id, Bundle args) {
		// The id and args are ignored; a CPayLoader is always returned.
		return new CPayLoader(this);
	}

	@Override
	public void onLoadFinished(Loader<BaseDto> loader, BaseDto data) {
		CarrefourEtMoiData parameters;
		// A null result or one of another type is ignored, which leaves the views unbound.
		if (data != null && data instanceof CarrefourEtMoiData) {
			parameters = (CarrefourEtMoiData) data;
			if (!parameters.isEnrolled()) {
				// finish does not stop this method, so the views are still bound and the state
				// tracked before the screen closes.
				finish();
			}
			bindParameters(parameters);
			trackEnroleState(parameters);
		}
	}

	/**
	 * Nothing keeps the loader's data, so there is nothing to release.
	 */
	@Override
	public void onLoaderReset(Loader<BaseDto> loader) {
	}
}
