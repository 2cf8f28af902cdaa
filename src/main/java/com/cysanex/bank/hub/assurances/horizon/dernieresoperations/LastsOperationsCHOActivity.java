package com.cysanex.bank.hub.assurances.horizon.dernieresoperations;

import androidx.fragment.app.FragmentTransaction;

import com.cysanex.bank.R;
import com.cysanex.bank.common.helper.PerspectiveHelper.AccountType;
import com.cysanex.bank.hub.assurances.horizon.HorizonOperationsFragment;
import com.cysanex.bank.hub.common.HubFragmentActivity;

public class LastsOperationsCHOActivity extends HubFragmentActivity {

    @Override
    public void addContentFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Check that the activity is using the layout version
        // with the fragment_container FrameLayout
        if (findViewById(R.id.lastopcecp_frame) != null)
        {
            // Create the operations fragment for this account
            HorizonOperationsFragment operationFragment = HorizonOperationsFragment.newInstance(accountNumber);

            // Add the fragment to the 'fragment_container' FrameLayout
            fragment = operationFragment;

            // The inherited fragment field and the transaction get the same instance. If the frame
            // is absent, the field keeps its earlier value.
            transaction.replace(R.id.lastopcecp_frame, operationFragment );
        }

        transaction.commit();
    }

    @Override
    public void onRefreshStarted() {

    }

    @Override
    public String getAccountType() {
        // The key comes from the CHO constant's toString().
        return AccountType.CHO.toString();
    }

    @Override
    public void onRefreshFinished() {

    }

    @Override
    public void onEmptyContent() {

    }
}
