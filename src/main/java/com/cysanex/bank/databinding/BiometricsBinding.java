/*
 * View binding for the biometrics layout: inflate inflates it and hands it to bind, which requires
 * the app bar and then the toolbar and wraps the ConstraintLayout root. Only the root is kept as a
 * field; the two checked views must exist but are not stored.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class BiometricsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public BiometricsBinding(ConstraintLayout rootView, AppBarLayout biometricsAppbar,
      MaterialToolbar biometricsToolbar) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static BiometricsBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  public static BiometricsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches by itself; when attachToParent is true the view is added here,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_biometrics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BiometricsBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id first, so after a break id names the first view not found and the
    // error reports it.
    missingId: {
      id = R.id.biometrics_appbar;
      AppBarLayout biometricsAppbar = rootView.findViewById(id);
      if (biometricsAppbar == null) {
        break missingId;
      }

      id = R.id.biometrics_toolbar;
      MaterialToolbar biometricsToolbar = rootView.findViewById(id);
      if (biometricsToolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new BiometricsBinding((ConstraintLayout) rootView, biometricsAppbar,
          biometricsToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
