/*
 * Binds the express-finance error screen: inflate loads R.layout.fragment_express_finance_error,
 * and bind looks up six child views in a fixed order. Only the finish button and the
 * ConstraintLayout root are stored; the other five must exist in the layout but are not exposed.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class ExpressFinanceErrorFragmentBinding implements ViewBinding {
    public final Button finishButton;
    public final ConstraintLayout root;

    /**
     * Seven parameters arrive but only the root and the Button are kept. The argument order
     * follows the lookup order in bind.
     */
    public ExpressFinanceErrorFragmentBinding(ConstraintLayout rootView, AppCompatImageView appCompatImageView, TextView textView, Button button, TextView textView2, ImageView imageView, TextView textView3) {
        this.root = rootView;
        this.finishButton = button;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static ExpressFinanceErrorFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_express_finance_error, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The last four IDs are the same R.id constants the success binding uses. Removing one of them
     * from this layout still compiles while another layout declares it, and fails only here at
     * runtime.
     */
    public static ExpressFinanceErrorFragmentBinding bind(View view) {
        int i = R.id.expressFinanceErrorVadImageView;
        AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(i);
        if (appCompatImageView != null) {
            i = R.id.expressFinanceErrorVadTextView;
            TextView textView = (TextView) view.findViewById(i);
            if (textView != null) {
                // The finish button is the third check. If it is missing after the two earlier
                // views are found, the exception names expressFinanceFinishButton.
                i = R.id.expressFinanceFinishButton;
                Button button = (Button) view.findViewById(i);
                if (button != null) {
                    i = R.id.expressFinanceSubtitleTextView;
                    TextView textView2 = (TextView) view.findViewById(i);
                    if (textView2 != null) {
                        i = R.id.expressFinanceSuccessImageView;
                        ImageView imageView = (ImageView) view.findViewById(i);
                        if (imageView != null) {
                            i = R.id.expressFinanceTitleTextView;
                            TextView textView3 = (TextView) view.findViewById(i);
                            if (textView3 != null) {
                                return new ExpressFinanceErrorFragmentBinding((ConstraintLayout) view, appCompatImageView, textView, button, textView2, imageView, textView3);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
