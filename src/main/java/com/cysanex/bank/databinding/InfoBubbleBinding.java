/*
 * Inflates the info bubble layout and binds its description, title and icon, with the root
 * ConstraintLayout returned by getRoot. inflate creates the tree detached, adds it to the parent
 * only on request, and then bind looks up the three views in order, throwing a
 * NullPointerException that names the first absent id.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class InfoBubbleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView infoBubbleDescription;

  @NonNull
  public final TextView infoBubbleTitle;

  @NonNull
  public final ImageView infoIcon;

  public InfoBubbleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView infoBubbleDescription, @NonNull TextView infoBubbleTitle,
      @NonNull ImageView infoIcon, @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.infoBubbleDescription = infoBubbleDescription;
    this.infoBubbleTitle = infoBubbleTitle;
    this.infoIcon = infoIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attachToParent true with a null parent fails at the addView below
    // with a NullPointerException.
    View root = inflater.inflate(R.layout.view_info_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoBubbleBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.info_bubble_description;
      TextView infoBubbleDescription = rootView.findViewById(id);
      if (infoBubbleDescription == null) {
        break missingId;
      }

      id = R.id.info_bubble_title;
      TextView infoBubbleTitle = rootView.findViewById(id);
      if (infoBubbleTitle == null) {
        break missingId;
      }

      id = R.id.purchaseDisputeInfoIcon;
      ImageView infoIcon = rootView.findViewById(id);
      if (infoIcon == null) {
        break missingId;
      }

      // rootLayout is the same object as rootView, so the constructor receives the root twice.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      return new InfoBubbleBinding((ConstraintLayout) rootView, infoBubbleDescription,
          infoBubbleTitle, infoIcon, rootLayout);
    }
    // getResourceName converts the int id left at the break into its readable resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // If both the title and icon are missing, only the title's id is named, since it is checked
    // first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
