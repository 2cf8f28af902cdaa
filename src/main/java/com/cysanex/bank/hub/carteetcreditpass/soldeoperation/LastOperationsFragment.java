/*
 * Lists the latest card operations for the CECP product on top of the shared
 * LastOperationsFragment base. The SoldeOperationLoader result is posted to the looper. There,
 * showLastOperations(AbstractDTO) takes the LastOpsDTO out of the SoldeOperationDTO and passes its
 * list to the base class's list display. The base class takes the account number, product type,
 * item count and layouts from the overrides below.
 */
package com.cysanex.bank.hub.carteetcreditpass.soldeoperation;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.retriever.UserRetriever;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.data.SoldeOperationDTO;
import com.cysanex.bank.hub.carteetcreditpass.soldeoperation.data.SoldeOperationLoader;
import com.cysanex.bank.hub.common.dto.LastOpDTO;
import com.cysanex.bank.hub.common.dto.LastOpsDTO;

import java.util.ArrayList;

public class LastOperationsFragment extends com.cysanex.bank.common.fragment.LastOperationsFragment {

    private void showLastOperations(AbstractDTO dto) {

        // The cast relies on SoldeOperationLoader delivering a SoldeOperationDTO; a null dto would
        // fail on the next line.
        SoldeOperationDTO soldeOperationDTO = (SoldeOperationDTO) dto;

        // A non-null message, or a missing LastOpsDTO, skips the list entirely and leaves the root
        // view's visibility as it was.
        if (soldeOperationDTO.getMessage() == null) {

            LastOpsDTO lastOpsDTO = soldeOperationDTO.getLastOpsDTO();

            if (lastOpsDTO != null) {
                ArrayList<LastOpDTO> list = lastOpsDTO.getLastOperations();
                // A null or empty list hides the whole root view. A filled list is shown only
                // while the loader is still started.
                if (list != null && list.size() > 0) {
                    if (isLoaderStarted()) {
                        showLastOperations(list);
                    }

                } else
                    rootView.setVisibility(View.GONE);
            }
        }
        // Called on every path, whether or not a list was shown.
        showLoading();
    }

    @Override
    public void onBeforeOpenOperations() {
        // Before operations open, refreshData runs the base class's onAfterLoad.
        refreshData();
    }

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle bundle) {
        SoldeOperationLoader loader = new SoldeOperationLoader(activity,ProductHelper.ProductType2.CECP);
        loader.setDataSource(loaderListener);
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, AbstractDTO dto) {
        // Moves the result to a later turn of the current looper before touching the views.
        new Handler().post(() -> showLastOperations(dto));
    }

    public final void refreshData() {
        onAfterLoad();
    }


    @Override
    public void showLastOperations(ArrayList<LastOpDTO> lastOperations) {
        super.showLastOperations(lastOperations);
    }

    @Override
    public String getAccountNumber() {
        // Reads the card account number from the UserRetriever singleton, the same source
        // LastOperationsRetriever uses.
        return UserRetriever.getInstance().getCardAccountNumber();
    }

    @Override
    public String getAccountProductType() {
        return ProductHelper.ProductType.CECP.toString();
    }

    @Override
    public int getItemsSize() {
        // The base class receives 3 as its item count.
        return 3;
    }

    @Override
    public int getListItemLayout() {
        return R.layout.last_op_item_one_line;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.cecp_lastop_fragment;
    }



}
