/*
 * Fills a tablet dashboard card with the card account's latest operations and up to two
 * payment-fraction entries. onCreateView caches the views. The DashboardLoader built in
 * onCreateLoader delivers a DashboardData. onLoadFinished then posts a runnable that sets the
 * account number, trims the operations list for the adapter, toggles the empty and content views
 * through showLastOperations, and binds fractions through showPaymentFractions and
 * bindPaymentFraction. The load callbacks use the cached view fields, so onCreateView must have
 * run first. Taps open either the payment-fraction list or one fraction's detail, both with
 * request code 2.
 */
package com.cysanex.bank.dashboard.fragment.tablet;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;

import com.cysanex.bank.R;
import com.cysanex.bank.business.models.payment.PaymentFraction;
import com.cysanex.bank.common.core.ViewUtilsKt;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.ext.DateExtKt;
import com.cysanex.bank.common.ext.DecimalExtKt;
import com.cysanex.bank.common.fragment.LastOperationsFragment;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.retriever.UserRetriever;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.dashboard.data.DashboardData;
import com.cysanex.bank.dashboard.data.DashboardLoader;
import com.cysanex.bank.hub.carteetcreditpass.SoldesEtOperationsCecpTabletteActivity;
import com.cysanex.bank.hub.carteetcreditpass.transfertdachats.data.CreditPassData;
import com.cysanex.bank.hub.common.dto.LastOpDTO;
import com.cysanex.bank.hub.common.dto.LastOpsDTO;
import com.cysanex.bank.paymentfraction.detail.PaymentFractionDetailActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Display last operations on tablet mode.
 */
public class TabletLastOpsFragment extends LastOperationsFragment {

    public View zoneNumAccountView;
    public View titleView;
    public CustomFontTextView accountNumberText;
    /**
     * Set from the credit pass's installment flag when a load brings a credit pass; left as it was
     * otherwise.
     */
    public boolean accountVisible;
    public TextView detailAccountButton2;
    public CustomFontTextView detailRefundButton;
    /**
     * Overwritten on every finished load with the data's credit-pass flag.
     */
    public boolean hasLastOps;
    public View rootLayout;
    /**
     * Built in onCreate with French separators and exactly two decimals, so 1234.5 formats as 1
     * 234,50 with the French grouping space.
     */
    public DecimalFormat amountFormat;
    public LinearLayout refundLayout;
    /**
     * First and second payment-fraction rows; a row is made visible only when a non-null fraction
     * is bound to it.
     */
    public View refundItemFirst;
    public View refundItemSecond;

    /**
     * Opens the fraction list screen in list mode through the PAYMENT_FRACTION_LIST flag; the
     * clicked view is not read, and request code 2 matches the one used for a single fraction's
     * detail.
     */
    private void openPaymentFractionList(final View v) {
        final Bundle extras = new Bundle();
        extras.putBoolean("PAYMENT_FRACTION_LIST",true);
        activity.startActivityIfAllowed(SoldesEtOperationsCecpTabletteActivity.class, extras, 2);
    }

    @Override
    public int getItemsSize() {
        return 4;
    }

    @Override
    public void onBeforeOpenOperations() {
        // Reloads through refresh each time the operations list is about to open.
        this.refresh();
    }

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        // id and args are ignored; each call builds a fresh DashboardLoader fed by the inherited
        // loaderListener.
        DashboardLoader loader = new DashboardLoader(activity);
        loader.setDataSource(loaderListener);
        return loader;
    }

    public final void bindPaymentFraction(final View v, final int position, final PaymentFraction paymentFraction) {
        // A null fraction returns before the row is made visible, so the row keeps its earlier
        // visibility; each text below is set only when both its view and source value exist,
        // otherwise the layout's text stays.
        if(paymentFraction == null) {
            return;
        }
        v.setVisibility(View.VISIBLE);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extras = new Bundle();
                // The index passed by showPaymentFractions (0 or 1) travels as BLOC_POSITION so
                // the detail screen knows which fraction was tapped.
                extras.putInt("BLOC_POSITION", position);
                activity.startActivityIfAllowed(PaymentFractionDetailActivity.class, extras, 2);
            }
        });
        final TextView loadAmount = (CustomFontTextView) v.findViewById(R.id.loadAmount);
        final TextView openingDt = (CustomFontTextView) v.findViewById(R.id.openingDt);
        final CustomFontTextView monthlyInstalment = v.findViewById(R.id.monthlyInstalment);
        if (loadAmount != null && paymentFraction.getObdMdeco() != null) {
            // The amount is converted to float and formatted with a comma decimal separator before
            // being inserted into the item title string.
            loadAmount.setText(ViewUtilsKt.getStringWithArgs(R.string.payment_list_item_title, DecimalExtKt.formatAmount(paymentFraction.getObdMdeco().floatValue(), ',')));
        }
        if (openingDt != null && paymentFraction.getObdDfin() != null) {
            openingDt.setText(ViewUtilsKt.getStringWithArgs(R.string.payment_list_item_date, DateExtKt.formatDate(paymentFraction.getObdDfin(), "dd/MM/yyyy")));
        }
        if (monthlyInstalment != null && paymentFraction.getObdMmens() != null) {
            // Any drawables around the instalment text are cleared before the text is set.
            monthlyInstalment.setCompoundDrawables(null, null, null, null);
            monthlyInstalment.setText(ViewUtilsKt.getStringWithArgs(R.string.payment_list_item_subtitle, DecimalExtKt.formatAmount(paymentFraction.getObdMmens().floatValue(), ',')));
        }
    }

    public final void showPaymentFractions(@NonNull List<PaymentFraction> fractionPaiement){
        // Expects a non-null list: one entry hides the second row, two or more show only the first
        // two, and none makes the whole refund block INVISIBLE so it still keeps its space.
        if (fractionPaiement.size() > 0) {
            // The inherited flag is raised before binding so it reflects that fractions are on
            // screen.
            this.paymentFractionList = true;
            bindPaymentFraction(refundItemFirst,0, fractionPaiement.get(0));
            if (fractionPaiement.size() > 1) {
                bindPaymentFraction(refundItemSecond,1, fractionPaiement.get(1));
            } else {
                refundItemSecond.setVisibility(View.GONE);
            }
            detailRefundButton.setOnClickListener(this::openPaymentFractionList);
        } else {
            refundLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, final AbstractDTO data) {
        // The work runs later through a Handler on the calling thread's looper; data must be a
        // DashboardData or the cast throws.
        Handler h = new Handler();
        h.post(new Runnable() {
            @Override
            public void run() {
                final DashboardData mData = (DashboardData) data;
                hasLastOps = mData.getHasCreditPass();
                final List<PaymentFraction> fractionPaiement = mData.getPaymentFractions();
                final LastOpsDTO lastOpsDTO = mData.getLastOpsDTO();
                int maxItems;
                // A non-null message swaps the list for the no-operation view and skips the
                // account and operations steps, but the refund block below is still handled.
                if (mData.getMessage() != null) {
                    if (noOperationView != null) {
                        noOperationView.setVisibility(View.VISIBLE);
                    }
                    if (rootLayout != null) {
                        rootLayout.setVisibility(View.INVISIBLE);
                    }
                }
                else {
                    // si on a des last ops, les afficher.
                    // si on n'a pas de last Ops, le laisser
                    final CreditPassData creditPass = mData.getPurchaseTransfer();
                    if (creditPass != null) {
                        accountNumberText.setText(creditPass.getAccountNumber());
                        accountVisible = creditPass.isInstallment();
                    }

                    if (lastOpsDTO != null) {
                        // Redefinir le nombre d'items si on a des retours
                        maxItems = fractionPaiement != null ? 2 : getItemsSize();

                        // Example: 6 operations with fractions present gives numberOfOps 2, so the
                        // adapter gets items 0 and 1; without fractions it gets 4, and with only 3
                        // operations all 3 are kept.
                        final int numberOfOps = Math.min(lastOpsDTO.getLastOperations().size(), maxItems);
                        adapter.setLastOps(lastOpsDTO.getLastOperations().subList(0,
                                Math.min(lastOpsDTO.getLastOperations().size(), numberOfOps)));
                        // The full list, not the trimmed one, goes to showLastOperations, which
                        // only uses it to choose between the empty and content views.
                        showLastOperations(lastOpsDTO.getLastOperations());
                    }

                }

                // A non-null but empty list makes the block VISIBLE here and then INVISIBLE inside
                // showPaymentFractions; a null list removes it with GONE.
                if (fractionPaiement != null) {
                    refundLayout.setVisibility(View.VISIBLE);
                    showPaymentFractions(fractionPaiement);
                } else {
                    refundLayout.setVisibility(View.GONE);
                }

                showLoading();

            }
        });
    }

    /**
     * Rafraichit le fragment.
     */
    public final void refresh() {
        // Delegates to the inherited onAfterLoad.
        onAfterLoad();
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // The number instance is cast to DecimalFormat so a fixed pattern can be applied: at least
        // one integer digit, thousands grouping, exactly two decimals.
        this.amountFormat = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.FRANCE);
        this.amountFormat.applyPattern("###,##0.00");
    }

    @Override
    public void showLastOperations(ArrayList<LastOpDTO> list) {
        // The title and account-number zone are hidden on every call, whatever the list holds.
        if (titleView != null) {
            titleView.setVisibility(View.GONE);
        }

        if (zoneNumAccountView != null) {
            zoneNumAccountView.setVisibility(View.GONE);
        }

        // A null or empty list hides rootLayout; the no-operation view is shown only when the
        // inherited connected flag is true, and otherwise keeps its previous visibility.
        if (list == null || list.size() == 0) {
            if (connected) {
                if (this.noOperationView != null) {
                    this.noOperationView.setVisibility(View.VISIBLE);
                }
                if (this.rootLayout != null) {
                    this.rootLayout.setVisibility(View.GONE);
                }
            } else {
                if (this.rootLayout != null) {
                    this.rootLayout.setVisibility(View.GONE);
                }
            }
        } else {
            if (this.noOperationView != null) {
                this.noOperationView.setVisibility(View.INVISIBLE);
            }
            if (this.rootLayout != null) {
                this.rootLayout.setVisibility(View.VISIBLE);
            }
        }
        // Button text and end arrows are reset on every call; detailAccountButton2 is used
        // unchecked, so onCreateView must have found it.
        this.detailAccountButton2.setText(R.string.all_operations);
        ViewUtilsKt.setDrawableEnd(detailAccountButton2, R.drawable.btn_ic_retour_normal, 10.0F);
        ViewUtilsKt.setDrawableEnd(detailRefundButton, R.drawable.btn_ic_retour_normal, 10.0F);
    }

    @Override
    public String getAccountNumber() {
        // The card account number comes from the shared UserRetriever instance, not from the
        // loaded data.
        return UserRetriever.getInstance().getCardAccountNumber();
    }

    @Override
    public String getAccountProductType() {
        // Always reports the CECP product type.
        return ProductHelper.ProductType.CECP.toString();
    }

    @Override
    public int getListItemLayout() {
        return R.layout.last_op_item;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dashboard_lastop_fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The superclass inflates the base view; this fragment then looks up its own views in it
        // and caches them in fields.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        RecyclerView opsList = v.findViewById(R.id.last_op_recycler);
        this.zoneNumAccountView = v.findViewById(R.id.zone_num_account);
        this.titleView = v.findViewById(R.id.tvTitle);
        this.accountNumberText = v.findViewById(R.id.tdb_txt_account_number);

        this.detailAccountButton2 = v.findViewById(R.id.detailCompteButton);

        // rootLayout is looked up in the inherited rootView, not in v like the other views.
        this.rootLayout = rootView.findViewById(R.id.root_layout);
        this.refundLayout = v.findViewById(R.id.refund_layout_container);
        this.refundItemFirst = v.findViewById(R.id.refund_item1);
        this.refundItemSecond = v.findViewById(R.id.refund_item2);
        this.detailRefundButton = v.findViewById(R.id.detailRefundButton);
        return v;
    }

}
