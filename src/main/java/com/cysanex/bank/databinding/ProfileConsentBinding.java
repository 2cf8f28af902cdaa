/*
 * Binds the consent profile layout, exposing its root ConstraintLayout and the RecyclerView found
 * under recyclerViewProfil. bind first checks the profilConsentTitle text view and then the list,
 * throwing a NullPointerException naming the first one absent.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class ProfileConsentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView consentRecyclerView;

  public ProfileConsentBinding(@NonNull ConstraintLayout rootView, @NonNull TextView profilConsentTitle,
      @NonNull RecyclerView consentRecyclerView) {
    this.rootView = rootView;
    this.consentRecyclerView = consentRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to the parent only when attachToParent is true; a
    // null parent with true throws at addView.
    View root = inflater.inflate(R.layout.fragment_profile_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileConsentBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.profilConsentTitle;
      TextView profilConsentTitle = rootView.findViewById(id);
      if (profilConsentTitle == null) {
        break missingId;
      }

      id = R.id.recyclerViewProfil;
      // Stored as consentRecyclerView although the layout id is recyclerViewProfil, so edits to
      // the layout must keep that id.
      RecyclerView consentRecyclerView = rootView.findViewById(id);
      if (consentRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout.
      return new ProfileConsentBinding((ConstraintLayout) rootView, profilConsentTitle,
          consentRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
