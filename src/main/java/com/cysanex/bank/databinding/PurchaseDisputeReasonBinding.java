/*
 * View binding for the purchase-dispute reason fragment: inflate inflates the layout unattached,
 * and bind looks up eleven child views and wraps the ConstraintLayout root. The card layout and
 * the contest ops container are fetched unchecked and may be null. The other nine are required,
 * and the first missing one ends bind with a NullPointerException naming its id. The constructor
 * keeps eight views as fields and drops the optional pair and the selection text view.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.galneria.ui.components.cards.SelectableCardLayout;
import com.galneria.ui.components.inputs.TextInputView;
import com.google.android.material.textfield.TextInputLayout;

public final class PurchaseDisputeReasonBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final SelectableCardLayout fraudRadioButtonLayout;

  public final SelectableCardLayout mistakenRadioButtonLayout;

  /**
   * Bound to the view with id motifTextInputEditText.
   */
  public final TextInputView motifTextInput;

  /**
   * Bound to the view with id purchaseDisputeMenuTextView.
   */
  public final AutoCompleteTextView purchaseDisputeMenu;

  public final RecyclerView mistakenOptionRecyclerView;

  public final RecyclerView carouselRecyclerView;

  public final TextInputLayout purchaseDisputeSpinner;

  public final Button nextButton;

  /**
   * cardLayout, contestOps and selectionTextView are accepted but not stored; the first two may be
   * null.
   */
  public PurchaseDisputeReasonBinding(ConstraintLayout rootView, ConstraintLayout cardLayout,
      LinearLayout contestOps,
      SelectableCardLayout fraudRadioButtonLayout, SelectableCardLayout mistakenRadioButtonLayout,
      TextInputView motifTextInput, AutoCompleteTextView purchaseDisputeMenu,
      RecyclerView mistakenOptionRecyclerView, RecyclerView carouselRecyclerView,
      TextInputLayout purchaseDisputeSpinner, Button nextButton, TextView selectionTextView) {
    this.rootView = rootView;
    this.fraudRadioButtonLayout = fraudRadioButtonLayout;
    this.mistakenRadioButtonLayout = mistakenRadioButtonLayout;
    this.motifTextInput = motifTextInput;
    this.purchaseDisputeMenu = purchaseDisputeMenu;
    this.mistakenOptionRecyclerView = mistakenOptionRecyclerView;
    this.carouselRecyclerView = carouselRecyclerView;
    this.purchaseDisputeSpinner = purchaseDisputeSpinner;
    this.nextButton = nextButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PurchaseDisputeReasonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since the view is added to it here.
    View root = inflater.inflate(R.layout.fragment_purchase_dispute_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PurchaseDisputeReasonBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Optional views: may be absent from some layout variants
      ConstraintLayout cardLayout = rootView.findViewById(R.id.cardLayout);

      // Neither optional lookup sets id, so neither can ever be named in the missing-view error.
      LinearLayout contestOps = rootView.findViewById(R.id.contest_ops);

      // From here on, each required lookup stores its id first, so a break reports exactly the
      // view that was absent.
      id = R.id.fraudRadioButtonLayout;
      SelectableCardLayout fraudRadioButtonLayout = rootView.findViewById(id);
      if (fraudRadioButtonLayout == null) {
        break missingId;
      }

      id = R.id.mistakenRadioButtonLayout;
      SelectableCardLayout mistakenRadioButtonLayout = rootView.findViewById(id);
      if (mistakenRadioButtonLayout == null) {
        break missingId;
      }

      id = R.id.motifTextInputEditText;
      TextInputView motifTextInput = rootView.findViewById(id);
      if (motifTextInput == null) {
        break missingId;
      }

      id = R.id.purchaseDisputeMenuTextView;
      AutoCompleteTextView purchaseDisputeMenu = rootView.findViewById(id);
      if (purchaseDisputeMenu == null) {
        break missingId;
      }

      id = R.id.purchaseDisputeMistakenOptionRecyclerView;
      RecyclerView mistakenOptionRecyclerView = rootView.findViewById(id);
      if (mistakenOptionRecyclerView == null) {
        break missingId;
      }

      id = R.id.purchaseDisputeRecyclerViewCarousel;
      RecyclerView carouselRecyclerView = rootView.findViewById(id);
      if (carouselRecyclerView == null) {
        break missingId;
      }

      id = R.id.purchaseDisputeSpinner;
      TextInputLayout purchaseDisputeSpinner = rootView.findViewById(id);
      if (purchaseDisputeSpinner == null) {
        break missingId;
      }

      id = R.id.reasonNextButton;
      Button nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      // selectionTextView must be present, although the binding does not keep it.
      id = R.id.selectionTextView;
      TextView selectionTextView = rootView.findViewById(id);
      if (selectionTextView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new PurchaseDisputeReasonBinding((ConstraintLayout) rootView, cardLayout, contestOps,
          fraudRadioButtonLayout, mistakenRadioButtonLayout, motifTextInput, purchaseDisputeMenu,
          mistakenOptionRecyclerView, carouselRecyclerView, purchaseDisputeSpinner, nextButton,
          selectionTextView);
    }
    // Reached only through a break, with id holding the last required view tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
