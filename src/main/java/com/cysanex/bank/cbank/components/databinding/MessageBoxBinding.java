/*
 * Binds the message box layout, whose root is a FrameLayout holding an action text view and a
 * message text view. inflate creates the tree against the parent and attaches it only on request,
 * then delegates to bind. bind resolves both children by id and throws NullPointerException naming
 * the first missing one, so a returned binding never holds null fields.
 */
package com.cysanex.bank.cbank.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.cbank.components.ComponentIds;
import com.cysanex.bank.cbank.components.ComponentLayouts;

public final class MessageBoxBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView action;

  @NonNull
  public final AppCompatTextView message;

  public MessageBoxBinding(@NonNull FrameLayout rootView, @NonNull AppCompatTextView action,
      @NonNull AppCompatTextView message) {
    this.rootView = rootView;
    this.action = action;
    this.message = message;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * action is checked before message, so if both are absent the error names action. The cast of
   * rootView requires the layout root to be a FrameLayout.
   */
  @NonNull
  public static MessageBoxBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; on a miss, id holds the missing view's id.
    int id;
    missingId: {
      id = ComponentIds.action;
      AppCompatTextView action = (AppCompatTextView) rootView.findViewById(id);
      if (action == null) {
        break missingId;
      }

      id = ComponentIds.message;
      AppCompatTextView message = (AppCompatTextView) rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      return new MessageBoxBinding((FrameLayout) rootView, action, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MessageBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps attachment in the single addView call below, while parent still
    // provides the layout params.
    View root = inflater.inflate(ComponentLayouts.view_message_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
