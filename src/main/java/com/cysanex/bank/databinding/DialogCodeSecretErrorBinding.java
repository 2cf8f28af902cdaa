/*
 * Binds the dialog_code_secret_error layout to typed view references. bind finds four child views
 * by id under a ConstraintLayout root and throws if any is absent. Both inflate overloads build
 * the view tree, may add it to a parent, and then hand it to bind. The result keeps the root, the
 * cancel text and the button so callers can attach listeners.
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

public final class DialogCodeSecretErrorBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final TextView cancelText;

    public final Button dialogCodeSecretButton;

    public DialogCodeSecretErrorBinding(ConstraintLayout root, TextView cancelText, Button dialogCodeSecretButton, TextView dialogCodeSecretText, TextView dialogCodeSecretTitle) {
        this.root = root;
        this.cancelText = cancelText;
        this.dialogCodeSecretButton = dialogCodeSecretButton;
    }

    /**
     * Children are checked in a fixed order: cancelText, button, text, title. i always holds the
     * id being searched, so the exception names the first view that is missing. For example, if
     * cancelText is found but the button is not, i is still R.id.dialogCodeSecretButton when
     * control falls through to the throw.
     */
    public static DialogCodeSecretErrorBinding bind(View rootView) {
        int i = R.id.cancelText;
        TextView textView1 = rootView.findViewById(R.id.cancelText);
        if (textView1 != null) {
            i = R.id.dialogCodeSecretButton;
            Button button = rootView.findViewById(R.id.dialogCodeSecretButton);
            if (button != null) {
                i = R.id.dialogCodeSecretText;
                TextView textView2 = rootView.findViewById(R.id.dialogCodeSecretText);
                if (textView2 != null) {
                    i = R.id.dialogCodeSecretTitle;
                    TextView textView3 = rootView.findViewById(R.id.dialogCodeSecretTitle);
                    if (textView3 != null)
                        return new DialogCodeSecretErrorBinding((ConstraintLayout)rootView, textView1, button, textView2, textView3);
                }
            }
        }
        // getResourceName returns the qualified "package:id/entry" form, so the message shows the
        // full resource name rather than a raw integer.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static DialogCodeSecretErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent with attach set to false lets the inflater build layout params that suit
     * parent while still returning the inflated view itself, which bind needs as its root. Setting
     * attachToParent to true with a null parent throws NullPointerException at addView.
     */
    public static DialogCodeSecretErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_code_secret_error, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
