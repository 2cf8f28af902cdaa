/*
 * A routing activity with no layout of its own. onCreate copies ACCOUNT_NUMBER and, when present,
 * EXISTING_INSTALLMENT from the launching intent. It starts the tablet or mobile savings screen
 * with request code 2, and onActivityResult passes whatever result comes back to its own caller
 * and finishes.
 */
package com.cysanex.bank.hub.compteepargnepass;

import android.content.Intent;
import android.os.Bundle;

import com.cysanex.bank.common.activity.BaseActivity;

public class HubCompteEpargnePassActivity extends BaseActivity {


    public String accountNumber;

    @Override
    public int getLayoutResId() {
        return 0;
    }


    @Override
    public void refreshSessionData() {
        //do nothing
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The child's result code and data are handed straight back, so this activity is never
        // visible on its own.
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        Bundle bundle = new Bundle();

        if (getIntent().getExtras() != null) {
            accountNumber = getIntent().getExtras().getString("ACCOUNT_NUMBER");

            // Copied only when the key exists, so the target sees the flag as absent and not as
            // false.
            if (getIntent().getExtras().containsKey("EXISTING_INSTALLMENT")) {
                bundle.putBoolean("EXISTING_INSTALLMENT", getIntent().getExtras().getBoolean("EXISTING_INSTALLMENT"));
            }
        }
        Class targetClass = isTablet() ? SoldesEtOperationsCERTabletteActivity.class : HubCompteEpargnePassMobileActivity.class;
        // Put even when the intent had no extras, in which case the value is null.
        bundle.putString("ACCOUNT_NUMBER", accountNumber);
        startActivityIfAllowed(targetClass, bundle, 2);


    }

}
