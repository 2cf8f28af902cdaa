/*
 * Binds R.layout.activity_purchase_transfer, whose root is a CoordinatorLayout, to typed
 * references. inflate loads the layout and calls bind. bind resolves four required ids in order
 * and throws, naming the first that is absent. The progress bar and spinner are kept as fields
 * beside the root.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.cysanex.bank.common.view.WorkflowProgressBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityPurchaseTransferBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final WorkflowProgressBar progressBar;

  @NonNull
  public final LinearLayout spinner;

  /**
   * Arguments come in bind's lookup order. rootView and root are the same view when bind calls
   * this, and appBar and toolbar are accepted without being stored.
   */
  public ActivityPurchaseTransferBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull WorkflowProgressBar progressBar,
      @NonNull LinearLayout spinner, @NonNull MaterialToolbar toolbar,
      @NonNull CoordinatorLayout root) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by addView only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_purchase_transfer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseTransferBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id set for the error message.
    int id;
    // A null lookup breaks to the throw with id still set. For instance, if the app bar and
    // progress bar are found but purchaseTransferSpinner is not, id holds that spinner id and the
    // toolbar is never checked.
    missingId: {
      id = R.id.purchaseTransferAppBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.purchaseTransferProgressBar;
      WorkflowProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.purchaseTransferSpinner;
      LinearLayout spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.purchaseTransferToolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast comes after all four lookups, so a wrong root type shows up only once every
      // required view was found.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      return new ActivityPurchaseTransferBinding((CoordinatorLayout) rootView, appBar, progressBar,
          spinner, toolbar, root);
    }
    // The saved id is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
