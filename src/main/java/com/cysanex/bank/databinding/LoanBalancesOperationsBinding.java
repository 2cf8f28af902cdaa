/*
 * Binds the fragment_loan_balances_operations layout to typed references for a loan screen. bind
 * looks up nine children: an empty-state text, two recycler views, a date text, a ConstraintLayout
 * block for the last operations and four LabelValueView rows. It throws as soon as one is missing.
 * inflate builds the layout and defers to bind. Every child is kept as a field, so callers can
 * fill the amounts, attach adapters to both lists and toggle the empty-state text.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.core.widget.NestedScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.cysanex.bank.common.view.LabelValueView;

/**
 * Binding for fragment_loan_balances_operations. Unlike most bindings here, the root is a
 * NestedScrollView, so bind throws ClassCastException when given any other root.
 */
public final class LoanBalancesOperationsBinding implements ViewBinding {
    public final NestedScrollView root;

    /**
     * This field is filled from the view with id R.id.lastOpsEmptyTextView.
     */
    public final TextView lastOpsEmptyText;

    public final LabelValueView loanBOAmountRefoundedToDate;

    public final RecyclerView loanBOCreditDetailRecyclerView;

    public final TextView loanBODate;

    public final RecyclerView loanBOLastOPRecyclerView;

    public final ConstraintLayout loanBOLastOp;

    public final LabelValueView loanBOMonthlyInstalment;

    public final LabelValueView loanBONextPaymentDate;

    public final LabelValueView loanBOremainingAmount;

    public LoanBalancesOperationsBinding(NestedScrollView root, TextView lastOpsEmptyText, LabelValueView loanBOAmountRefoundedToDate, RecyclerView loanBOCreditDetailRecyclerView, TextView loanBODate, RecyclerView loanBOLastOPRecyclerView, ConstraintLayout loanBOLastOp, LabelValueView loanBOMonthlyInstalment, LabelValueView loanBONextPaymentDate, LabelValueView loanBOremainingAmount) {
        this.root = root;
        this.lastOpsEmptyText = lastOpsEmptyText;
        this.loanBOAmountRefoundedToDate = loanBOAmountRefoundedToDate;
        this.loanBOCreditDetailRecyclerView = loanBOCreditDetailRecyclerView;
        this.loanBODate = loanBODate;
        this.loanBOLastOPRecyclerView = loanBOLastOPRecyclerView;
        this.loanBOLastOp = loanBOLastOp;
        this.loanBOMonthlyInstalment = loanBOMonthlyInstalment;
        this.loanBONextPaymentDate = loanBONextPaymentDate;
        this.loanBOremainingAmount = loanBOremainingAmount;
    }

    /**
     * The nine lookups run in a fixed order: the empty text first and loanBOremainingAmount last.
     * i is set just before each one, so the thrown message names the first id that returns null.
     * For example, if the first five lookups succeed but loanBOLastOp is absent, i is
     * R.id.loanBOLastOp at the throw. The root cast happens only after all nine are found.
     */
    public static LoanBalancesOperationsBinding bind(View rootView) {
        int i = R.id.lastOpsEmptyTextView;
        TextView textView = rootView.findViewById(R.id.lastOpsEmptyTextView);
        if (textView != null) {
            i = R.id.loanBOAmountRefoundedToDate;
            LabelValueView labelValueView1 = rootView.findViewById(R.id.loanBOAmountRefoundedToDate);
            if (labelValueView1 != null) {
                i = R.id.loanBOCreditDetailRecyclerView;
                RecyclerView recyclerView1 = rootView.findViewById(R.id.loanBOCreditDetailRecyclerView);
                if (recyclerView1 != null) {
                    i = R.id.loanBODate;
                    TextView textView1 = rootView.findViewById(R.id.loanBODate);
                    if (textView1 != null) {
                        i = R.id.loanBOLastOPRecyclerView;
                        RecyclerView recyclerView2 = rootView.findViewById(R.id.loanBOLastOPRecyclerView);
                        if (recyclerView2 != null) {
                            i = R.id.loanBOLastOp;
                            // The generic findViewById result is cast to ConstraintLayout here. A
                            // view of a different class under this id throws ClassCastException
                            // instead of being treated as missing. The same holds for the
                            // LabelValueView and RecyclerView lookups.
                            ConstraintLayout constraintLayout = rootView.findViewById(R.id.loanBOLastOp);
                            if (constraintLayout != null) {
                                i = R.id.loanBOMonthlyInstalment;
                                LabelValueView labelValueView2 = rootView.findViewById(R.id.loanBOMonthlyInstalment);
                                if (labelValueView2 != null) {
                                    i = R.id.loanBONextPaymentDate;
                                    LabelValueView labelValueView3 = rootView.findViewById(R.id.loanBONextPaymentDate);
                                    if (labelValueView3 != null) {
                                        i = R.id.loanBOremainingAmount;
                                        LabelValueView labelValueView4 = rootView.findViewById(R.id.loanBOremainingAmount);
                                        if (labelValueView4 != null)
                                            return new LoanBalancesOperationsBinding((NestedScrollView)rootView, textView, labelValueView1, recyclerView1, textView1, recyclerView2, constraintLayout, labelValueView2, labelValueView3, labelValueView4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the qualified "package:id/entry" form of the id left in i, so the
        // message shows the name rather than the integer.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Passing parent with attach false lets the inflater apply layout params for parent while
     * returning the scroll view itself for bind. addView then attaches it only on request, which
     * needs a non-null parent.
     */
    public static LoanBalancesOperationsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_loan_balances_operations, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public NestedScrollView getRoot() {
        return this.root;
    }
}
