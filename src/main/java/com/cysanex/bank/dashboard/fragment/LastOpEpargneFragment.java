/*
 * Shows the latest operations of one savings account or one credit, chosen from a spinner. A
 * caller passes the account list through setSavingsAccounts or setCredits before the view is
 * created. onCreateView builds a fixed pool of row views, fills the spinner and selects position
 * 0. selectAccount then sets accountType and accountNumber, disables the spinner and starts or
 * restarts the loader under accountLoaderId. onLoadFinished posts showResult, which picks the
 * ViewFlipper child and fills the pooled rows through showLastOperations. The all-operations
 * button and list clicks open a dialog for the selected account.
 */
package com.cysanex.bank.dashboard.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.business.models.enums.CreditProduct;
import com.cysanex.bank.business.models.user.UserCredit;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.dto.SoldesEtOpDTO;
import com.cysanex.bank.common.fragment.LastOperationsFragment;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.interfaces.DataProvider;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.dashboard.data.AccountDetailLoader;
import com.cysanex.bank.dashboard.data.CreditPassOperationsLoader;
import com.cysanex.bank.hub.common.dto.LastOpDTO;
import com.cysanex.bank.hub.common.dto.LastOpsDTO;
import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountDTO;
import com.cysanex.bank.lastops.LastOpsDialogFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class LastOpEpargneFragment extends LastOperationsFragment implements LoaderManager.LoaderCallbacks<AbstractDTO> {

    /**
     * Cached as each row's tag so that every refill reaches the row's text views without calling
     * findViewById again.
     */
    public static class LastOpViewHolder {
        public TextView amountView;
        public TextView dateView;
        public CustomFontTextView titleView;
        public CustomFontTextView typeView;
    }

    /**
     * Holds either the savings account's product type or CECP for credits; it drives loader
     * choice, the dialog's ProductType and how the unit line is shown.
     */
    public String accountType;
    public String accountNumber;
    /**
     * Drawn once per instance from the sequence generator, so each fragment gets its own loader
     * slot in LoaderManager.
     */
    public final int accountLoaderId = SequenceGenerator.getInstance().nextId();
    /**
     * After either setter, at most one of these two lists is non-empty, because each setter resets
     * the other one. They are read without null checks, so a setter must run before onCreateView.
     */
    public ArrayList<SavingsAccountDTO> savingsAccounts;
    public ArrayList<UserCredit> credits;
    public Spinner accountSpinner;
    public LayoutInflater inflater;
    /**
     * Pool of getItemsSize() rows, created once and reused for every load.
     */
    public ArrayList<View> itemViews;
    /**
     * Set by the setters from list size > 1; showResult clears it when both lists hold at most one
     * entry.
     */
    public boolean hasMultipleAccounts = true;
    /**
     * Child 0 shows while loading, child 1 shows when there are operations, and child 2 shows when
     * there are none or an error occurs.
     */
    public ViewFlipper viewFlipper;
    public View loadingLayout;

    /**
     * French grouping with pattern ###,##0.00, so 1234.5 formats as 1 234,50 with a space
     * separator and a decimal comma.
     */
    public DecimalFormat amountFormat;

    /* *********** Constructors *********** */

    public static LastOpEpargneFragment newInstance() {
        return new LastOpEpargneFragment();
    }

    /* *********** Public Methods *********** */

    @Override
    public void openAllOperations() {
        // The superclass hook runs before the dialog is shown.
        onBeforeOpenOperations();
        showOperationsDialog();
    }

    /* *********** Loader *********** */

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        // Picks a loader by product type. CECP goes to CreditPassOperationsLoader, and other types
        // go to AccountDetailLoader with type and number. With no account number, a bare Loader is
        // returned, which has no loading logic of its own.
        if (accountNumber != null && accountType != ProductHelper.ProductType.CECP.toString()) {
            return new AccountDetailLoader(activity, accountType, accountNumber);
        } else if (accountNumber != null && accountType == ProductHelper.ProductType.CECP.toString()) {
            return new CreditPassOperationsLoader(activity, accountNumber);
        }
        return new Loader<>(requireContext());
    }

    /**
     * The spinner may be absent from the layout, so every enable or disable goes through this null
     * check.
     */
    public final void setSpinnerEnabled(boolean enabled) {
        if (accountSpinner != null) {
            accountSpinner.setEnabled(enabled);
        }
    }

    private void onAllOperationsClick(View view) {
        showOperationsDialog();
    }

    /**
     * On first use, initLoader creates the loader. After that, restartLoader discards the previous
     * result and calls onCreateLoader again, which reads the current accountType and
     * accountNumber.
     */
    public final void loadData() {
        showLoadingLayout();

        Loader loader = LoaderManager.getInstance(LastOpEpargneFragment.this).getLoader(accountLoaderId);
        if (loader == null) {
            LoaderManager.getInstance(LastOpEpargneFragment.this).initLoader(accountLoaderId, null, LastOpEpargneFragment.this);
        }else {
            LoaderManager.getInstance(LastOpEpargneFragment.this).restartLoader(accountLoaderId, null, LastOpEpargneFragment.this);
        }
    }

    /**
     * Hides every pooled row before a refill, so rows beyond the new operation count do not keep
     * old data.
     */
    public final void hideItemViews() {
        if (itemViews != null) {
            for (View view : itemViews) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The position indexes whichever list is filled. For example, with two credits, position 1
     * gives type CECP and the second credit's number. If both lists are empty, the fields keep
     * their old values. The spinner stays disabled until a result re-enables it.
     */
    public final void selectAccount(int position) {
        if (savingsAccounts.size() > 0) {
            SavingsAccountDTO selectedAccount = savingsAccounts.get(position);
            accountType = selectedAccount.getProductType();
            accountNumber = selectedAccount.getAccountNumber();
        }

        if (credits.size() > 0) {
            UserCredit selectedAccount = credits.get(position);
            accountType = ProductHelper.ProductType.CECP.toString();
            accountNumber = selectedAccount.getAccountNumber();
        }

        setSpinnerEnabled(false);
        loadData();
    }

    /**
     * The overlay is made clickable so it takes touches while a load runs.
     */
    public final void showLoadingLayout() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.setClickable(true);
        }

        if (viewFlipper != null) {
            viewFlipper.setDisplayedChild(0);
        }
    }

    public final void hideLoadingLayout() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.INVISIBLE);
            loadingLayout.setClickable(false);
        }
    }

    public final void showOperationsDialog() {

        // isCC is true only for the CECP and CRSC product types.
        boolean isCC = (ProductHelper.ProductType.CECP.toString().equals(accountType) || ProductHelper.ProductType.CRSC.toString().equals(accountType));

        // accountType must name a ProductType constant, since valueOf throws otherwise.
        androidx.fragment.app.DialogFragment opFragment = LastOpsDialogFragment.Companion.newInstance(
                getAccountNumber(),
                ProductHelper.ProductType.valueOf(accountType),
                getSelectedProduct(),
                isCC,
                true,
                null);

        opFragment.show(getChildFragmentManager(), null);
    }

    /**
     * Only credits carry a CreditProduct; for savings this returns null. The spinner must exist
     * whenever credits is non-empty.
     */
    public final CreditProduct getSelectedProduct() {
        if (credits.size() > 0) {
            int selectedPosition = accountSpinner.getSelectedItemPosition();
            return credits.get(selectedPosition).getProduct();
        }
        return null;
    }

    /* *********** Life Cycle *********** */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = super.onCreateView(inflater, container, savedInstanceState);

        amountFormat = (DecimalFormat) DecimalFormat.getNumberInstance(Locale.FRANCE);
        amountFormat.applyPattern("###,##0.00");
        // Set before createItemViews, which inflates the pooled rows with it.
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (contentView != null) {
            createItemViews();

            viewFlipper = (ViewFlipper) rootView.findViewById(R.id.viewFlipper);
            loadingLayout = rootView.findViewById(R.id.loading_layout);

            // bind the button
            rootView.findViewById(R.id.btnAllOperations).setOnClickListener(this::onAllOperationsClick);

            accountSpinner = (Spinner) rootView.findViewById(R.id.last_op_epargnes_spinner);

            if (accountSpinner != null) {
                accountSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                        // Selection callbacks can arrive with a null view; those are ignored.
                        if (view != null) {
                            // show the corresponding last operations
                            LastOpEpargneFragment.this.selectAccount(position);
                        }
                    }

                    @Override
                    public void onNothingSelected(android.widget.AdapterView<?> parent) {
                    }
                });

                android.widget.BaseAdapter adapter;
                // The adapter follows whichever list is filled; the credit adapter is also used
                // when both lists are empty.
                if (savingsAccounts.size() > 0) {
                    adapter = new SavingsAccountAdapter(activity, savingsAccounts);
                } else {
                    adapter = new CreditAccountAdapter(activity, credits);
                }
                accountSpinner.setAdapter(adapter);
                accountSpinner.setSelection(0);
                updateSpinnerVisibility();
            }

            // Starts the first load for position 0 even when the layout has no spinner.
            selectAccount(0);
        }

        if (adapter != null) {
            adapter.setOnItemClickListener(position -> {
                LastOpEpargneFragment.this.showOperationsDialog();
                return null;
            });
        }

        return contentView;
    }

    /* *********** Override Methods *********** */

    @Override
    public void startLoader(DataProvider dataProvider) {
        super.startLoader(dataProvider);
        // show loading to avoid displaying the empty operations
        showLoading();
    }

    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, AbstractDTO result) {
        setSpinnerEnabled(true);
        // Posted to the main looper so the view changes and any popup in showResult run after the
        // loader callback has returned.
        new Handler().post(() -> showResult(result));
    }

    @Override
    public void showLastOperations(ArrayList<LastOpDTO> lastOps) {
        // si le loader n'est pas démarré, alors ne rien faire
        if (!isLoaderStarted()) return;

        hideItemViews();
        // operationsLayout is checked for null, but noOperationView is used directly and must
        // exist in the layout.
        if (operationsLayout != null && lastOps != null && lastOps.size() > 0) {
            noOperationView.setVisibility(View.INVISIBLE);
            operationsLayout.setVisibility(View.VISIBLE);

            // i walks the row pool. The break at getItemsSize keeps it inside the pool, so with 3
            // rows and 5 operations only the first 3 are shown.
            int i = 0;

            // for each operation
            for ( LastOpDTO operation : lastOps) {

                View item = itemViews.get(i);
                item.setVisibility(View.VISIBLE);
                LastOpViewHolder holder = (LastOpViewHolder) item.getTag();

                if (holder.amountView != null) {
                    String amount1 = amountFormat.format(operation.getAmount());


                    String amount2;

                    // A negative amount such as -12,50 becomes "- 12,50" plus the euro string. A
                    // non-zero or non-empty operation gets the plus string in front. An empty
                    // operation with amount 0 shows no text.
                    if (operation.getNegativeAmount()) {
                        amount2 = amount1.replace("-","- ") + " " + getResources().getString(R.string.euro);
                    } else if (!isEmptyAmountOperation(operation) || operation.getAmount().floatValue() != 0) {
                        amount2 = getResources().getString(R.string.plus) + " " + amount1 + " " + getResources().getString(R.string.euro);
                    } else {
                        amount2 = "";
                    }

                    holder.amountView.setText(amount2);

                }
                if (holder.dateView != null) {
                    if (operation != null && operation.getDate() != null) {
                        String date = dateFormat.format(operation.getDate());
                        holder.dateView.setText(date);
                    }
                }
                if (holder.titleView != null) {
                    holder.titleView.setText(operation.getTitle());
                }

                if (holder.typeView != null) {
                    StringBuilder typeView = new StringBuilder();
                    // don't show nbOfParts if productType is CSL or CAV or CHO or DSK
                    if (accountType.equals(ProductHelper.ProductType.CSL.toString())
                            || accountType.equals(ProductHelper.ProductType.CAV.toString())
                            || accountType.equals(ProductHelper.ProductType.CHO.toString())) {
                        holder.typeView.setVisibility(View.INVISIBLE);
                    }
                    else if (accountType.equals(ProductHelper.ProductType.DSK.toString())) {
                        holder.typeView.setVisibility(View.INVISIBLE);
                    }else {
                        // Builds "<units> <parts_a> <price> <euro>". Units and price must be
                        // non-null here, because toString is called on them.
                        String nbOfParts =  operation.getNumberOfUnits().toString();
                        String unitValue = operation.getUnitPrice().toString();

                        if (nbOfParts != null) {
                            typeView.append(nbOfParts);
                        }
                        typeView.append(" ");
                        typeView.append(activity.getResources().getString(R.string.parts_a));
                        typeView.append(" ");
                        if (unitValue != null) {
                            typeView.append(unitValue);
                        }
                        typeView.append(" ");
                        typeView.append(activity.getResources().getString(R.string.euro));
                        holder.typeView.setText(typeView);

                        if (nbOfParts != null && unitValue != null) {
                            holder.typeView.setVisibility(View.VISIBLE);
                        } else {
                            holder.typeView.setVisibility(View.INVISIBLE);
                        }
                    }
                    holder.typeView.setText(typeView.toString());
                }

                i++;

                if (i == getItemsSize()) {
                    break;
                }
            }
        } else {
            if (operationsLayout != null) {
                operationsLayout.setVisibility(View.GONE);
            }
            noOperationView.setVisibility(View.VISIBLE);

        }

        setSpinnerEnabled(true);

        // With a single account the spinner is hidden, so the operations list gets the
        // lastop_epargnemono_margintop top margin instead. The dimension comes in pixels and is
        // truncated to int.
        if (!hasMultipleAccounts) {
            if (operationsLayout != null) {
                if (operationsLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) operationsLayout.getLayoutParams();
                    int marginTopDP = (int) getResources().getDimension(R.dimen.lastop_epargnemono_margintop);
                    layoutParams.setMargins(layoutParams.leftMargin, marginTopDP, layoutParams.rightMargin, layoutParams.bottomMargin);
                    operationsLayout.setLayoutParams(layoutParams);

                } else if (operationsLayout.getLayoutParams() instanceof ViewGroup.LayoutParams) {
                    FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) operationsLayout.getLayoutParams();
                    int marginTopDP = (int) getResources().getDimension(R.dimen.lastop_epargnemono_margintop);
                    frameLayoutParams.setMargins(frameLayoutParams.leftMargin, marginTopDP, frameLayoutParams.rightMargin, frameLayoutParams.bottomMargin);
                    operationsLayout.setLayoutParams(frameLayoutParams);
                }
            }
        }
    }

    @Override
    public String getAccountNumber() {
        // Reads the account from the spinner position rather than the accountNumber field. It
        // returns null with no spinner or with both lists empty.
        if (accountSpinner != null) {
            if (savingsAccounts.size() > 0) {
                int selectedPosition = accountSpinner.getSelectedItemPosition();
                SavingsAccountDTO selectedAccount = savingsAccounts.get(selectedPosition);
                return selectedAccount.getAccountNumber();
            } else if (credits.size() > 0 ) {
                int selectedPosition = accountSpinner.getSelectedItemPosition();
                UserCredit selectedAccount = credits.get(selectedPosition);
                return selectedAccount.getAccountNumber();
            }
        }
        return null;
    }

    @Override
    public String getAccountProductType() {
        return accountType;
    }

    @Override
    public int getItemsSize() {
        // The integer resource sets both the pool size and the maximum number of rows shown.
        return getResources().getInteger(R.integer.tdbTabletNumberOfLastOps);
    }

    @Override
    public int getListItemLayout() {
        return R.layout.tdb_epargne_lastop_item;
    }

    /* *********** Public Methods Helper *********** */

    public void setSavingsAccounts(ArrayList<SavingsAccountDTO> savingsAccounts) {
        // Null becomes an empty list. The list is sorted in place, so the caller's list is
        // reordered too, and spinner positions follow this sorted order.
        if (savingsAccounts == null) savingsAccounts = new ArrayList<>();

        this.savingsAccounts = savingsAccounts;
        this.credits = new ArrayList<>();
        Collections.sort(this.savingsAccounts);
        this.hasMultipleAccounts = savingsAccounts.size() > 1;
    }

    public void setCredits(ArrayList<UserCredit> credits) {
        // accountType is preset to CECP, so credit loading and formatting apply before any
        // selection.
        this.accountType = ProductHelper.ProductType.CECP.toString();
        if (credits == null) credits = new ArrayList<>();

        this.credits = credits;
        this.savingsAccounts = new ArrayList<>();
        this.hasMultipleAccounts = credits.size() > 1;
    }

    private void showResult(AbstractDTO dto) {

        // if dto is null, we need to flip to nothing to show button for no operations
        if (dto != null) {

            // When checkDto rejects the result, nothing is filled, but the loading overlay is
            // still hidden below.
            if (checkDto(dto)) {

                LastOpsDTO lastOpDTO;
                // A DTO that is not a LastOpsDTO is treated as a SoldesEtOpDTO that carries one.
                if (dto instanceof LastOpsDTO) {
                    lastOpDTO = (LastOpsDTO) dto;
                } else {
                    lastOpDTO = ((SoldesEtOpDTO) dto).getLastOpsDTO();
                }
                // A non-null message is treated as an error code: the empty child is shown, the
                // rows are cleared and the message appears in a popup.
                String respErrorCode = dto.getMessage();
                if(respErrorCode == null) {
                    // The flag is cleared before showLastOperations runs, so that call already
                    // applies the single-account margin.
                    if ((savingsAccounts.size() <= 1) && (credits.size() <= 1)){
                        hasMultipleAccounts = false ;
                        accountSpinner.setVisibility(View.GONE);
                    }
                    showLastOperations(lastOpDTO.getLastOperations());
                    if (lastOpDTO.getLastOperations().isEmpty()) {
                        viewFlipper.setDisplayedChild(2);
                    } else {
                        viewFlipper.setDisplayedChild(1);
                    }
                } else {
                    viewFlipper.setDisplayedChild(2);
                    showLastOperations(null);
                    if (null != respErrorCode){
                        DialogHelper.showPopinMessage(activity, respErrorCode);
                    }
                }
            }
        } else {
            viewFlipper.setDisplayedChild(2);
            showLastOperations(null);
        }

        hideLoadingLayout();
        showLoading();
    }

    public final void updateSpinnerVisibility() {
        // Only called after onCreateView has checked that accountSpinner is non-null.
        accountSpinner.setVisibility(hasMultipleAccounts ? View.VISIBLE : View.GONE);
    }

    public final void createItemViews() {
        // Rows start invisible until showLastOperations fills them.
        itemViews = new ArrayList<>();
        int size = getItemsSize();
        for(int i=0; i < size; i++) {
            View itemView = inflater.inflate(getListItemLayout(), null, false);
            LastOpViewHolder holder = new LastOpViewHolder();
            holder.amountView = itemView.findViewById(R.id.amount);
            holder.dateView = itemView.findViewById(R.id.date);
            holder.titleView = itemView.findViewById(R.id.title);
            holder.typeView = itemView.findViewById(R.id.type);
            itemView.setTag(holder);
            itemViews.add(itemView);
            itemView.setVisibility(View.INVISIBLE);
            operationsLayout.addView(itemView);
            LinearLayout.LayoutParams params;
            // Layout params are read after addView, because inflating with a null root leaves none
            // and the parent supplies them when the row is added.
            params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            int marginBottomDP = (int) getResources().getDimension(R.dimen.margin_bottom_3);
            if (params != null) {
                params.setMargins(0, 0, 0, marginBottomDP);
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dashboard_lastop_epargne_fragment;
    }

}
