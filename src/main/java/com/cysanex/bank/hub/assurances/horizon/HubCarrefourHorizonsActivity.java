/*
 * Acts as a router that opens the real hub screen and then passes its outcome back. It reads the
 * account number and an optional installment flag from the launching intent. It picks the tablet
 * or the mobile hub activity and starts it through startActivityIfAllowed with request code 2.
 * Whatever result that screen returns is relayed to this activity's caller before it closes.
 */
package com.cysanex.bank.hub.assurances.horizon;

import android.content.Intent;
import android.os.Bundle;

import com.cysanex.bank.common.activity.BaseActivity;

public class HubCarrefourHorizonsActivity extends BaseActivity {
 
	public String accountNumber = null;

	@Override
	public int getLayoutResId() {
		return 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = new Bundle();

		if (getIntent().getExtras() != null) {
			accountNumber = getIntent().getExtras().getString("ACCOUNT_NUMBER");
			
			// The flag is copied only when the caller supplied it, so the destination finds no key
			// rather than a default false.
			if (getIntent().getExtras().containsKey("EXISTING_INSTALLMENT")) {
				extras.putBoolean("EXISTING_INSTALLMENT", getIntent().getExtras().getBoolean("EXISTING_INSTALLMENT"));
			}
		}

		boolean isTablette = isTablet();
		Class<?> destinationClass = (isTablette) ?  SoldesEtOperationsCHOTabletteActivity.class : HubCarrefourHorizonsMobileActivity.class;  
		
		extras.putString("ACCOUNT_NUMBER", accountNumber);
		startActivityIfAllowed(destinationClass, extras, 2);
     }
	
	@Override
	public void onActivityResult ( int requestCode, int resultCode, Intent data){
		super.onActivityResult ( requestCode, resultCode, data);
		setResult(resultCode, data);
		finish();
	}
	
	
	@Override
	public void refreshSessionData() {		
	}
	
	
}
