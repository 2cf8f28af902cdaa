/*
 * Binds view_loading_button, whose content is inflated into and attached to the given parent,
 * which then serves as the root. bind requires both a MaterialButton and a ProgressBar under that
 * root, and throws, naming the absent id, when either is missing.
 */
package com.galneria.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.galneria.ui.UiIdRes;
import com.galneria.ui.UiLayoutRes;
import com.google.android.material.button.MaterialButton;

import java.util.Objects;

public final class ViewLoadingButtonBinding implements ViewBinding {
    public final View rootView;
    public final MaterialButton loadingButtonButton;
    public final ProgressBar loadingButtonProgress;

    public ViewLoadingButtonBinding(View rootView, MaterialButton loadingButtonButton, ProgressBar loadingButtonProgress) {
        this.rootView = rootView;
        this.loadingButtonButton = loadingButtonButton;
        this.loadingButtonProgress = loadingButtonProgress;
    }
    @Override
    public View getRoot() {
        return this.rootView;
    }
    public static ViewLoadingButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches because parent is non-null. Its return value, which is
        // parent itself in that case, is not needed because bind is given parent directly.
        inflater.inflate(UiLayoutRes.view_loading_button, parent);
        return bind(parent);
    }
    public static ViewLoadingButtonBinding bind(View rootView) {
        int id = UiIdRes.loadingButtonButton;
        MaterialButton loadingButtonButton = (MaterialButton)rootView.findViewById(id);
        if (loadingButtonButton != null) {
            id = UiIdRes.loadingButtonProgress;
            ProgressBar loadingButtonProgress = (ProgressBar)rootView.findViewById(id);
            if (loadingButtonProgress != null) {
                // rootView is kept as the given View with no cast, so any container type can host
                // this layout.
                return new ViewLoadingButtonBinding(rootView, loadingButtonButton, loadingButtonProgress);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
