package com.cysanex.bank.hub.carteetcreditpass.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;

import com.cysanex.bank.R;
import com.cysanex.bank.hub.common.fragment.LastOpsFragment;

/**
 * Full list of an account's last operations, shown by the legacy "dernières opérations" screens.
 * The product type comes from the "" argument, as LastOpsFragment reads it; dateLabel shows the
 * situation date the screen sets.
 */
public class OperationsFragment extends LastOpsFragment {

    public TextView dateLabel;

    /**
     * Arguments for an account of the given product type.
     */
    public static Bundle buildArguments(String accountNumber, String productType) {
        Bundle args = new Bundle();
        args.putString("ACCOUNT_NUMBER", accountNumber);
        args.putString("", productType);
        return args;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.operations_fragment;
    }

    @Override
    public int getItemsSize() {
        // The whole list, not the three lines of the hub.
        return Integer.MAX_VALUE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            dateLabel = view.findViewById(R.id.situation_date);
        }
        return view;
    }

    /**
     * Loads the operations again.
     */
    public void refresh() {
        if (isAdded()) {
            LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
        }
    }
}
