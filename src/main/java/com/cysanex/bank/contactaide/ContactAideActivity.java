/*
 * Hosts the contact-and-help screen by placing an AssistFragment in a frame under a header whose
 * back arrow depends on how the activity was launched. onCreate builds the ConnectionManager, sets
 * the header and then loads the content. onDestroy unregisters that manager. Each connection
 * update rebuilds the fragment, and every resume records a screen view.
 */
package com.cysanex.bank.contactaide;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipEvent;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.interfaces.AccountListener;
import com.cysanex.bank.connexion.ConnexionCallback;
import com.cysanex.bank.connexion.data.ConnexionDTO;
import com.cysanex.bank.help.AssistFragment;
import com.cysanex.bank.connexion.data.ConnectionManager;

public class ContactAideActivity extends BaseActivity implements AccountListener, ConnexionCallback {

	/**
	 * True only when the activity was started for a result, which is when getCallingActivity
	 * returns a caller.
	 */
	public boolean showBackButton;

	@Override
	public int getLayoutResId() {
		return R.layout.contact_aide_activity;
	}

	@Override
	public void refreshSessionData() {
		showHelpFragment();
	}

	/**
	 * Display the contact help fragment
	 */
	public final void showHelpFragment() {
		final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		// If the layout has no such frame, the transaction is still committed with nothing in it.
		final View container = findViewById(R.id.contact_et_aide_frame);
		if (container != null) {
			AssistFragment contactAideFragment = new AssistFragment();
			// replace swaps out any fragment already in the frame, so repeated refreshes never
			// stack copies.
			transaction.replace(R.id.contact_et_aide_frame, contactAideFragment);
		}
		transaction.commit();
	}

	/**
	 * Update the header bar.
	 */
	public final void updateHeader() {
		final HeaderView header = getHeader();
		if (header != null) {
			header.setConfig(R.string.menu_mobile_contact_et_aide);
			if (showBackButton) {
				header.setBackVisible(true);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created before anything else because onDestroy calls unregister on it without a null
		// check.
		connectionManager = new ConnectionManager(this, this);

		// Must be set before updateHeader, which reads it.
		showBackButton = getCallingActivity() != null;

		// 1. Header
		setHeaderLevel(HeaderLevel.FIRSTLEVEL_NOTCONNECTED, R.string.menu_mobile_contact_et_aide, 0);
		updateHeader();

		// 2. Content
		refreshSessionData();
	}

	@Override
	public void onResume() {
		super.onResume();

		AirshipAnalytics.Companion.trackScreen(AirshipEvent.CONTACT_AIDE.getEventName());
	}

	@Override
	public void onDestroy() {
		connectionManager.unregister();
		super.onDestroy();
	}

	@Override
	public void onConnectionUpdate(ConnexionDTO connexionData) {
		// Each connection change rebuilds the help fragment.
		refreshSessionData();
	}

	public ConnectionManager connectionManager;

	/**
	 * Retry, disconnect and reconnect events are deliberately left with no effect on this screen.
	 */
	@Override
	public void onRetry() {

	}

	@Override
	public void onDisconnected() {

	}

	@Override
	public void onReconnected() {

	}
}
