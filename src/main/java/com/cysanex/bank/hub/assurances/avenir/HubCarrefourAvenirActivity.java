/*
 * Opens the phone or tablet CAV hub screen and passes on the account number and an optional
 * existing-installment flag. When that screen returns, it relays the result to its own caller and
 * finishes. getLayoutResId returns 0, so it has no layout of its own.
 */
package com.cysanex.bank.hub.assurances.avenir;

import android.content.Intent;
import android.os.Bundle;

import com.cysanex.bank.common.activity.BaseActivity;

/**
 * Activity that redirects the user to the CAV Hub
 */
public class HubCarrefourAvenirActivity extends BaseActivity {


    public String accountNumber = null;

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the hub's result to the caller and close
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = new Bundle();

        if (getIntent().getExtras() != null) {
            this.accountNumber = getIntent().getExtras().getString("ACCOUNT_NUMBER");
            // The flag is copied only when the caller supplied it, so an absent flag stays absent
            // instead of becoming the false that getBoolean returns for a missing key.
            if (getIntent().getExtras().containsKey("EXISTING_INSTALLMENT")) {
                extras.putBoolean("EXISTING_INSTALLMENT", getIntent().getExtras().getBoolean("EXISTING_INSTALLMENT"));
            }
        }


        Class<?> className;
        // The tablet and phone hubs are separate activities, and both receive the same extras
        // bundle.
        if (isTablet()) {
            className = SoldesEtOperationsCAVTabletteActivity.class;
        } else {
            className = HubCarrefourAvenirMobileActivity.class;
        }

        extras.putString("ACCOUNT_NUMBER", this.accountNumber);

        // The hub is started for a result. onActivityResult passes back whatever it returns
        // without checking the request code.
        startActivityIfAllowed(className, extras, 2);

    }

    @Override
    public void refreshSessionData() {
    }
}
