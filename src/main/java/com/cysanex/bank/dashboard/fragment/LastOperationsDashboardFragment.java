/*
 * Shows the latest operations and the payment fraction (refund) list for the card account on the
 * dashboard, building on the list handling inherited from LastOperationsFragment. A
 * DashboardLoader feeds onLoadFinished, which posts bindDashboard to run later. Binding sets
 * isCrsc, fills the account number, shows the operations or an empty or disconnected state, then
 * binds the refund list. getAccountProductType reads isCrsc, so the type it reports depends on
 * binding having run. Tapping a refund row opens the fraction detail screen with that row's
 * position.
 */
package com.cysanex.bank.dashboard.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cysanex.bank.R;
import com.cysanex.bank.business.models.payment.PaymentFraction;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.fragment.LastOperationsFragment;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.retriever.UserRetriever;
import com.cysanex.bank.common.utils.FullyLinearLayoutManager;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.dashboard.data.DashboardData;
import com.cysanex.bank.dashboard.data.DashboardLoader;
import com.cysanex.bank.hub.carteetcreditpass.transfertdachats.data.CreditPassData;
import com.cysanex.bank.hub.common.dto.LastOpDTO;
import com.cysanex.bank.hub.common.dto.LastOpsDTO;
import com.cysanex.bank.paymentfraction.PaymentFractionAdapter;
import com.cysanex.bank.paymentfraction.detail.PaymentFractionDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class LastOperationsDashboardFragment extends LastOperationsFragment {
    public View zoneAccountNumber;
    public TextView titleText;
    public View buttonsLayout;
    public TextView transferText;
    /**
     * Set from getHasCreditPass on each bind. It drives the title, the transfer label, the hidden
     * detail account button and the reported product type.
     */
    public boolean isCrsc = false;
    public CustomFontTextView accountNumberText;

    public LinearLayout lastOperationsContainer;

    public LinearLayout refundContainer;
    public RecyclerView refundList;

    /**
     * Both fields resolve when the fragment is constructed, taking the UserRetriever from
     * whichever scope is current at that moment.
     */
    public final kotlin.Lazy<ApplicationModeManager> applicationModeScope = org.koin.java.KoinJavaComponent.inject(ApplicationModeManager.class);
    public final UserRetriever cardRetriever = (UserRetriever) applicationModeScope.getValue().getCurrentScope().get(UserRetriever.class);

    @Override
    public androidx.loader.content.Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        DashboardLoader loader = new DashboardLoader(activity);
        loader.setDataSource(loaderListener);

        return loader;
    }

    @Override
    public void onBeforeOpenOperations() {
        logRefundClick();
    }

    public final void openRefundDetail(int position) {
        logDetailClick();
        Bundle bundle = new Bundle();
        bundle.putInt("BLOC_POSITION", position);
        activity.startActivityIfAllowed(PaymentFractionDetailActivity.class, bundle, 2);
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<AbstractDTO> loader, AbstractDTO data) {
        // Binding is deferred through a Handler post, so it runs after this callback returns
        // rather than inside it.
        new Handler().post(() -> bindDashboard(data));
    }

    public final void logDetailClick() {
        onAfterLoad();
    }

    public final void logRefundClick() {
        onAfterLoad();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dashboard_lastop_fragment;
    }

    @Override
    public int getListItemLayout() {
        return R.layout.lastop_cecp_dashboard_item;
    }

    @Override
    public int getItemsSize() {
        // A fixed count handed to the parent class through this override.
        return 3;
    }

    /**
     * Expects a non-null list, and bindDashboard only passes non-null lists. An empty list hides
     * the refund section. Each adapter row calls openRefundDetail with its own position, while a
     * tap on the container opens position 0.
     */
    public final void bindRefunds(List<PaymentFraction> paymentFractionList) {
        if (paymentFractionList.size() > 0) {
            refundContainer.setVisibility(View.VISIBLE);
            refundList.setLayoutManager(new FullyLinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            PaymentFractionAdapter adapter = new PaymentFractionAdapter(activity, paymentFractionList, this::openRefundDetail);
            refundList.setAdapter(adapter);
            refundList.setNestedScrollingEnabled(false);
            refundContainer.setOnClickListener((View view) -> onRefundClick(view));
        } else {
            refundContainer.setVisibility(View.GONE);
        }
    }

    private void onRefundClick(View view) {
        openRefundDetail(0);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        zoneAccountNumber = view.findViewById(R.id.zone_num_account);
        titleText = (TextView) view.findViewById(R.id.tvTitle);
        buttonsLayout = view.findViewById(R.id.buttonsLayout);
        accountNumberText = view.findViewById(R.id.tdb_txt_account_number);
        rootView.findViewById(R.id.root_layout);
        lastOperationsContainer = (LinearLayout) view.findViewById(R.id.last_operations_layout_container);
        transferText = (TextView) rootView.findViewById(R.id.buttonTransfert);
        refundContainer = (LinearLayout) view.findViewById(R.id.refund_layout_container);
        refundList = (RecyclerView) view.findViewById(R.id.refund_list_container);
    }

    @Override
    public void showLastOperations(ArrayList<LastOpDTO> lastops) {
        super.showLastOperations(lastops);

        if (titleText != null) {
            titleText.setVisibility(View.GONE);
        }

        if (zoneAccountNumber != null) {
            zoneAccountNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Bind the dashboard data : last operations and refund
     */
    private void bindDashboard(AbstractDTO data) {
        // The cast assumes DashboardData. The account number is filled even when the result
        // carries a message, but operations are only handled when the message is null.
        DashboardData dashboardData = (DashboardData) data;

        isCrsc = dashboardData.getHasCreditPass();

        CreditPassData creditPassDto = dashboardData.getPurchaseTransfer();
        if (null != creditPassDto)
            accountNumberText.setText(creditPassDto.getAccountNumber());

        if (data.getMessage() == null) {
            LastOpsDTO lastOpsDTO = dashboardData.getLastOpsDTO();
            if (lastOpsDTO != null) {
                ArrayList<LastOpDTO> lastops = lastOpsDTO.getLastOperations();
                // add last ops
                if (lastops != null && lastops.size() > 0) {
                    showLastOperations(lastops);
                } else {
                    if (connected) {
                        if (noOperationView != null)
                            noOperationView.setVisibility(View.VISIBLE);
                    } else {
                        if (lastOperationsContainer != null)
                            lastOperationsContainer.setVisibility(View.GONE);
                        View separator = rootView.findViewById(R.id.separator);
                        if (separator != null) {
                            separator.setVisibility(View.VISIBLE);
                        }
                        if (buttonsLayout != null) {
                            buttonsLayout.setVisibility(View.GONE);

                        }
                        if (titleText != null) {
                            titleText.setVisibility(View.GONE);
                        }

                        if (zoneAccountNumber != null) {
                            zoneAccountNumber.setVisibility(View.GONE);
                        }

                        if (buttonsLayout != null) {
                            buttonsLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        // Credit-pass accounts get the credit-pass title and transfer label and lose the detail
        // account button.
        if (isCrsc) {
            titleText.setText(getResources().getText(R.string.crsc_title));

            if (null != transferText) {
                String temp = getResources().getString(R.string.tdb_cta_crsc);
                transferText.setText(temp);
            }

            if (detailAccountButton != null) {
                detailAccountButton.setVisibility(View.GONE);
            }
        }

        // A null fraction list hides the refund section without building an adapter.
        List<PaymentFraction> paymentFractionList = dashboardData.getPaymentFractions();
        if (null != paymentFractionList) {
            bindRefunds(paymentFractionList);
        }else{
            refundContainer.setVisibility(View.GONE);
        }
        showLoading();
    }

    @Override
    public String getAccountNumber() {
        // Read from the scoped retriever rather than from the loaded dashboard data.
        return cardRetriever.getAccountNumber();
    }

    @Override
    public String getAccountProductType() {
        // select the type depending on the current connected credit pass used
        if (isCrsc) {
            return ProductHelper.ProductType.CRSC.toString();
        } else {
            return ProductHelper.ProductType.CECP.toString();
        }
    }
}
