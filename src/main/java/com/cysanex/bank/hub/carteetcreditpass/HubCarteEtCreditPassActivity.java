/*
 * Routing screen with no layout of its own. On creation it chooses one of four
 * balance-and-operations screens from the device form factor and the stored ViV7 flag, and starts
 * it with request code 2. When that screen returns, it copies the result code and data onto itself
 * and finishes. The preferences store comes from the application-mode scope that is current when
 * the activity is constructed.
 */
package com.cysanex.bank.hub.carteetcreditpass;

import android.content.Intent;
import android.os.Bundle;

import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.save.SharedPrefsStore;
import com.cysanex.bank.lastops.LastOpsActivity;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class HubCarteEtCreditPassActivity extends BaseActivity {

    public final Lazy<ApplicationModeManager> applicationModeScopeLazy =
            KoinJavaComponent.inject(ApplicationModeManager.class);

    public final SharedPrefsStore saver =
            applicationModeScopeLazy.getValue().getCurrentScope().get(SharedPrefsStore.class);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The child's result is passed on unchanged, so this activity's own caller sees the answer
		// as if the child had given it directly.
		setResult(resultCode, data);
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		if (isTablet()) {
			//ViV7 : use tablet centric activity
			if(saver.hasViv7()){
				// The tablet ViV7 target gets no extras; the other three receive this intent's.
				startActivityIfAllowed(SoldesEtOperationsCRSCTabletteActivity.class
						, null
						, 2);
			}else{
				startActivityIfAllowed(SoldesEtOperationsCecpTabletteActivity.class
						, getIntent().getExtras()
						, 2);
			}

		}else{
			//ViV7 : use last ops activity

			if(saver.hasViv7()){
				startActivityIfAllowed(LastOpsActivity.class
						, getIntent().getExtras()
						, 2);
			}else{
				startActivityIfAllowed(HubCarteEtCreditPassMobileActivity.class
						, getIntent().getExtras()
						, 2);
			}

		}
		onBackgroundHook();
	}

    @Override
    public int getLayoutResId() {
        return 0;
    }

	@Override
	public void refreshSessionData() {

	}
}
