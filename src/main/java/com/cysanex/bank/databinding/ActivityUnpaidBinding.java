/*
 * Binds the unpaid activity layout to Java references: inflate loads R.layout.activity_unpaid and
 * hands the view tree to bind, which looks up seven required child views by ID and fails as soon
 * as one is absent. Only the root ConstraintLayout is kept as a field, so callers reach the other
 * views through getRoot().
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.cysanex.bank.components.messagebox.MessageBox;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityUnpaidBinding implements ViewBinding {
    public final ConstraintLayout root;

    /**
     * Receives every child view that bind found but keeps only the root; the other arguments are
     * not stored.
     */
    public ActivityUnpaidBinding(ConstraintLayout rootView, AppBarLayout appBarLayout, LinearLayout linearLayout, ImageView imageView, TextView textView, MessageBox messageBox2, LinearLayout linearLayout2, MaterialToolbar materialToolbar) {
        this.root = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a
     * container.
     */
    public static ActivityUnpaidBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityUnpaidBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup lets the inflater build layout params from the parent, and false stops
        // it from attaching. Attachment is done explicitly below, so bind always receives the
        // inflated root rather than the parent that inflate would otherwise return.
        View inflate = layoutInflater.inflate(R.layout.activity_unpaid, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * i is set before each lookup, so when a lookup returns null, i still holds that ID and the
     * exception names the first missing view in lookup order. The root must itself be a
     * ConstraintLayout, or the cast throws ClassCastException.
     */
    public static ActivityUnpaidBinding bind(View view) {
        int i = R.id.appBar;
        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(i);
        if (appBarLayout != null) {
            i = R.id.banner;
            LinearLayout linearLayout = (LinearLayout) view.findViewById(i);
            if (linearLayout != null) {
                i = R.id.bannerIconView;
                ImageView imageView = (ImageView) view.findViewById(i);
                if (imageView != null) {
                    i = R.id.bannerTextView;
                    TextView textView = (TextView) view.findViewById(i);
                    if (textView != null) {
                        i = R.id.message_box;
                        MessageBox messageBox2 = (MessageBox) view.findViewById(i);
                        if (messageBox2 != null) {
                            i = R.id.spinner;
                            LinearLayout linearLayout2 = (LinearLayout) view.findViewById(i);
                            if (linearLayout2 != null) {
                                i = R.id.toolbar;
                                MaterialToolbar materialToolbar = (MaterialToolbar) view.findViewById(i);
                                if (materialToolbar != null) {
                                    return new ActivityUnpaidBinding((ConstraintLayout) view, appBarLayout, linearLayout, imageView, textView, messageBox2, linearLayout2, materialToolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. getResourceName turns the int ID into its
        // package:type/entry name, so a missing toolbar produces a message ending in id/toolbar.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
