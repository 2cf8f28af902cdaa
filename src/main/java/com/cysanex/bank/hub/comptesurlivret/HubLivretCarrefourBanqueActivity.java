/*
 * Routing activity with no layout of its own. On creation it copies the account number and, when
 * present, the existing-installment flag from the intent, then starts the tablet CSL screen or the
 * mobile hub depending on isTablet. When that screen returns, it passes the result code and intent
 * back to its own caller and finishes.
 */
package com.cysanex.bank.hub.comptesurlivret;

import android.content.Intent;
import android.os.Bundle;

import com.cysanex.bank.common.activity.BaseActivity;

public class HubLivretCarrefourBanqueActivity extends BaseActivity {
    public String accountNumber;

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void refreshSessionData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        setResult(resultCode, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = new Bundle();
        if (getIntent().getExtras() != null) {
            this.accountNumber = getIntent().getExtras().getString("ACCOUNT_NUMBER");
            // Copied only when the key is present; otherwise the target receives no
            // EXISTING_INSTALLMENT entry at all.
            if (getIntent().getExtras().containsKey("EXISTING_INSTALLMENT")) {
                args.putBoolean("EXISTING_INSTALLMENT", getIntent().getExtras().getBoolean("EXISTING_INSTALLMENT"));
            }
        }
        Class target = isTablet() ? SoldesEtOperationsCSLTabletteActivity.class : HubLivretCarrefourBanqueMobileActivity.class;
        args.putString("ACCOUNT_NUMBER", this.accountNumber);
        startActivityIfAllowed(target, args, 2);
    }
}
