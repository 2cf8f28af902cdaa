/*
 * Binds a dashboard loan item: inflate loads R.layout.item_dashboard_loan, and bind looks up an
 * icon, a description, a ConstraintLayout container, a remaining text and a title, in that order.
 * The texts, the container and the FrameLayout root are stored; the icon must be present but is
 * not exposed.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class DashboardLoanItemBinding implements ViewBinding {
    public final TextView loanDescription;
    public final ConstraintLayout loanLayout;
    public final TextView loanRemaining;
    public final TextView loanTitle;
    public final FrameLayout root;

    /**
     * frameLayout and frameLayout2 are the same root view as bind passes them; only the first is
     * stored.
     */
    public DashboardLoanItemBinding(FrameLayout frameLayout, ImageView imageView, TextView textView, ConstraintLayout constraintLayout, TextView textView2, FrameLayout frameLayout2, TextView textView3) {
        this.root = frameLayout;
        this.loanDescription = textView;
        this.loanLayout = constraintLayout;
        this.loanRemaining = textView2;
        this.loanTitle = textView3;
    }

    @Override
    public FrameLayout getRoot() {
        return this.root;
    }

    public static DashboardLoanItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_dashboard_loan, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Each check must pass before the next ID is tried, so if two IDs are missing, the exception
     * reports the one that comes earlier in this order.
     */
    public static DashboardLoanItemBinding bind(View view) {
        int i = R.id.itemDashboardIcon;
        ImageView imageView = (ImageView) view.findViewById(i);
        if (imageView != null) {
            i = R.id.itemDashboardLoanDescription;
            TextView textView = (TextView) view.findViewById(i);
            if (textView != null) {
                i = R.id.itemDashboardLoanLayout;
                ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(i);
                if (constraintLayout != null) {
                    i = R.id.itemDashboardLoanRemaining;
                    TextView textView2 = (TextView) view.findViewById(i);
                    if (textView2 != null) {
                        // The root is cast before the title lookup. A root that is not a
                        // FrameLayout therefore throws ClassCastException even when the title
                        // exists, while a missing title under a FrameLayout root throws the
                        // NullPointerException below.
                        FrameLayout frameLayout = (FrameLayout) view;
                        i = R.id.itemDashboardLoanTitle;
                        TextView textView3 = (TextView) view.findViewById(i);
                        if (textView3 != null) {
                            return new DashboardLoanItemBinding(frameLayout, imageView, textView, constraintLayout, textView2, frameLayout, textView3);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
