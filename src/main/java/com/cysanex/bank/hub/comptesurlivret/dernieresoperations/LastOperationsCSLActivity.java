/*
 * Shows the last operations of a CSL account. It places a LastOperationsCSLFragment, built from
 * the inherited accountNumber, into the container. The refresh and empty-content callbacks are
 * no-ops, and the account type is the string form of the CSL constant.
 */
package com.cysanex.bank.hub.comptesurlivret.dernieresoperations;

import androidx.fragment.app.FragmentTransaction;

import com.cysanex.bank.R;
import com.cysanex.bank.common.helper.PerspectiveHelper;
import com.cysanex.bank.hub.common.HubFragmentActivity;

public class LastOperationsCSLActivity extends HubFragmentActivity {

    @Override
    public void addContentFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Uses the same lastopcecp_frame ID as the CER screen; if that frame is absent, an empty
        // transaction is still committed.
        if (findViewById(R.id.lastopcecp_frame) != null) {
            fragment = LastOperationsCSLFragment.newInstance(accountNumber);
            transaction.replace(R.id.lastopcecp_frame, fragment);

        }
        transaction.commit();
    }

    @Override
    public void onRefreshStarted() {

    }

    @Override
    public void onRefreshFinished() {

    }

    @Override
    public void onEmptyContent() {

    }

    @Override
    public String getAccountType() {
        return PerspectiveHelper.AccountType.CSL.toString();
    }
}
