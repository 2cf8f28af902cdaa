/*
 * Gives typed access to the accordion's chevron image, content frame and label after its layout
 * has been inflated directly into a parent the caller supplies. inflate adds the layout's views to
 * that parent and then hands the parent itself to bind, so the parent becomes the root and every
 * lookup searches the parent's whole subtree. bind checks chevron, content and label in that order
 * and throws a NullPointerException naming the first one it cannot find.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

import java.util.Objects;

public final class AccordionViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView accordionChevron;

  @NonNull
  public final FrameLayout accordionContent;

  @NonNull
  public final TextView accordionLabel;

  public AccordionViewBinding(@NonNull View rootView, @NonNull ImageView accordionChevron,
      @NonNull FrameLayout accordionContent, @NonNull TextView accordionLabel) {
    this.rootView = rootView;
    this.accordionChevron = accordionChevron;
    this.accordionContent = accordionContent;
    this.accordionLabel = accordionLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccordionViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is always attached to it and then bound through
    // it.
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.view_accordion, parent);
    return bind(parent);
  }

  @NonNull
  public static AccordionViewBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.accordionChevron;
      ImageView accordionChevron = rootView.findViewById(id);
      if (accordionChevron == null) {
        break missingId;
      }

      id = R.id.accordionContent;
      FrameLayout accordionContent = rootView.findViewById(id);
      if (accordionContent == null) {
        break missingId;
      }

      id = R.id.accordionLabel;
      TextView accordionLabel = rootView.findViewById(id);
      if (accordionLabel == null) {
        break missingId;
      }

      return new AccordionViewBinding(rootView, accordionChevron, accordionContent, accordionLabel);
    }
    // Only reached through a break, so id still holds the id that was just looked up and missed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
