/*
 * Holds typed references to the views of the loader button layout. inflate builds the view tree
 * without attaching it, adds it to the parent only when asked, and then hands the root to bind.
 * bind looks up four required children by id and throws as soon as one is absent, so a caller gets
 * either a complete binding or an exception. The public final fields are set once in the
 * constructor, and getRoot returns the ConstraintLayout the binding was built from.
 */
package com.cysanex.bank.cbank.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.cbank.components.ComponentIds;
import com.cysanex.bank.cbank.components.ComponentLayouts;

public final class ButtonLoaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final View disableButtonView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout progressBarContainer;

  /**
   * bind calls this only after every lookup has succeeded, so none of the stored references is
   * null.
   */
  public ButtonLoaderBinding(@NonNull ConstraintLayout rootView, @NonNull TextView button,
      @NonNull View disableButtonView, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout progressBarContainer) {
    this.rootView = rootView;
    this.button = button;
    this.disableButtonView = disableButtonView;
    this.progressBar = progressBar;
    this.progressBarContainer = progressBarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookups run in the order button, disable view, progress bar, container, so only the first
   * missing id is reported. The root is cast to ConstraintLayout, so a root of another type fails
   * with ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static ButtonLoaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id holds the missing view's id.
    int id;
    missingId: {
      id = ComponentIds.button;
      TextView button = (TextView) rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = ComponentIds.disableButtonView;
      View disableButtonView = rootView.findViewById(id);
      if (disableButtonView == null) {
        break missingId;
      }

      id = ComponentIds.progress;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = ComponentIds.progressBarBackgroundContainer;
      FrameLayout progressBarContainer = (FrameLayout) rootView.findViewById(id);
      if (progressBarContainer == null) {
        break missingId;
      }

      return new ButtonLoaderBinding((ConstraintLayout) rootView, button, disableButtonView,
          progressBar, progressBarContainer);
    }
    // This is reached only through a break. getResourceName turns the integer id into its resource
    // name, so the message names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ButtonLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while parent still supplies the
    // layout params. The addView below is then the only place where attachment happens.
    View root = inflater.inflate(ComponentLayouts.view_button_loader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
