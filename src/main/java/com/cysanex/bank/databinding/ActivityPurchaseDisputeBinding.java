/*
 * Binds the layout R.layout.activity_purchase_dispute to typed view references. inflate builds the
 * tree and passes its root to bind. bind looks up each required id in a fixed order and either
 * returns a new binding or throws, naming the first id it could not find. The binding keeps some
 * of the found views in final public fields, and getRoot returns the CoordinatorLayout at the top
 * of the tree.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.cysanex.bank.common.view.WorkflowProgressBar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every field is final and set once, so a binding stays tied to the one tree it was bound from; a
 * new tree needs a new instance.
 */
public final class ActivityPurchaseDisputeBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextInputEditText filterInputEditText;

  @NonNull
  public final AutoCompleteTextView sortAutoComplete;

  @NonNull
  public final ConstraintLayout topSheet;

  @NonNull
  public final WorkflowProgressBar progressBar;

  @NonNull
  public final LinearLayout shadow;

  @NonNull
  public final LinearLayout spinner;

  @NonNull
  public final ImageView closeButton;

  /**
   * Parameters follow bind's lookup order. When bind calls this constructor, rootView and root are
   * the same CoordinatorLayout, and only the views exposed as fields are kept.
   */
  public ActivityPurchaseDisputeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputLayout filterInput, @NonNull TextInputEditText filterInputEditText,
      @NonNull AutoCompleteTextView sortAutoComplete, @NonNull TextInputLayout sortInput,
      @NonNull ConstraintLayout topSheet, @NonNull AppBarLayout appBar,
      @NonNull WorkflowProgressBar progressBar, @NonNull LinearLayout shadow,
      @NonNull LinearLayout spinner, @NonNull MaterialToolbar toolbar, @NonNull CoordinatorLayout root,
      @NonNull ImageView closeButton) {
    this.rootView = rootView;
    this.filterInputEditText = filterInputEditText;
    this.sortAutoComplete = sortAutoComplete;
    this.topSheet = topSheet;
    this.progressBar = progressBar;
    this.shadow = shadow;
    this.spinner = spinner;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseDisputeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseDisputeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is still passed so the inflater can
    // build layout parameters for the root, and addView does the attaching afterwards. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_purchase_dispute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseDisputeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id set for the error message.
    int id;
    // Each lookup stores its id before calling findViewById, and a null result breaks out of this
    // block past the return. For example, if both filter views are found but
    // lastOpsSortAutoComplete is not, id still holds that id at the break and the code below
    // reports it. No later id is looked up.
    missingId: {
      id = R.id.lastOpsFilterInput;
      TextInputLayout filterInput = rootView.findViewById(id);
      if (filterInput == null) {
        break missingId;
      }

      id = R.id.lastOpsFilterInputEditText;
      TextInputEditText filterInputEditText = rootView.findViewById(id);
      if (filterInputEditText == null) {
        break missingId;
      }

      id = R.id.lastOpsSortAutoComplete;
      AutoCompleteTextView sortAutoComplete = rootView.findViewById(id);
      if (sortAutoComplete == null) {
        break missingId;
      }

      id = R.id.lastOpsSortInput;
      TextInputLayout sortInput = rootView.findViewById(id);
      if (sortInput == null) {
        break missingId;
      }

      id = R.id.lastOpsTopSheet;
      ConstraintLayout topSheet = rootView.findViewById(id);
      if (topSheet == null) {
        break missingId;
      }

      id = R.id.purchaseDisputeAppBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.purchaseDisputeProgressBar;
      WorkflowProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.purchaseDisputeShadow;
      LinearLayout shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.purchaseDisputeSpinner;
      LinearLayout spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.purchaseDisputeToolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast here, before the close button lookup. A root that is not a
      // CoordinatorLayout fails with ClassCastException, not with the missing-view message.
      CoordinatorLayout root = (CoordinatorLayout) rootView;

      id = R.id.top_sheet_close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      return new ActivityPurchaseDisputeBinding((CoordinatorLayout) rootView, filterInput,
          filterInputEditText, sortAutoComplete, sortInput, topSheet, appBar, progressBar, shadow,
          spinner, toolbar, root, closeButton);
    }
    // getResourceName turns the int id left by the failed lookup into its full resource name, so
    // the NullPointerException says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
