/*
 * Binds R.layout.funds_origin_item, a ConstraintLayout holding a CheckBox and a TextInputView.
 * inflate loads it detached and calls bind, which either stores both views in final fields or
 * throws naming the first one missing.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.galneria.ui.components.inputs.TextInputView;

public final class FundsOriginItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextInputView specifyEditText;

  /**
   * Keeps all three references. The CheckBox and TextInputView are expected to come from a tree
   * bind already checked.
   */
  public FundsOriginItemBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkBox,
      @NonNull TextInputView specifyEditText) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.specifyEditText = specifyEditText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FundsOriginItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by addView only when asked, which then needs a non-null parent. The
    // parent still supplies layout parameters when one is given.
    View root = inflater.inflate(R.layout.funds_origin_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FundsOriginItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id set for the error message.
    int id;
    // The check box is looked up first. If it is absent, the block is left with id set to
    // fundsOriginItemCheckbox, and the text input is never looked up.
    missingId: {
      id = R.id.fundsOriginItemCheckbox;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.fundsOriginItemSpecifyEditText;
      TextInputView specifyEditText = rootView.findViewById(id);
      if (specifyEditText == null) {
        break missingId;
      }

      // The cast happens after both lookups, so a root that is not a ConstraintLayout raises
      // ClassCastException here.
      return new FundsOriginItemBinding((ConstraintLayout) rootView, checkBox, specifyEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
