/*
 * Shows the operation list of a CAV account inside the HubFragmentActivity frame.
 * addContentFragment creates a CavOperationsFragment, gives it the inherited accountNumber under
 * the ACCOUNT_NUMBER key, and stores it in the inherited fragment field. It then places the
 * fragment in the lastopcecp_frame container. The refresh and empty-content callbacks are left
 * empty.
 */
package com.cysanex.bank.hub.assurances.avenir.dernieresoperations;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.cysanex.bank.R;
import com.cysanex.bank.common.helper.PerspectiveHelper.AccountType;
import com.cysanex.bank.hub.common.HubFragmentActivity;

public class LastOperationsCAVActivity extends HubFragmentActivity {

    @Override
    public void addContentFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Check that the activity is using the layout version
        // with the fragment_container FrameLayout
        if (findViewById(R.id.lastopcecp_frame) != null)
        {
            fragment = new CavOperationsFragment();

            Bundle args = new Bundle();
            // Number of the account whose operations are requested.
            args.putString("ACCOUNT_NUMBER", accountNumber);
            fragment.setArguments(args);

            transaction.replace(R.id.lastopcecp_frame, fragment );
        }

        // The transaction is committed even when the frame is absent. It is then empty, and the
        // fragment field keeps whatever value it had before.
        transaction.commit();
    }

    @Override
    public void onRefreshStarted() {

    }

    @Override
    public String getAccountType() {
        return AccountType.CAV.toString();
    }

    @Override
    public void onRefreshFinished() {

    }

    @Override
    public void onEmptyContent() {

    }
}
