/*
 * Shows recent operations for an ELC account by placing a LastOperationELCFragment, built from
 * accountNumber, into the lastopcecp_frame container. The refresh and empty-content callbacks do
 * nothing.
 */
package com.cysanex.bank.hub.epargnelibrecarrefour.dernieresoperations;

import androidx.fragment.app.FragmentTransaction;

import com.cysanex.bank.R;
import com.cysanex.bank.common.helper.PerspectiveHelper.AccountType;
import com.cysanex.bank.hub.common.HubFragmentActivity;

/**
 * The Class LastOperationELCActivity.
 *
 */
public class LastOperationELCActivity extends HubFragmentActivity {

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
        return AccountType.ELC.toString();
    }

    @Override
    public void addContentFragment() {
        final FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();

        if (this.findViewById(R.id.lastopcecp_frame) != null) {
            // The assignment also stores the new fragment in the inherited fragment field, so that
            // field is set only when the frame exists in the layout.
            transaction.replace(R.id.lastopcecp_frame, this.fragment = LastOperationELCFragment.newInstance(accountNumber));
        }

        transaction.commit();
    }
}
