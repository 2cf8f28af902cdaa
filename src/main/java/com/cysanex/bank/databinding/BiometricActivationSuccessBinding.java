/*
 * Builds the view binding for the biometric activation success screen. inflate turns the
 * fragment_biometric_activation_success layout into a view tree and hands its root to bind. bind
 * checks that both the button and the text view exist, then wraps the button together with the
 * root; otherwise it throws with the resource name of the first missing view.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class BiometricActivationSuccessBinding implements ViewBinding {

   public final Button goHomeButton;

   public final ConstraintLayout rootView;

   public BiometricActivationSuccessBinding(ConstraintLayout root, Button goHomeButton,
       TextView textView) {
     this.rootView = root;
     this.goHomeButton = goHomeButton;
   }

   @Override
   public ConstraintLayout getRoot() {
     return rootView;
   }

   /**
    * The root is cast to ConstraintLayout only after both lookups succeed, so a missing view is
    * reported before a wrong root type would raise a ClassCastException.
    */
   public static BiometricActivationSuccessBinding bind(View rootView) {
     // Each required view is looked up in turn; the first one missing is reported by its id.
     int id;
     missingId: {
       id = R.id.biometric_activation_success_go_home_button;
       Button goHomeButton = rootView.findViewById(id);
       if (goHomeButton == null) {
         break missingId;
       }

       id = R.id.biometric_activation_success_text;
       TextView textView = rootView.findViewById(id);
       if (textView == null) {
         break missingId;
       }

       return new BiometricActivationSuccessBinding((ConstraintLayout) rootView, goHomeButton,
           textView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static BiometricActivationSuccessBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
     // Passing the parent with attachToRoot false still lets it supply layout params; parent must
     // be non-null when attachToParent is true.
     View root = inflater.inflate(R.layout.fragment_biometric_activation_success, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }
 }
