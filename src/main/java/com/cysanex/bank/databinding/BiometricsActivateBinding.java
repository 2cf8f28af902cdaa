/*
 * Provides typed access to the biometrics activation screen. inflate builds the
 * fragment_biometrics_activate layout and passes its root to bind, which looks up six child views
 * in a fixed order and builds the binding from them. Only the activate and later buttons and the
 * ScrollView root are kept as fields. The icon, description, info bubble and title must still be
 * present for bind to succeed.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.cysanex.bank.common.view.InfoBubbleView;

public final class BiometricsActivateBinding implements ViewBinding {

   public final Button activateButton;

   public final Button laterButton;

   public final ScrollView rootView;

   public BiometricsActivateBinding(ScrollView root, ImageView iconView, Button activateButton,
       TextView descriptionView, InfoBubbleView infoBubbleView, Button laterButton,
       TextView titleView) {
     this.rootView = root;
     this.activateButton = activateButton;
     this.laterButton = laterButton;
   }

   @Override
   public ScrollView getRoot() {
     return rootView;
   }

   /**
    * Lookup order decides which id is reported when several views are missing: with both the
    * description and the title absent, the message names the description, because it is checked
    * first. A root that is not a ScrollView gets past all six checks and then fails the cast with
    * a ClassCastException.
    */
   public static BiometricsActivateBinding bind(View rootView) {
     // Each required view is looked up in turn; the first one missing is reported by its id.
     int id;
     missingId: {
       id = R.id.biomatrics_activate_icon;
       ImageView iconView = rootView.findViewById(id);
       if (iconView == null) {
         break missingId;
       }

       id = R.id.biometrics_activate_button;
       Button activateButton = rootView.findViewById(id);
       if (activateButton == null) {
         break missingId;
       }

       id = R.id.biometrics_activate_description;
       TextView descriptionView = rootView.findViewById(id);
       if (descriptionView == null) {
         break missingId;
       }

       id = R.id.biometrics_activate_info_bubble;
       InfoBubbleView infoBubbleView = rootView.findViewById(id);
       if (infoBubbleView == null) {
         break missingId;
       }

       id = R.id.biometrics_activate_later_button;
       Button laterButton = rootView.findViewById(id);
       if (laterButton == null) {
         break missingId;
       }

       id = R.id.biometrics_activate_title;
       TextView titleView = rootView.findViewById(id);
       if (titleView == null) {
         break missingId;
       }

       return new BiometricsActivateBinding((ScrollView) rootView, iconView, activateButton,
           descriptionView, infoBubbleView, laterButton, titleView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static BiometricsActivateBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
     // The parent is passed only for layout params and attaching happens below, so a null parent
     // is fine unless attachToParent is true.
     View root = inflater.inflate(R.layout.fragment_biometrics_activate, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }
 }
