/*
 * Binds the new-card validation dialog of the purchase dispute flow, whose root is a LinearLayout,
 * and exposes the close image, disclaimer text and find-agency button. The one-argument inflate
 * delegates with a null parent and no attachment; the three-argument form inflates detached,
 * attaches on request and calls bind. bind resolves thirteen ids from agency to title and throws a
 * NullPointerException naming the first that is missing.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class PurchaseDisputeNewCardValidationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView disclaimer;

  @NonNull
  public final Button findAgencyButton;

  public PurchaseDisputeNewCardValidationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agency, @NonNull TextView agencyInfo, @NonNull ImageView closeButton,
      @NonNull ConstraintLayout dialogHeader, @NonNull ScrollView dialogScrollView,
      @NonNull TextView disclaimer, @NonNull Button findAgencyButton,
      @NonNull ImageView infoImageView, @NonNull TextView phone, @NonNull TextView phoneInfo,
      @NonNull ImageView phonePic, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.disclaimer = disclaimer;
    this.findAgencyButton = findAgencyButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseDisputeNewCardValidationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PurchaseDisputeNewCardValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the next step so the returned view is the layout root whether or not a
    // parent is given.
    View root = inflater.inflate(R.layout.dialog_fragment_purchase_dispute_validation_new_card, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; with null it throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchaseDisputeNewCardValidationBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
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

      // The close view uses the snake_case id close_button and the image view uses
      // info_image_view, while the others are camelCase; layout edits must keep these exact ids.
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

      id = R.id.dialogScrollView;
      ScrollView dialogScrollView = rootView.findViewById(id);
      if (dialogScrollView == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = rootView.findViewById(id);
      if (disclaimer == null) {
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

      // bind checks subtitle and title last, so they are named in the error only when all eleven
      // earlier views were found.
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

      // The root cast needs a LinearLayout; the thirteen views are passed in lookup order.
      return new PurchaseDisputeNewCardValidationBinding((LinearLayout) rootView, agency, agencyInfo,
          closeButton, dialogHeader, dialogScrollView, disclaimer, findAgencyButton, infoImageView,
          phone, phoneInfo, phonePic, subtitle, title);
    }
    // For instance, a layout without dialogScrollView but with everything else fails with a
    // message naming dialogScrollView, because id was set to it just before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
