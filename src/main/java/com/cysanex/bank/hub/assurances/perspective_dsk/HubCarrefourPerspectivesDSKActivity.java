/*
 * Opens the DSK hub: reads ACCOUNT_NUMBER and, when present, EXISTING_INSTALLMENT from the
 * launching intent, passes them to the tablet or mobile hub activity through
 * startActivityIfAllowed with request code 2, and finishes as soon as any result comes back,
 * handing that result code and data to its own caller.
 */
package com.cysanex.bank.hub.assurances.perspective_dsk;

import android.content.Intent;
import android.os.Bundle;

import com.cysanex.bank.common.activity.BaseActivity;

public class HubCarrefourPerspectivesDSKActivity extends BaseActivity {
    public String accountNumber;

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = new Bundle();
        if (getIntent().getExtras() != null) {
            this.accountNumber = getIntent().getExtras().getString("ACCOUNT_NUMBER");
            if (getIntent().getExtras().containsKey("EXISTING_INSTALLMENT")) {
                args.putBoolean("EXISTING_INSTALLMENT", getIntent().getExtras().getBoolean("EXISTING_INSTALLMENT"));
            }
        }

        final Class<?> targetClass = isTablet() ? SoldesEtOperationsDSKTabletteActivity.class : HubCarrefourPerspectivesDSKMobileActivity.class;
        // ACCOUNT_NUMBER is always put, so the target receives null when the launching intent had
        // no extras.
        args.putString("ACCOUNT_NUMBER", this.accountNumber);
        startActivityIfAllowed(targetClass, args, 2);
    }

    @Override
    public void refreshSessionData() {

    }
}
