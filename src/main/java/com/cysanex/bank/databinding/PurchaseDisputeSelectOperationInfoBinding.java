/*
 * Binds the select-operation info dialog of the purchase dispute flow, with a LinearLayout root
 * and exposed close image and find-agency button. It follows the same inflate-then-bind path as
 * the new-card validation dialog: inflate detached, attach on request, then look up eleven ids
 * from agency to title and throw a NullPointerException for the first one absent. Unlike that
 * dialog it has no dialogScrollView or disclaimer lookup, so this layout may omit them.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class PurchaseDisputeSelectOperationInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button findAgencyButton;

  public PurchaseDisputeSelectOperationInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agency, @NonNull TextView agencyInfo, @NonNull ImageView closeButton,
      @NonNull ConstraintLayout dialogHeader, @NonNull Button findAgencyButton,
      @NonNull ImageView infoImageView, @NonNull TextView phone, @NonNull TextView phoneInfo,
      @NonNull ImageView phonePic, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.findAgencyButton = findAgencyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseDisputeSelectOperationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseDisputeSelectOperationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned value as the layout root; the flag is applied by the addView
    // below, which throws if parent is null.
    View root = inflater.inflate(R.layout.dialog_fragment_purchase_dispute_select_operation_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseDisputeSelectOperationInfoBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      // The agency and phone views are required for binding to succeed, and the first absent id
      // stops the search.
      id = R.id.agency;
      TextView agency = rootView.findViewById(id);
      if (agency == null) {
        break missingId;
      }

      id = R.id.agencyInfo;
      TextView agencyInfo = rootView.findViewById(id);
      if (agencyInfo == null) {
        break missingId;
      }

      // close_button and info_image_view are snake_case while the other ids are camelCase;
      // renaming them in the layout breaks this lookup.
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.dialogHeader;
      ConstraintLayout dialogHeader = rootView.findViewById(id);
      if (dialogHeader == null) {
        break missingId;
      }

      id = R.id.findAgencyButton;
      Button findAgencyButton = rootView.findViewById(id);
      if (findAgencyButton == null) {
        break missingId;
      }

      id = R.id.info_image_view;
      ImageView infoImageView = rootView.findViewById(id);
      if (infoImageView == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phoneInfo;
      TextView phoneInfo = rootView.findViewById(id);
      if (phoneInfo == null) {
        break missingId;
      }

      id = R.id.phonePic;
      ImageView phonePic = rootView.findViewById(id);
      if (phonePic == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, matching the rootView field type.
      return new PurchaseDisputeSelectOperationInfoBinding((LinearLayout) rootView, agency,
          agencyInfo, closeButton, dialogHeader, findAgencyButton, infoImageView, phone, phoneInfo,
          phonePic, subtitle, title);
    }
    // With only phonePic missing, id holds R.id.phonePic at the break and the message names
    // phonePic.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
