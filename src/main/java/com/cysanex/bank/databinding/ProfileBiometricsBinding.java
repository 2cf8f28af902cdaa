/*
 * Binds the biometrics profile layout, exposing its root ConstraintLayout and its biometrics
 * switch. inflate builds the tree detached, adds it to the parent when asked and calls bind, which
 * requires both the info bubble AlertView and the switch to be present, checking the bubble first.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.galneria.ui.components.alert.AlertView;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ProfileBiometricsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SwitchMaterial biometricsSwitch;

  public ProfileBiometricsBinding(@NonNull ConstraintLayout rootView, @NonNull
      AlertView biometricsInfoBubble, @NonNull SwitchMaterial biometricsSwitch) {
    this.rootView = rootView;
    this.biometricsSwitch = biometricsSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBiometricsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation, not by the inflater, so the returned root is
    // always the layout's own root.
    View root = inflater.inflate(R.layout.fragment_profile_biometrics, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBiometricsBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.biometricsInfoBubble;
      // A missing bubble stops binding here before the switch is looked up.
      AlertView biometricsInfoBubble = rootView.findViewById(id);
      if (biometricsInfoBubble == null) {
        break missingId;
      }

      id = R.id.biometricsSwitch;
      SwitchMaterial biometricsSwitch = rootView.findViewById(id);
      if (biometricsSwitch == null) {
        break missingId;
      }

      return new ProfileBiometricsBinding((ConstraintLayout) rootView, biometricsInfoBubble,
          biometricsSwitch);
    }
    // If both views are absent, the message names biometricsInfoBubble, the first checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
