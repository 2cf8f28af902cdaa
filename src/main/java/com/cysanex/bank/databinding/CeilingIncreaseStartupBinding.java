/*
 * Wraps the startup screen's layout. Its only requirement is that the root be a LinearLayout; no
 * child views are looked up or exposed.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class CeilingIncreaseStartupBinding implements ViewBinding {

    @NonNull
    public final LinearLayout root;

    public CeilingIncreaseStartupBinding(@NonNull LinearLayout rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    public static CeilingIncreaseStartupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ceiling_increase_startup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CeilingIncreaseStartupBinding bind(@NonNull View rootView) {
        // A null root fails here with the message "rootView" rather than later inside the cast or
        // constructor.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException.
        return new CeilingIncreaseStartupBinding((LinearLayout) rootView);
    }
}
