/*
 * View binding for the card hub error fragment layout: inflate inflates it unattached, and bind
 * checks eight child views in order and wraps the ConstraintLayout root. Only the root and the
 * close button are kept as fields; the others must exist but are dropped by the constructor. There
 * is no parent-less inflate overload, so callers always pass a parent, possibly null, and the
 * attach flag.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class CardHubErrorBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Exposed under a shorter name; it is the view with id cardHubErrorCloseButton.
   */
  public final Button closeButton;

  public CardHubErrorBinding(ConstraintLayout rootView, ImageView cardHubContactImage,
      TextView cardHubContactImageSubtitle, Button cardHubErrorCloseButton, ImageView cardHubErrorIcon,
      TextView cardHubErrorSubtitle, TextView cardHubErrorTitle, ConstraintLayout cardHubErrorView,
      Guideline viewEnd, Guideline viewStart) {
    this.rootView = rootView;
    this.closeButton = cardHubErrorCloseButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CardHubErrorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the view is added to it here.
    View root = inflater.inflate(R.layout.fragment_card_hub_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardHubErrorBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks stop at the first missing view, and id then holds that view's id for the error
    // message.
    missingId: {
      id = R.id.cardHubContactImage;
      ImageView cardHubContactImage = rootView.findViewById(id);
      if (cardHubContactImage == null) {
        break missingId;
      }

      id = R.id.cardHubContactImageSubtitle;
      TextView cardHubContactImageSubtitle = rootView.findViewById(id);
      if (cardHubContactImageSubtitle == null) {
        break missingId;
      }

      id = R.id.cardHubErrorCloseButton;
      Button cardHubErrorCloseButton = rootView.findViewById(id);
      if (cardHubErrorCloseButton == null) {
        break missingId;
      }

      id = R.id.cardHubErrorIcon;
      ImageView cardHubErrorIcon = rootView.findViewById(id);
      if (cardHubErrorIcon == null) {
        break missingId;
      }

      id = R.id.cardHubErrorSubtitle;
      TextView cardHubErrorSubtitle = rootView.findViewById(id);
      if (cardHubErrorSubtitle == null) {
        break missingId;
      }

      id = R.id.cardHubErrorTitle;
      TextView cardHubErrorTitle = rootView.findViewById(id);
      if (cardHubErrorTitle == null) {
        break missingId;
      }

      // The error view is the root itself, so it needs no lookup or null check; the root must be a
      // ConstraintLayout for this cast.
      ConstraintLayout cardHubErrorView = (ConstraintLayout) rootView;

      id = R.id.view_end;
      Guideline viewEnd = rootView.findViewById(id);
      if (viewEnd == null) {
        break missingId;
      }

      id = R.id.view_start;
      Guideline viewStart = rootView.findViewById(id);
      if (viewStart == null) {
        break missingId;
      }

      return new CardHubErrorBinding((ConstraintLayout) rootView, cardHubContactImage,
          cardHubContactImageSubtitle, cardHubErrorCloseButton, cardHubErrorIcon,
          cardHubErrorSubtitle, cardHubErrorTitle, cardHubErrorView, viewEnd, viewStart);
    }
    // The numeric id is turned into its full resource name so the message says which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
