/*
 * Binds the spinner loader layout, whose only required child is one progress bar inside a
 * LinearLayout root. inflate builds the tree, attaches it to the parent only when asked, and calls
 * bind. bind throws with the progress bar's resource name if that bar is absent.
 */
package com.cysanex.bank.cbank.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.cbank.components.ComponentIds;
import com.cysanex.bank.cbank.components.ComponentLayouts;

public final class SpinnerLoaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  public SpinnerLoaderBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The labelled block has the same shape as the bindings with several views, here with a single
   * lookup. The root must be a LinearLayout for the cast to succeed.
   */
  @NonNull
  public static SpinnerLoaderBinding bind(@NonNull View rootView) {
    // On a miss, id holds the missing view's id.
    int id;
    missingId: {
      id = ComponentIds.progressBarSpinner;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      return new SpinnerLoaderBinding((LinearLayout) rootView, progressBar);
    }
    // This is only reached when the spinner lookup returned null, so id always holds
    // progressBarSpinner here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SpinnerLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ComponentLayouts.view_spinner_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
