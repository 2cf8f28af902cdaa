/*
 * Screen that invites the user to get the mobile payment app. It has a titled header with a close
 * button. On resume with an active session, it closes itself when DeviceUtils.isVersionSupported()
 * returns true. refreshSessionData makes the button open, in an external viewer, a link held in a
 * string resource.
 */
package com.cysanex.bank.cpay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipEvent;
import com.cysanex.bank.behaviors.airship.AirshipManager;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.activity.BaseActivity.HeaderLevel;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.utils.DeviceUtils;

public class CPayMobilePaymentActivity extends BaseActivity {

	@Override
	public int getLayoutResId() {
		return R.layout.activity_cpay_mobile_paiment;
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
		if (this.isSessionActive()) {
			if (DeviceUtils.isVersionSupported()) {
				// finish does not return, so the screen view is still tracked before the activity
				// closes.
				finish();

			}
			AirshipManager.tracker.trackScreen(AirshipEvent.CPAY_DL.getEventName());
		}
	}

	@Override
	public void refreshSessionData() {
		// The button id must exist in the layout, or setting the listener throws.
		final View barreGradientRouge = this.findViewById(R.id.cpay_mobile_payment_bnt);
		barreGradientRouge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The link is read from resources at click time and parsed as a URI.
				final String link = CPayMobilePaymentActivity.this.getResources().getString(R.string.cpay_mobile_payment_btn_link);
				final Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(link));
				CPayMobilePaymentActivity.this.startActivity(intent);
			}
		});
	}
}
