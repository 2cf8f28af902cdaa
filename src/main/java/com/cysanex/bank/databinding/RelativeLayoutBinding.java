/*
 * Wraps a view already known to be a RelativeLayout. There are no child lookups, and both fields
 * point to that same root view.
 */
package com.cysanex.bank.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class RelativeLayoutBinding implements ViewBinding {
    public final RelativeLayout root;

    public final RelativeLayout rootLayout;

    public RelativeLayoutBinding(RelativeLayout root, RelativeLayout rootLayout) {
        this.root = root;
        this.rootLayout = rootLayout;
    }

    public static RelativeLayoutBinding bind(View rootView) {
        // A null rootView throws NullPointerException with the message "rootView". A non-null view
        // that is not a RelativeLayout throws ClassCastException at the cast on the next line.
        Objects.requireNonNull(rootView, "rootView");
        RelativeLayout relativeLayout = (RelativeLayout)rootView;
        return new RelativeLayoutBinding(relativeLayout, relativeLayout);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.root;
    }
}
