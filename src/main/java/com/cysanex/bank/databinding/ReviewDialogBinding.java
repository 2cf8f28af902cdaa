/*
 * Binds the review dialog layout, exposing its root ConstraintLayout, close image and like and
 * unlike buttons. inflate creates the tree detached, attaches it when asked and calls bind, which
 * requires six views: close button, like button, picto, subtitle, title and unlike button, checked
 * in that order. The first absent one is named in a thrown NullPointerException.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class ReviewDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button likeButton;

  @NonNull
  public final Button unlikeButton;

  public ReviewDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton,
      @NonNull Button likeButton, @NonNull ImageView reviewDialogPicto,
      @NonNull TextView reviewDialogSubtitle, @NonNull TextView reviewDialogTitle,
      @NonNull Button unlikeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.likeButton = likeButton;
    this.unlikeButton = unlikeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachToParent is honoured by the addView that follows, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.review_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewDialogBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.reviewDialogCloseButton;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.reviewDialogLikeButton;
      Button likeButton = rootView.findViewById(id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.reviewDialogPicto;
      ImageView reviewDialogPicto = rootView.findViewById(id);
      if (reviewDialogPicto == null) {
        break missingId;
      }

      id = R.id.reviewDialogSubtitle;
      TextView reviewDialogSubtitle = rootView.findViewById(id);
      if (reviewDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.reviewDialogTitle;
      TextView reviewDialogTitle = rootView.findViewById(id);
      if (reviewDialogTitle == null) {
        break missingId;
      }

      // The unlike button is looked up last, so if it and the like button are both absent the
      // message names reviewDialogLikeButton.
      id = R.id.reviewDialogUnlikeButton;
      Button unlikeButton = rootView.findViewById(id);
      if (unlikeButton == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout; a different top view throws ClassCastException
      // before any binding is returned.
      return new ReviewDialogBinding((ConstraintLayout) rootView, closeButton, likeButton,
          reviewDialogPicto, reviewDialogSubtitle, reviewDialogTitle, unlikeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
