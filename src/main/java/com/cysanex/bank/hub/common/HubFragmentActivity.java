package com.cysanex.bank.hub.common;

import android.os.Bundle;

import com.cysanex.bank.R;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.interfaces.LoadListener;
import com.cysanex.bank.hub.carteetcreditpass.common.fragment.OperationsFragment;

/**
 * Legacy "dernières opérations" screen of one account ("ACCOUNT_NUMBER"): the subclass puts its
 * product's operations fragment in lastopcecp_frame; each resume reloads the list.
 */
public abstract class HubFragmentActivity extends BaseActivity implements LoadListener {

    public String accountNumber;
    public OperationsFragment fragment;

    /**
     * Adds the product's operations fragment to lastopcecp_frame.
     */
    public abstract void addContentFragment();

    public abstract void onRefreshStarted();

    public abstract void onRefreshFinished();

    /**
     * Called when there is no account to show operations for.
     */
    public abstract void onEmptyContent();

    /**
     * Product type given to the fragment; null keeps the fragment's own.
     */
    public String getAccountType() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_last_operations;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            accountNumber = getIntent().getExtras().getString("ACCOUNT_NUMBER");
        }
        setHeaderLevel(HeaderLevel.OTHERLEVEL_CONNECTED, 0, 0);
        HeaderView header = getHeader();
        if (header != null) {
            header.setTitleText(getString(R.string.dernieres_operations_title));
            header.setTitleVisible(true);
        }
        if (accountNumber == null) {
            onEmptyContent();
            return;
        }
        addContentFragment();
        // The fragment is created by the transaction just committed, so its arguments can still
        // take the account and the type.
        if (fragment != null && fragment.getArguments() != null) {
            Bundle args = fragment.getArguments();
            args.putString("ACCOUNT_NUMBER", accountNumber);
            if (getAccountType() != null) {
                args.putString("", getAccountType());
            }
        }
    }

    @Override
    public void refreshSessionData() {
        // No fragment was added without an account, so there is nothing to reload.
        if (fragment != null) {
            refreshContent();
        }
    }

    /**
     * The operations fragment's load callbacks (BaseFragment): each resume reloads the list, so
     * they change nothing here.
     */
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onCancel() {
    }

    /**
     * Reloads the operations.
     */
    public void refreshContent() {
        onRefreshStarted();
        if (fragment != null) {
            fragment.refresh();
        }
        onRefreshFinished();
    }
}
