/*
 * Binds R.layout.fragment_dialog_biometric_expired, whose root is a ConstraintLayout, to typed
 * references. Both inflate overloads load the layout and pass the root to bind. bind requires a
 * description, an icon, a title and a button in that order, and throws naming the first one
 * absent. Only the title and button are exposed as fields.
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

public final class FragmentDialogBiometricExpiredBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button button;

  /**
   * bind calls this with the views in its lookup order. The description and icon must exist for
   * bind to get here but are not stored.
   */
  public FragmentDialogBiometricExpiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ImageView icon, @NonNull TextView titleText,
      @NonNull Button button) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.button = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogBiometricExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is not attached and gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogBiometricExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached by addView only on request, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialog_biometric_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogBiometricExpiredBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id set for the error message.
    int id;
    // If the first three views are found and only the button is missing, id holds
    // biometrics_expired_button when the block is left, and the throw names it.
    missingId: {
      id = R.id.biometric_expired_description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.biometric_expired_icn;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.biometric_expired_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.biometrics_expired_button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      // The root is cast only after all four lookups passed, so a wrong root type raises
      // ClassCastException instead.
      return new FragmentDialogBiometricExpiredBinding((ConstraintLayout) rootView, description,
          icon, titleText, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
