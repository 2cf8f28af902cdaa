/*
 * Entry activity with no layout of its own. It reads the account number and an optional
 * installment flag from its intent and opens the tablet or mobile balances screen with them. When
 * that screen returns, it passes the result back to its own caller and closes.
 */
package com.cysanex.bank.hub.epargnelibrecarrefour;

import android.content.Intent;
import android.os.Bundle;

import com.cysanex.bank.common.activity.BaseActivity;

/**
 * Point d'entree pour le hub Epargne Libre Carrefour : redirige vers l'ecran tablette ou mobile
 */
public class HubEpargneLibreCarrefourActivity extends BaseActivity {


    public String accountNumber;


    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void refreshSessionData() {
    }

    /**
     * Any result from the launched screen, whatever its request code, is copied to this activity's
     * caller before the activity finishes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }

    @SuppressWarnings({"deprecation"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = new Bundle();
        if (getIntent().getExtras() != null) {
            accountNumber = getIntent().getExtras().getString("ACCOUNT_NUMBER");
            // The flag is copied only when the key exists, so the launched screen can tell an
            // absent flag from false.
            if (getIntent().getExtras().containsKey("EXISTING_INSTALLMENT"))
                b.putBoolean("EXISTING_INSTALLMENT", getIntent().getExtras().getBoolean("EXISTING_INSTALLMENT"));
        }
        final Class classToLaunch = isTablet() ? SoldesEtOperationsELCTabletteActivity.class : HubEpargneLibreCarrefourMobileActivity.class;
        // Put even when the intent had no extras, in which case the value is null.
        b.putString("ACCOUNT_NUMBER", this.accountNumber);
        startActivityIfAllowed(classToLaunch, b, 2);
    }
}
