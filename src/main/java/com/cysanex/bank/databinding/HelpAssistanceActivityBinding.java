/*
 * Binds R.layout.help_assistance_activity, whose root is a ConstraintLayout, to typed references.
 * Both inflate overloads load the layout and pass the root to bind. bind requires four ids in
 * order, accepts a missing icon frame as null, and throws naming the first required id that is
 * absent. Only the toolbar is exposed as a field beside the root.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class HelpAssistanceActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Arguments arrive in bind's lookup order. iconFrame may be null because its lookup is optional,
   * and only the root and toolbar are stored.
   */
  public HelpAssistanceActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull FrameLayout contactEtAideFrame,
      @NonNull ScrollView contentFrame, @Nullable RelativeLayout iconFrame,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpAssistanceActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither attached nor given container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpAssistanceActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and attached by addView only when asked, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.help_assistance_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpAssistanceActivityBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id set for the error message.
    int id;
    // A null result from a required lookup jumps past the return with id still set. For example,
    // if content_frame is missing after appBar and contact_et_aide_frame were found, the throw
    // names content_frame and the toolbar is not checked.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.contact_et_aide_frame;
      FrameLayout contactEtAideFrame = rootView.findViewById(id);
      if (contactEtAideFrame == null) {
        break missingId;
      }

      id = R.id.content_frame;
      ScrollView contentFrame = rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      // Optional: only present in some layout variants.
      RelativeLayout iconFrame = rootView.findViewById(R.id.icon_frame);

      // The icon frame lookup above leaves id unchanged, so its absence gives null rather than the
      // exception. id is reassigned here for the toolbar.
      id = R.id.toolbar;
      MaterialToolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast runs only after all required views were found, and a root that is not a
      // ConstraintLayout raises ClassCastException.
      return new HelpAssistanceActivityBinding((ConstraintLayout) rootView, appBar,
          contactEtAideFrame, contentFrame, iconFrame, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
