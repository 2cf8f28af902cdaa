/*
 * Binds R.layout.hub_item_view, a ConstraintLayout with an ImageView and a TextView. inflate loads
 * it detached and calls bind, which stores both views in final fields or throws naming the first
 * one missing.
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

public final class HubItemViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView titleText;

  /**
   * Keeps all three references, which are normally supplied by bind after its checks.
   */
  public HubItemViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HubItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached by addView only when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.hub_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HubItemViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id set for the error message.
    int id;
    // The icon is looked up first. If hub_item_view_icon is absent, the block is left with id set
    // to it and the title is never checked.
    missingId: {
      id = R.id.hub_item_view_icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.hub_item_view_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast follows both lookups, so a wrong root type fails here with ClassCastException.
      return new HubItemViewBinding((ConstraintLayout) rootView, icon, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
