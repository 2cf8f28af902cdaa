/*
 * Wraps the item_radio_button layout, whose ConstraintLayout root holds one required RadioButton.
 * inflate and bind share the single lookup, and a missing button surfaces as a
 * NullPointerException naming its id.
 */
package com.galneria.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galneria.ui.UiIdRes;
import com.galneria.ui.UiLayoutRes;

public final class ItemRadioButtonBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RadioButton itemRadioButtonRadioButton;

    public ItemRadioButtonBinding(ConstraintLayout rootView, RadioButton itemRadioButtonRadioButton) {
        this.rootView = rootView;
        this.itemRadioButtonRadioButton = itemRadioButtonRadioButton;
    }
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
    public static ItemRadioButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null because addView is called on it. When
        // it is false, the new root is returned unattached but with layout parameters generated
        // from parent.
        View root = inflater.inflate(UiLayoutRes.item_radio_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public static ItemRadioButtonBinding bind(View rootView) {
        int id = UiIdRes.itemRadioButtonRadioButton;
        // There is only one lookup, so the exception can only ever name
        // itemRadioButtonRadioButton.
        RadioButton itemRadioButtonRadioButton = (RadioButton)rootView.findViewById(id);
        if (itemRadioButtonRadioButton != null) {
            return new ItemRadioButtonBinding((ConstraintLayout)rootView, itemRadioButtonRadioButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
