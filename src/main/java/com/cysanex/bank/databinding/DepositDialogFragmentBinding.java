/*
 * Binds the deposit dialog layout: inflate delegates to inflateWithParent, which loads
 * R.layout.deposit_dialog_fragment and hands the tree to bind. bind requires a buttons container
 * plus cancel, continue, description and title texts. The binding exposes the four texts and the
 * ConstraintLayout root.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class DepositDialogFragmentBinding implements ViewBinding {
    public final TextView cancelText;
    public final TextView continueText;
    public final TextView descriptionText;
    public final ConstraintLayout root;
    public final TextView titleText;

    /**
     * The second ConstraintLayout is the buttons container; bind checks that it exists, but it is
     * not stored.
     */
    public DepositDialogFragmentBinding(ConstraintLayout rootView, ConstraintLayout constraintLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.root = rootView;
        this.cancelText = textView;
        this.continueText = textView2;
        this.descriptionText = textView3;
        this.titleText = textView4;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Delegates with a null parent and no attachment, which gives an unparented root without
     * parent layout params.
     */
    public static DepositDialogFragmentBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    /**
     * Inflation never attaches directly. Adding the view afterward keeps the return value as the
     * dialog root, which bind needs for its cast and lookups.
     */
    public static DepositDialogFragmentBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.deposit_dialog_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * IDs are checked in the order buttons, cancel, continue, text, title. i tracks the current
     * ID, so the thrown message names the first view that is absent.
     */
    public static DepositDialogFragmentBinding bind(View view) {
        int i = R.id.buttons;
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(i);
        if (constraintLayout != null) {
            i = R.id.dialogDepositCancel;
            TextView textView = (TextView) view.findViewById(i);
            if (textView != null) {
                i = R.id.dialogDepositContinue;
                TextView textView2 = (TextView) view.findViewById(i);
                if (textView2 != null) {
                    i = R.id.dialogDepositText;
                    TextView textView3 = (TextView) view.findViewById(i);
                    if (textView3 != null) {
                        i = R.id.dialogDepositTitle;
                        TextView textView4 = (TextView) view.findViewById(i);
                        if (textView4 != null) {
                            return new DepositDialogFragmentBinding((ConstraintLayout) view, constraintLayout, textView, textView2, textView3, textView4);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
