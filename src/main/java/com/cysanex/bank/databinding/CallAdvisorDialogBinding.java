/*
 * Binds the call-advisor dialog layout: inflate or inflateWithParent loads
 * R.layout.dialog_call_advisor and passes the tree to bind. bind requires a title TextView and an
 * ImageView before it builds the binding, and only the root and the title are exposed as fields.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class CallAdvisorDialogBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView titleText;

    /**
     * The ImageView argument is checked for presence by bind but is not kept.
     */
    public CallAdvisorDialogBinding(ConstraintLayout rootView, TextView textView, ImageView imageView) {
        this.root = rootView;
        this.titleText = textView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static CallAdvisorDialogBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithParent(layoutInflater, null, false);
    }

    /**
     * Inflates against viewGroup to get layout params without attaching, then adds the root itself
     * only when attachToParent is true, so bind always gets the layout root.
     */
    public static CallAdvisorDialogBinding inflateWithParent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.dialog_call_advisor, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * i is updated before each lookup, so a null result leaves i at the missing ID, which the
     * exception reports by resource name.
     */
    public static CallAdvisorDialogBinding bind(View view) {
        int i = R.id.dialogCallAdvisorTitle;
        TextView textView = (TextView) view.findViewById(i);
        if (textView != null) {
            i = R.id.dialogCallAdvisorVad;
            ImageView imageView = (ImageView) view.findViewById(i);
            if (imageView != null) {
                return new CallAdvisorDialogBinding((ConstraintLayout) view, textView, imageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
