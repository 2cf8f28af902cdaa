/*
 * Binds the dialog_current_code_secret layout to typed references. bind requires five children
 * under a ConstraintLayout root: a cancel text, a button, a close image, a text and a title. The
 * inflate overloads build the view tree and then defer to bind. Callers get back the root, the
 * cancel text, the button and the close image, usually to wire click handling for the dialog.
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

public final class DialogCurrentCodeSecretBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final TextView cancelText;

    public final Button dialogCurrentCodeSecretButton;

    public final ImageView dialogCurrentCodeSecretClose;

    public DialogCurrentCodeSecretBinding(ConstraintLayout root, TextView cancelText, Button dialogCurrentCodeSecretButton, ImageView dialogCurrentCodeSecretClose, TextView dialogCurrentCodeSecretText, TextView dialogCurrentCodeSecretTitle) {
        this.root = root;
        this.cancelText = cancelText;
        this.dialogCurrentCodeSecretButton = dialogCurrentCodeSecretButton;
        this.dialogCurrentCodeSecretClose = dialogCurrentCodeSecretClose;
    }

    /**
     * The cancelText field is filled from the view with id R.id.cancelTextView. The search order
     * is cancelTextView, button, close image, text, title, and i tracks the current id for the
     * error message. The root is cast to ConstraintLayout only after all five are found. A root of
     * another type therefore gives a ClassCastException, not the missing-view message.
     */
    public static DialogCurrentCodeSecretBinding bind(View rootView) {
        int i = R.id.cancelTextView;
        TextView textView1 = rootView.findViewById(R.id.cancelTextView);
        if (textView1 != null) {
            i = R.id.dialogCurrentCodeSecretButton;
            Button button = rootView.findViewById(R.id.dialogCurrentCodeSecretButton);
            if (button != null) {
                i = R.id.dialogCurrentCodeSecretClose;
                ImageView imageView = rootView.findViewById(R.id.dialogCurrentCodeSecretClose);
                if (imageView != null) {
                    i = R.id.dialogCurrentCodeSecretText;
                    TextView textView2 = rootView.findViewById(R.id.dialogCurrentCodeSecretText);
                    if (textView2 != null) {
                        i = R.id.dialogCurrentCodeSecretTitle;
                        TextView textView3 = rootView.findViewById(R.id.dialogCurrentCodeSecretTitle);
                        if (textView3 != null)
                            return new DialogCurrentCodeSecretBinding((ConstraintLayout)rootView, textView1, button, imageView, textView2, textView3);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * This overload has no parent, so the inflater does not apply the layout_* attributes set on
     * the layout's root element. That suits a dialog whose window sets the size.
     */
    public static DialogCurrentCodeSecretBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater returns the layout root because attach is false; addView then attaches it only
     * on request. A true flag needs a non-null parent.
     */
    public static DialogCurrentCodeSecretBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_current_code_secret, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
