/*
 * Binds the express-finance confirmation screen: inflate loads
 * R.layout.fragment_express_finance_confirmation, and bind requires a confirm button, a TableView,
 * a title text and a modify button. The binding exposes both buttons, the table and the
 * ConstraintLayout root; the title must exist but is not kept.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.galneria.ui.components.table.TableView;

public final class ExpressFinanceConfirmationFragmentBinding implements ViewBinding {
    public final Button confirmationButton;
    public final TableView confirmationTableView;
    public final Button modifyButton;
    public final ConstraintLayout root;

    /**
     * button becomes confirmationButton and button2 becomes modifyButton. Both are typed Button,
     * so swapping them in a call would still compile but would mix up the fields.
     */
    public ExpressFinanceConfirmationFragmentBinding(ConstraintLayout rootView, Button button, TableView tableView, TextView textView, Button button2) {
        this.root = rootView;
        this.confirmationButton = button;
        this.confirmationTableView = tableView;
        this.modifyButton = button2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static ExpressFinanceConfirmationFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_express_finance_confirmation, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Lookups run in the order confirm button, table, title, modify button. i always holds the ID
     * just searched, so the failure message names the first absent view.
     */
    public static ExpressFinanceConfirmationFragmentBinding bind(View view) {
        int i = R.id.expressFinanceConfirmationButton;
        Button button = (Button) view.findViewById(i);
        if (button != null) {
            i = R.id.expressFinanceConfirmationTableView;
            TableView tableView = (TableView) view.findViewById(i);
            if (tableView != null) {
                i = R.id.expressFinanceConfirmationTitle;
                TextView textView = (TextView) view.findViewById(i);
                if (textView != null) {
                    i = R.id.expressFinanceModifyButton;
                    Button button2 = (Button) view.findViewById(i);
                    if (button2 != null) {
                        return new ExpressFinanceConfirmationFragmentBinding((ConstraintLayout) view, button, tableView, textView, button2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
