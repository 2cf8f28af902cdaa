/*
 * Shows the last operations of one account as a list, on top of the LastOperationsFragment base.
 * newInstance stores the account number in the argument bundle, and onCreate reads it back
 * together with operationType. onCreateLoader then passes both to an AccountBalanceLoader. When
 * loading ends, onLoadFinished posts showLastOps through postSafely. showLastOps unpacks the
 * SoldesEtOpDTO result and either hands the operations to the base list or hides the root view.
 */
package com.cysanex.bank.hub.common.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.dto.SoldesEtOpDTO;
import com.cysanex.bank.common.fragment.LastOperationsFragment;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.hub.carteetcreditpass.common.loader.AccountBalanceLoader;
import com.cysanex.bank.hub.common.dto.LastOpDTO;
import com.cysanex.bank.hub.common.dto.LastOpsDTO;

import java.util.ArrayList;

public class LastOpsFragment extends LastOperationsFragment {

    public String operationType;

    public String accountNumber;

    /**
     * Only a result with a null message is displayed. A non-null LastOpsDTO with at least one
     * operation fills the list, while a null or empty list hides the root view. A non-null message
     * or a null LastOpsDTO leaves the view unchanged, and showLoading is called in every case.
     */
    private void showLastOps(AbstractDTO data) {
        SoldesEtOpDTO last_op_view = (SoldesEtOpDTO)data;
        if (last_op_view.getMessage() == null) {
            LastOpsDTO lastOpsDTO = last_op_view.getLastOpsDTO();
            if (lastOpsDTO != null) {
                ArrayList<LastOpDTO> last_ops = lastOpsDTO.getLastOperations();
                if (last_ops != null && last_ops.size() > 0) {
                    showLastOperations(last_ops);
                } else {
                    getRootView().setVisibility(View.GONE);
                }
            }
        }
        showLoading();
    }

    public static LastOpsFragment newInstance(String account) {
        LastOpsFragment frag = new LastOpsFragment();
        Bundle args = new Bundle();
        // This key must match the one onCreate reads back and the one onCreateLoader writes into the loader bundle.
        args.putString("ACCOUNT_NUMBER", account);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public int getListItemLayout() {
        return R.layout.last_op_item_one_line;
    }

    @Override
    public int getItemsSize() {
        return 3;
    }

    @Override
    public String getAccountNumber() {
        return this.accountNumber;
    }
    
    @Override
    public String getAccountProductType() {
        return this.operationType;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cecp_lastop_fragment;
    }

    @Override
    public Loader<AbstractDTO> onCreateLoader(int i, Bundle bundle) {
        // A null bundle is replaced so that the account number can still be added to it.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString("ACCOUNT_NUMBER", accountNumber);
        // operationType must equal a ProductType2 constant name exactly, because Enum.valueOf
        // throws IllegalArgumentException for any other string.
        AccountBalanceLoader lastOpsLoader = new AccountBalanceLoader(activity, ProductHelper.ProductType2.valueOf(operationType), bundle);
        lastOpsLoader.setBalanceSource(loaderListener);

        return lastOpsLoader;
    }

    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, final AbstractDTO data) {
        postSafely(new ActionRunnable() {
            public void run() {
                showLastOps(data);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        if (null != bundle) {
            this.accountNumber = bundle.getString("ACCOUNT_NUMBER");
            this.operationType = bundle.getString("", "");
        }
    }

    @Override
    public void showLastOperations(ArrayList<LastOpDTO> last_ops) {
        super.showLastOperations(last_ops);
    }
}
