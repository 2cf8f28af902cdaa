/*
 * Shows the dashboard's loyalty block: whether the user has a loyalty programme and, if so, its
 * balance. Tapping the block opens the loyalty screen. The flag and balance arrive as optional
 * Bundle arguments built by newInstance and are read back in onCreate. onCreateView then inflates
 * the layout and calls updateViews, which sets each child view's visibility from them. The flag
 * has three states: null means unknown, false means no programme, and true means a programme with
 * a balance.
 */
package com.cysanex.bank.dashboard.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cysanex.bank.R;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.helper.AppInfoHelper;
import com.cysanex.bank.common.utils.DateUtils;
import com.cysanex.bank.common.utils.MoneyUtils;

import java.util.Date;

public class LoyaltyFragment extends Fragment implements View.OnClickListener {
    public View rootView, noLoyaltyView, thinkView, noResultView, titleView;
    public TextView dateView, balanceView;
    public ImageView chevronView;

    /**
     * Null keeps the no-result view and hides the other views, and onClick also ignores taps while
     * the flag is null.
     */
    public Boolean hasLoyalty = null;
    public String balance;


    /**
     * Only non-null values are put in the Bundle, so onCreate can use containsKey to tell a given
     * value from an absent one. When both values are null, no arguments are set at all.
     */
    public static LoyaltyFragment newInstance(final Boolean hasFidelite, final String soldeFidelite) {

        final LoyaltyFragment fragment = new LoyaltyFragment();
        Bundle args = null;
        if (hasFidelite != null) {
            args = new Bundle();
            args.putBoolean("has_fidelite", hasFidelite);
        }
        if (soldeFidelite != null) {
            if (args == null) {
                args = new Bundle();
            }
            args.putString("solde_fidelite", soldeFidelite);
        }
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        if (getArguments() != null) {
            if (getArguments().containsKey("has_fidelite")) {
                hasLoyalty = getArguments().getBoolean("has_fidelite");
            }
            if (getArguments().containsKey("solde_fidelite")) {
                balance = getArguments().getString("solde_fidelite");
            }
        }

        super.onCreate(savedInstanceState);
    }

    /**
     * Initialisation de la vue
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fidelite_fragment, container, false);
        rootView.setOnClickListener(this);

        noLoyaltyView = rootView.findViewById(R.id.no_fidelite_textview);
        dateView = (TextView) rootView.findViewById(R.id.date_textview);
        thinkView = rootView.findViewById(R.id.think_textview);
        balanceView = (TextView) rootView.findViewById(R.id.solde);
        noResultView = rootView.findViewById(R.id.noresult_textview);
        titleView = rootView.findViewById(R.id.fidelite_title);
        chevronView = (ImageView) rootView.findViewById(R.id.chevron);

        updateViews();

        return rootView;
    }

    /**
     * On phones the chevron becomes invisible and unclickable; on tablets it keeps its layout
     * state. Within this class it is called only in the unknown state.
     */
    public final void hideChevronIfNotAllowed() {
        if (!AppInfoHelper.isTablet()) {
            chevronView.setVisibility(View.INVISIBLE);
            chevronView.setClickable(false);
        }
    }

    public final void notifyLoyaltyAction() {
        onLoyaltyAction();
    }

    public final void updateViews() {
        if (hasLoyalty == null) {
            hideChevronIfNotAllowed();

            if (noLoyaltyView != null) {
                noLoyaltyView.setVisibility(View.GONE);
            }
            if (dateView != null) {
                dateView.setVisibility(View.GONE);
            }
            if (thinkView != null) {
                thinkView.setVisibility(View.GONE);
            }
            if(balanceView != null) {
                balanceView.setVisibility(View.GONE);
            }
        } else {
            if (noResultView != null) {
                noResultView.setVisibility(View.GONE);
            }
            if (hasLoyalty) {
                if (noLoyaltyView != null) {
                    noLoyaltyView.setVisibility(View.GONE);
                }
                // A missing balance counts as 0, and a non-numeric string makes Float.parseFloat
                // throw NumberFormatException. For example, "0" or "-3.5" take the zero branch,
                // while "12.5" takes the dated branch.
                final float fBalance = this.balance != null ? Float.parseFloat(this.balance) : 0;
                if (fBalance <= 0) {
                    if (dateView != null) {
                        dateView.setVisibility(View.GONE);
                    }
                    if (balanceView != null) {
                        balanceView.setVisibility(View.VISIBLE);
                        balanceView.setText(R.string.zero_euro);
                    }
                    if(titleView != null) {
                        // Sets the title's layout weight to 2; the cast throws if the title's
                        // parent is not a LinearLayout.
                        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)titleView.getLayoutParams();
                        layoutParams.weight = 2;
                        titleView.setLayoutParams(layoutParams);
                    }
                } else {
                    if (dateView != null) {
                        final Date today = new Date();
                        // The date shown is the device's current date, formatted with DateUtils'
                        // longYearFrDateFormat rather than taken from the balance.
                        final String date = DateUtils.formatDate(DateUtils.getInstance(getActivity()).longYearFrDateFormat, today);
                        dateView.setVisibility(View.VISIBLE);
                        dateView.setText(String.format(getString(R.string.fidelite_bloc_date), date));
                    }
                    if (thinkView != null) {
                        thinkView.setVisibility(View.GONE);
                    }
                    if (balanceView != null) {
                        balanceView.setVisibility(View.VISIBLE);
                        final String euro = getResources().getString(R.string.txt_euro);
                        // The raw balance string is formatted by MoneyUtils, then a space and the
                        // euro text resource are appended.
                        final String formattedBalance = MoneyUtils.formatAmount(balance) + " " + euro;
                        balanceView.setText(formattedBalance);
                    }
                }
            } else {
                if(noLoyaltyView != null) {
                    noLoyaltyView.setVisibility(View.VISIBLE);
                }
                if (dateView != null) {
                    dateView.setVisibility(View.GONE);
                }
                if (thinkView != null) {
                    thinkView.setVisibility(View.GONE);
                }
                if(balanceView != null) {
                    balanceView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(final View v) {
        // notifyLoyaltyAction runs the onLoyaltyAction hook first, and then the activity, which
        // must be a BaseActivity, opens the loyalty screen.
        if ((hasLoyalty != null) && (v == rootView)) {
            notifyLoyaltyAction();
            ((BaseActivity) requireActivity()).openFidelity();
        }
    }

    /**
     * Empty hook called on each accepted click; a subclass can override it to react before the
     * loyalty screen opens.
     */
    public void onLoyaltyAction() {
    }
}
