/*
 * Binds the express-finance success screen: inflate loads
 * R.layout.fragment_express_finance_success, and bind requires a finish button, a subtitle, a
 * success image and a title. Only the finish button and the ConstraintLayout root are kept as
 * fields.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class ExpressFinanceSuccessFragmentBinding implements ViewBinding {
    public final Button finishButton;
    public final ConstraintLayout root;

    /**
     * The text and image arguments are required by bind but are dropped here.
     */
    public ExpressFinanceSuccessFragmentBinding(ConstraintLayout rootView, Button button, TextView textView, ImageView imageView, TextView textView2) {
        this.root = rootView;
        this.finishButton = button;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Attaches to viewGroup only when asked, and only after inflation, so the returned binding
     * always wraps the fragment's own root.
     */
    public static ExpressFinanceSuccessFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_express_finance_success, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Checks the same four IDs, in the same order, as the last four lookups of the error binding.
     * A layout that satisfies this binding could still fail the error binding, whose first check
     * is expressFinanceErrorVadImageView.
     */
    public static ExpressFinanceSuccessFragmentBinding bind(View view) {
        int i = R.id.expressFinanceFinishButton;
        Button button = (Button) view.findViewById(i);
        if (button != null) {
            i = R.id.expressFinanceSubtitleTextView;
            TextView textView = (TextView) view.findViewById(i);
            if (textView != null) {
                i = R.id.expressFinanceSuccessImageView;
                ImageView imageView = (ImageView) view.findViewById(i);
                if (imageView != null) {
                    i = R.id.expressFinanceTitleTextView;
                    TextView textView2 = (TextView) view.findViewById(i);
                    if (textView2 != null) {
                        return new ExpressFinanceSuccessFragmentBinding((ConstraintLayout) view, button, textView, imageView, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
