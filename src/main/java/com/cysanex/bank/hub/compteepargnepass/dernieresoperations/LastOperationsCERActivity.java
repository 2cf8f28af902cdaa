/*
 * Shows the last operations of a CER account. It places a LastOperationsCERFragment, built from
 * the inherited accountNumber, into the lastopcecp_frame container. The refresh and empty-content
 * callbacks do nothing, and the account type is the string form of the CER constant.
 */
package com.cysanex.bank.hub.compteepargnepass.dernieresoperations;

import androidx.fragment.app.FragmentTransaction;

import com.cysanex.bank.R;
import com.cysanex.bank.common.helper.PerspectiveHelper;
import com.cysanex.bank.hub.common.HubFragmentActivity;

public class LastOperationsCERActivity extends HubFragmentActivity {

    @Override
    public void addContentFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // If the frame is absent, the empty transaction is still committed and the fragment field
        // keeps its previous value.
        if (findViewById(R.id.lastopcecp_frame) != null) {
            fragment = LastOperationsCERFragment.newInstance(accountNumber);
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
        return PerspectiveHelper.AccountType.CER.toString();
    }
}
