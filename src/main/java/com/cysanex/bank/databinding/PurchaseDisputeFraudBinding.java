/*
 * Binds the purchase-dispute fraud screen, a ConstraintLayout with cancel and oppose buttons, an
 * info image and two texts. inflate builds fragment_purchase_dispute_fraud and hands the root to
 * bind, which finds the five children by id. The two buttons and the root are exposed, while the
 * image and the texts only have to exist.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class PurchaseDisputeFraudBinding implements ViewBinding {

   public final Button cancelButton;

   public final Button opposeButton;

   public final ConstraintLayout rootView;

   public PurchaseDisputeFraudBinding(ConstraintLayout root, Button cancelButton,
       ImageView infoImageView, Button opposeButton, TextView subtitleView, TextView titleView) {
     this.rootView = root;
     this.cancelButton = cancelButton;
     this.opposeButton = opposeButton;
   }

   @Override
   public ConstraintLayout getRoot() {
     return rootView;
   }

   /**
    * findViewById matches the view it is called on as well as its descendants, so the root itself
    * is also searched. The cast to ConstraintLayout comes only after all five views are found.
    */
   public static PurchaseDisputeFraudBinding bind(View rootView) {
     // Each required view is looked up in turn; the first one missing is reported by its id.
     int id;
     missingId: {
       id = R.id.cancelButton;
       Button cancelButton = rootView.findViewById(id);
       if (cancelButton == null) {
         break missingId;
       }

       id = R.id.info_image_view;
       ImageView infoImageView = rootView.findViewById(id);
       if (infoImageView == null) {
         break missingId;
       }

       id = R.id.opposeButton;
       Button opposeButton = rootView.findViewById(id);
       if (opposeButton == null) {
         break missingId;
       }

       id = R.id.subtitle;
       TextView subtitleView = rootView.findViewById(id);
       if (subtitleView == null) {
         break missingId;
       }

       id = R.id.title;
       TextView titleView = rootView.findViewById(id);
       if (titleView == null) {
         break missingId;
       }

       return new PurchaseDisputeFraudBinding((ConstraintLayout) rootView, cancelButton,
           infoImageView, opposeButton, subtitleView, titleView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static PurchaseDisputeFraudBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
     // A null parent works only when attachToParent is false. When it is true, the root is added
     // to parent before bind runs, so a bind failure leaves it attached.
     View root = inflater.inflate(R.layout.fragment_purchase_dispute_fraud, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }
 }
