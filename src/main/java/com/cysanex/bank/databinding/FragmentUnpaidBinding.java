/*
 * Gives typed access to the views of the fragment_unpaid layout. inflate builds the tree and
 * passes its root to bind. bind requires four child views, a button, a content text, an info icon
 * and a title, and returns a binding only when all four are found. Otherwise it throws, naming the
 * first that is missing. Of the child views, only the button is kept as a field.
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

public final class FragmentUnpaidBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final Button unpaidButton;

    public FragmentUnpaidBinding(ConstraintLayout rootView, ConstraintLayout containerContent, Button button, TextView contentText, ImageView infoIcon, TextView text) {
        this.rootView = rootView;
        this.unpaidButton = button;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static FragmentUnpaidBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so the returned view is the ConstraintLayout root that bind
        // expects; if attachToParent is true, parent must be non-null for the addView below.
        View root = inflater.inflate(R.layout.fragment_unpaid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentUnpaidBinding bind(View rootView) {
        // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException before any missing child could be reported.
        ConstraintLayout containerContent = (ConstraintLayout) rootView;
        // i follows the lookup order button, content, info icon, title; e.g. with the button found
        // and unpaidContent missing, the message names unpaidContent.
        int i = R.id.unpaidButton;
        Button button = (Button) rootView.findViewById(i);
        if (button != null) {
            i = R.id.unpaidContent;
            TextView unpaidContent = (TextView) rootView.findViewById(i);
            if (unpaidContent != null) {
                i = R.id.unpaidInfoIcon;
                ImageView unpaidInfoIcon = (ImageView) rootView.findViewById(i);
                if (unpaidInfoIcon != null) {
                    i = R.id.unpaidTitle;
                    TextView unpaidTitle = (TextView) rootView.findViewById(i);
                    if (unpaidTitle != null) {
                        // The same root object is passed both as the binding root and as the
                        // container, because the layout root is itself that container.
                        return new FragmentUnpaidBinding(containerContent, containerContent, button, unpaidContent, unpaidInfoIcon, unpaidTitle);
                    }
                }
            }
        }
        // Turns the failing ID into its "package:type/entry" name for the exception.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
