/*
 * View binding for the card hub layout: inflate inflates it and passes it to bind, which requires
 * the app bar, spinner container and toolbar in that order and wraps the ConstraintLayout root. Of
 * the three, only the spinner container is kept as a field.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class CardHubBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * The only child view exposed; bind checks the app bar and toolbar, but the constructor drops
   * them.
   */
  public final LinearLayout cardHubSpinner;

  public CardHubBinding(ConstraintLayout rootView, AppBarLayout cardHubAppBar,
      LinearLayout cardHubSpinner, MaterialToolbar cardHubToolbar) {
    this.rootView = rootView;
    this.cardHubSpinner = cardHubSpinner;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CardHubBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CardHubBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached; with attachToParent true, parent must be non-null to receive the view.
    View root = inflater.inflate(R.layout.activity_card_hub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardHubBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the lookup in progress, so a missing view is named in the thrown
    // NullPointerException; for example, a layout without cardHubToolbar passes the first two
    // checks and reports that id.
    missingId: {
      id = R.id.cardHubAppBar;
      AppBarLayout cardHubAppBar = rootView.findViewById(id);
      if (cardHubAppBar == null) {
        break missingId;
      }

      id = R.id.cardHubSpinner;
      LinearLayout cardHubSpinner = rootView.findViewById(id);
      if (cardHubSpinner == null) {
        break missingId;
      }

      id = R.id.cardHubToolbar;
      MaterialToolbar cardHubToolbar = rootView.findViewById(id);
      if (cardHubToolbar == null) {
        break missingId;
      }

      return new CardHubBinding((ConstraintLayout) rootView, cardHubAppBar, cardHubSpinner,
          cardHubToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
