/*
 * Shows the card-and-credit account summary on the dashboard as two amount blocks (one comptant,
 * one credit) plus transfer and detail buttons. onCreateView and onViewCreated find and build the
 * views, and onCreateLoader wires a DashboardLoader whose result arrives in onLoadFinished.
 * onLoadFinished calls bindDashboardData to fill the blocks and records whether payment fractions
 * exist. onClick then reads the accountNumber and hasPaymentFractions fields set during binding to
 * build the hub screen's bundle, so a click before any load sends a null account number and false.
 * Credit figures come from the UserCard that the scoped UserRetriever finds for the bound account
 * number, not from the loader result.
 */
package com.cysanex.bank.dashboard.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysanex.bank.CarrefourBankApplication;
import com.cysanex.bank.R;
import com.cysanex.bank.business.models.payment.PaymentFraction;
import com.cysanex.bank.business.models.user.UserCard;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.fragment.BaseFragment;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.retriever.UserRetriever;
import com.cysanex.bank.common.utils.DateUtils;
import com.cysanex.bank.common.utils.DeviceUtils;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.MoneyUtils;
import com.cysanex.bank.common.view.BlockAmountView;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.dashboard.data.DashboardData;
import com.cysanex.bank.dashboard.data.DashboardLoader;
import com.cysanex.bank.expressfinance.ExpressFinanceActivity;
import com.cysanex.bank.hub.carteetcreditpass.HubCarteEtCreditPassActivity;
import com.cysanex.bank.hub.carteetcreditpass.changementdemensualite.data.MonthlyPaymentChangeDTO;
import com.cysanex.bank.hub.carteetcreditpass.transfertdachats.data.CreditPassData;

import java.util.Date;
import java.util.List;

/**
 * One click handler serves the transfer button, the amount zone and the detail button, telling
 * them apart by view identity against the fields set in onViewCreated.
 */
public class DashboardAccountFragment extends BaseFragment implements View.OnClickListener {
    public BlockAmountView comptantBlock;
    public BlockAmountView creditBlock;
    public CustomFontTextView accountNumberText;
    public View transferButton;
    public RelativeLayout detailButton;
    public RelativeLayout amountZone;

    public View detailSeparator;
    public View transferSeparator;
    public View separator;
    public View accountNumberZone;

    public View buttonsLayout;
    public String accountNumber;
    public TextView titleText;
    public TextView transferButtonText;

    /**
     * Written only in onLoadFinished, and only when the result carries a non-null fractions list;
     * it becomes true when that list has at least one entry. A null list leaves the previous value
     * in place.
     */
    public boolean hasPaymentFractions = false;

    /**
     * Both fields resolve at construction. The lazy manager is forced here to fetch the current
     * scope's UserRetriever, so the retriever belongs to whichever scope is current when the
     * fragment instance is created, not when data is bound.
     */
    public final kotlin.Lazy<ApplicationModeManager> applicationModeScope = org.koin.java.KoinJavaComponent.inject(ApplicationModeManager.class);
    public final UserRetriever cardRetriever = (UserRetriever) applicationModeScope.getValue().getCurrentScope().get(UserRetriever.class);

    /**
     * Mirrors the pressed state of the amount zone on both blocks and turns a release into a click on the zone
     */
    private boolean onAmountTouch(View view, MotionEvent event) {
        // Returning true on DOWN consumes the gesture, so UP and CANCEL are delivered here as
        // well. Because the touch is consumed, the view does not fire its own click, which is why
        // UP calls performClick explicitly. CANCEL clears the pressed look without clicking, and
        // other actions such as MOVE return false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                comptantBlock.setPressedState(true);
                creditBlock.setPressedState(true);
                return true;
            case MotionEvent.ACTION_UP:
                comptantBlock.setPressedState(false);
                creditBlock.setPressedState(false);
                amountZone.performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                comptantBlock.setPressedState(false);
                creditBlock.setPressedState(false);
                return true;
        }
        return false;
    }

    @Override
    public androidx.loader.content.Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        // The loader reports through the inherited loaderListener; its result comes back in
        // onLoadFinished.
        DashboardLoader loader = new DashboardLoader(activity);
        loader.setDataSource(loaderListener);
        return loader;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        separator = view.findViewById(R.id.separator);
        // block1 and block2 are plain containers. The BlockAmountView instances are created in
        // code and added to them rather than inflated.
        LinearLayout block1 = (LinearLayout) view.findViewById(R.id.block1);
        LinearLayout block2 = (LinearLayout) view.findViewById(R.id.block2);

        accountNumberText = view.findViewById(R.id.tdb_txt_account_number);

        comptantBlock = new BlockAmountView(getActivity());
        creditBlock = new BlockAmountView(getActivity());

        block1.addView(comptantBlock);
        block2.addView(creditBlock);

        transferButton = view.findViewById(R.id.btnTransfert);
        // The transfer and detail buttons are only wired when the inflated layout contains them,
        // whereas amountZone is used without a check.
        if (transferButton != null) {
            transferButton.setOnClickListener(this);
        }

        amountZone = (RelativeLayout) view.findViewById(R.id.tdb_zone_cecp_block_amount);
        // On a 720dp device in landscape, the amount zone's top margin is removed. The cast
        // assumes its parent is a RelativeLayout.
        if (activity.is720dp() && CarrefourBankApplication.Companion.isLandscape(requireContext())) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) amountZone.getLayoutParams();
            params.topMargin = 0;
            amountZone.setLayoutParams(params);
        }

        amountZone.setOnClickListener(this);
        // The touch listener consumes the gesture and calls performClick itself on release, so the
        // click listener above still runs through that path.
        amountZone.setOnTouchListener((view1, event) -> onAmountTouch(view1, event));

        detailButton = (RelativeLayout) view.findViewById(R.id.btnDetailDuCompte);
        if (detailButton != null) {
            detailButton.setOnClickListener(this);
        }

        accountNumberZone = view.findViewById(R.id.zone_num_account);
        titleText = (TextView) view.findViewById(R.id.tvTitle);
    }

    @Override
    public void onClick(View view) {
        // A transfer tap with any loyalty status other than true shows a dialog instead of opening
        // the express finance screen.
        if (view == transferButton) {
            if (activity.getLoyaltyStatus() != true) {
                DialogHelper.showNoFideliteDialog(activity);
            }else {
                logTransferClick();
                activity.startActivityIfAllowed(ExpressFinanceActivity.class, null, 2);
            }
        } else if (view == amountZone || view == detailButton) {
            if (view == detailButton) {
                logDetailClick();
            }

            // The bundle carries the account number and fraction flag captured by the last bind,
            // and always tags the product as CECP.
            Bundle bundle = new Bundle();
            bundle.putBoolean("disponibleetoperations", true);
            bundle.putBoolean("PAYMENT_FRACTION_LIST", hasPaymentFractions);
            bundle.putString("ACCOUNT_NUMBER", accountNumber);
            bundle.putString("ACCOUNT_PRODUCT_TYPE", ProductHelper.ProductType.CECP.toString());
            activity.startActivityIfAllowed(HubCarteEtCreditPassActivity.class, bundle, 2);
        }
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<AbstractDTO> loader, AbstractDTO data) {
        // The cast assumes the loader only delivers DashboardData. Blocks are bound only when the
        // result has no message, yet the fraction flag is updated and showLoading runs in both
        // cases.
        DashboardData dashboardData = (DashboardData) data;
        if (data.getMessage() == null) {
            bindDashboardData(dashboardData);
        }

        List<PaymentFraction> fractions = dashboardData.getPaymentFractions();
        if (fractions != null) {
            hasPaymentFractions = fractions.size() > 0;
        }
        showLoading();
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<AbstractDTO> loader) {

    }

    /**
     * Both log methods only delegate to the inherited onAfterLoad, passing no click-specific data.
     */
    public final void logDetailClick() {
        onAfterLoad();
    }

    public final void logTransferClick() {
        onAfterLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);
        // The layout is inflated without attaching it to the parent and returned as the fragment's
        // view. On non-tablets the buttons row is hidden from the start.
        View rootView = inflater.inflate(R.layout.cecp_fragment, parent, false);

        if (!activity.isTablet()) {
            buttonsLayout = rootView.findViewById(R.id.buttonsLayout);
            if (buttonsLayout != null) {
                buttonsLayout.setVisibility(View.GONE);
            }
        }

        detailSeparator = rootView.findViewById(R.id.btnDetailDuCompte_separator);
        transferSeparator = rootView.findViewById(R.id.btnTransfert_separator);
        transferButtonText = (TextView) rootView.findViewById(R.id.buttonTransfert);

        return rootView;
    }

    /**
     * Does nothing for a null result or a null purchase transfer. The installment or credit-pass
     * branch shows credit availability as an amount and a percentage of the ceiling. Otherwise the
     * comptant block shows the outstanding encours against the comptant ceiling, and the credit
     * block shows the DTO's available amount string.
     */
    public final void bindDashboardData(DashboardData data) {
        if (data == null) {
            return;
        }

        MonthlyPaymentChangeDTO changeDto = data.getMonthlyChange();
        if (changeDto != null) {
            changeDto.getCurrentMonthlyPayment();
        }

        CreditPassData creditPassDto = data.getPurchaseTransfer();

        if (creditPassDto != null) {
            accountNumberText.setText(creditPassDto.getAccountNumber());
            accountNumber = creditPassDto.getAccountNumber();

            Float comptantMaxAmount;
            Float comptantAvailableAmount;
            Float creditMaxAmount = 0f;
            Float creditAvailableAmount = 0f;

            comptantAvailableAmount = MoneyUtils.parseAmount(creditPassDto.getComptantAvailableAmount());
            comptantMaxAmount = MoneyUtils.parseAmount(creditPassDto.getComptantCeilingAmount());

            // The card lookup needs both the retriever and its panorama. Without a matching card,
            // both credit amounts stay 0, which keeps the credit percentage at 0 in either branch.
            UserCard card = (null != cardRetriever && null != cardRetriever.getPanoramaBanque())
                    ? cardRetriever.getPanoramaBanque().getCardWithAccountNumber(accountNumber) : null;
            if (null != card) {
                creditAvailableAmount = card.getCreditAvailableAmount();
                creditMaxAmount = card.getCreditMaxAmount();
            }
            // Installment accounts and credit-pass holders take this branch. The detail button is
            // hidden for credit-pass holders on any device, but for installment accounts only on
            // tablets.
            if (creditPassDto.installment || data.getHasCreditPass()) {
                if ((activity.isTablet()) || data.getHasCreditPass()) {
                    if (detailButton != null) {
                        detailButton.setVisibility(View.GONE);
                    }
                    if (detailSeparator != null) {
                        detailSeparator.setVisibility(View.GONE);
                    }
                }

                float creditPercentage = 0;

                // Example: an available amount of 750 against a maximum of 1000 gives 100*750/1000
                // = 75, which the int cast below keeps as 75.
                if (creditMaxAmount != 0) {
                    creditPercentage = (100 * creditAvailableAmount) / creditMaxAmount;
                }

                // A negative available credit is shown as 0.0 with empty progress. A non-negative
                // amount is only shown when the DTO's available amount string is non-null, but the
                // value displayed comes from the card, not from that string.
                if (creditAvailableAmount >= 0) {
                    creditBlock.setAmount((creditPassDto.getAvailableAmount() != null) ? creditAvailableAmount + "" : null);
                    creditBlock.setProgress((creditPassDto.getAvailableAmount() != null) ? (int) creditPercentage : 0);
                } else {
                    creditBlock.setAmount("0.0");
                    creditBlock.setProgress(0);
                }

                creditBlock.setBlockAmoutTitle(getString(R.string.tdb_block_credit_dispo_pass));

                float comptantPercentage = 0;
                // Credit-pass holders get a single credit block: the comptant block and its
                // separator are hidden, and the title and transfer label switch to the credit-pass
                // texts.
                if (data.getHasCreditPass()) {
                    titleText.setText(R.string.crsc_title);
                    if (transferButtonText != null) {
                        String temp;
                        temp = getResources().getString(R.string.tdb_cta_crsc);
                        transferButtonText.setText(temp);
                    }
                    comptantBlock.setVisibility(View.GONE);
                    separator.setVisibility(View.GONE);
                } else {
                    // When comptant available or its ceiling is zero, the percentage stays 0 and
                    // no division happens.
                    if (!MoneyUtils.areFloatsIdentical(comptantAvailableAmount, 0) && !MoneyUtils.areFloatsIdentical(comptantMaxAmount, 0)) {
                        // Example: 200 available against a ceiling of 800 gives 25 percent.
                        comptantPercentage = (100 * MoneyUtils.parseAmount(creditPassDto.getComptantAvailableAmount())) / comptantMaxAmount;
                    }

                    comptantBlock.setAmount("" + comptantAvailableAmount);
                    comptantBlock.setProgress((int) comptantPercentage);
                    comptantBlock.setBlockAmoutTitle(getString(R.string.tdb_block_comptant_dispo));

                    titleText.setText(R.string.carte_et_credit_pass);
                }

                // On tablets the transfer button and its separator are fixed at 200dp wide. The
                // casts assume LinearLayout parents.
                if (activity.isTablet()) {
                    if (transferButton != null) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) transferButton.getLayoutParams();
                        params.width = (int) DeviceUtils.dpToPx(200);
                        transferButton.setLayoutParams(params);
                    }

                    if (transferSeparator != null) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) transferSeparator.getLayoutParams();
                        params.width = (int) DeviceUtils.dpToPx(200);
                        transferSeparator.setLayoutParams(params);
                    }
                }
            } else {
                // In this branch the comptant block shows the outstanding encours as a percentage
                // of the comptant ceiling; for example, an encours of 300 against a ceiling of
                // 1200 gives 25.
                float comptantDiffPercentage = 0;
                float creditPercentage = 0;

                if (!MoneyUtils.areFloatsIdentical(creditMaxAmount, 0)) {
                    creditPercentage = (100 * creditAvailableAmount) / creditMaxAmount.floatValue();
                }

                if (!MoneyUtils.areFloatsIdentical(comptantMaxAmount, 0)) {
                    comptantDiffPercentage = (100 * MoneyUtils.parseAmount(creditPassDto.getEncours())) / comptantMaxAmount.floatValue();
                }

                comptantBlock.setAmount((creditPassDto.getEncours() != null) ? creditPassDto.getEncours() + "" : 0.0 + "");
                comptantBlock.setProgress((int) comptantDiffPercentage);

                // The last purchase date is parsed and re-formatted with the same short-year
                // pattern and inserted into the title string. Without a date, the title that has
                // no date is used.
                if (creditPassDto.getLastPurchaseDate() != null) {
                    String dateComptant = creditPassDto.getLastPurchaseDate();
                    DateUtils dateUtils = DateUtils.getInstance(activity);
                    Date date = dateUtils.parseWithPattern(dateUtils.shortYearDateFormat, dateComptant);
                    String formatedDate = DateUtils.formatDate(dateUtils.shortYearDateFormat, date);

                    comptantBlock.setBlockAmoutTitle(getString(R.string.tdb_block_comptant_encours_diff, formatedDate));
                } else {
                    comptantBlock.setBlockAmoutTitle(getString(R.string.tdb_block_comptant_encours));
                }

                // Progress is forced to 0 when the available amount string is null or is exactly
                // the text "0,00"; the comparison is on the raw string.
                if (creditPassDto.getAvailableAmount() != null && !creditPassDto.getAvailableAmount().equals("0,00")) {
                    creditBlock.setProgress((int) creditPercentage);
                } else {
                    creditBlock.setProgress(0);
                }

                // The credit amount is shown as the DTO string received, unlike the installment
                // branch, which shows the card value.
                creditBlock.setAmount(creditPassDto.getAvailableAmount());
                creditBlock.setBlockAmoutTitle(getString(R.string.tdb_block_credit_dispo_pass));

                // On phones the title and account number are shown and the buttons row is hidden.
                // On tablets only the detail action remains, with its separator widened to 300dp.
                // The tablet path uses transferButton, transferSeparator and detailSeparator
                // without null checks, so the tablet layout must contain them.
                if (!activity.isTablet()) {
                    if (titleText != null) {
                        titleText.setVisibility(View.VISIBLE);
                    }

                    if (accountNumberZone != null) {
                        accountNumberZone.setVisibility(View.VISIBLE);
                    }

                    if (buttonsLayout != null) {
                        buttonsLayout.setVisibility(View.GONE);
                    }
                } else {
                    transferButton.setVisibility(View.GONE);
                    transferSeparator.setVisibility(View.GONE);

                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) detailSeparator.getLayoutParams();
                    params.width = (int) DeviceUtils.dpToPx(300);
                    detailSeparator.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * Can be called before onViewCreated, since each block is checked for null before its progress
     * starts.
     */
    public void releaseBlocks() {
        if (comptantBlock != null) {
            comptantBlock.startProgress();
        }

        if (creditBlock != null) {
            creditBlock.startProgress();
        }
    }
}
