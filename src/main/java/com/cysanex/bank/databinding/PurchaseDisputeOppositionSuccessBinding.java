/*
 * Binds the dispute opposition success screen: inflate builds
 * fragment_purchase_dispute_opposition_success, and bind gathers its views into one object. Two
 * containers are optional and may come back null, while nine views are required and are checked in
 * a fixed order. Only the four LabelValueView rows, the next button, the carousel and the root are
 * stored as fields; the optional layouts and the info icon, label and layout are taken by the
 * constructor but not kept. Because the root is never cast, bind accepts whatever view type the
 * layout's top element is.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.cysanex.bank.common.view.LabelValueView;

public final class PurchaseDisputeOppositionSuccessBinding implements ViewBinding {

   public final LabelValueView cardLabel;

   public final LabelValueView dateLabel;

   public final LabelValueView motifLabel;

   public final Button nextButton;

   public final LabelValueView refLabel;

   public final RecyclerView carouselRecyclerView;

   public final View rootView;

   /**
    * cardLayout and contestOpsLayout may be null here, since bind passes them through without a
    * check.
    */
   public PurchaseDisputeOppositionSuccessBinding(View rootView, ConstraintLayout cardLayout,
       LinearLayout contestOpsLayout, LabelValueView cardLabel, LabelValueView dateLabel,
       ImageView infoIconView, TextView infoLabelView, ConstraintLayout infoLayout,
       LabelValueView motifLabel, Button nextButton, LabelValueView refLabel,
       RecyclerView carouselRecyclerView) {
     this.rootView = rootView;
     this.cardLabel = cardLabel;
     this.dateLabel = dateLabel;
     this.motifLabel = motifLabel;
     this.nextButton = nextButton;
     this.refLabel = refLabel;
     this.carouselRecyclerView = carouselRecyclerView;
   }

   @Override
   public View getRoot() {
     return rootView;
   }

   public static PurchaseDisputeOppositionSuccessBinding bind(View rootView) {
     // The card and contest layouts are optional; every other view is required and the
     // first one missing is reported by its id.
     int id;
     missingId: {
       // No id is set and no break is taken for these two, so a layout lacking cardLayout or
       // contest_ops still binds, and a failure message can never name them.
       ConstraintLayout cardLayout = rootView.findViewById(R.id.cardLayout);
       LinearLayout contestOpsLayout = rootView.findViewById(R.id.contest_ops);
       id = R.id.oppositionSuccessCardLabel;
       LabelValueView cardLabel = rootView.findViewById(id);
       if (cardLabel == null) {
         break missingId;
       }

       id = R.id.oppositionSuccessDateLabel;
       LabelValueView dateLabel = rootView.findViewById(id);
       if (dateLabel == null) {
         break missingId;
       }

       id = R.id.oppositionSuccessInfoIcon;
       ImageView infoIconView = rootView.findViewById(id);
       if (infoIconView == null) {
         break missingId;
       }

       id = R.id.oppositionSuccessInfoLabel;
       TextView infoLabelView = rootView.findViewById(id);
       if (infoLabelView == null) {
         break missingId;
       }

       id = R.id.oppositionSuccessInfoLayout;
       ConstraintLayout infoLayout = rootView.findViewById(id);
       if (infoLayout == null) {
         break missingId;
       }

       id = R.id.oppositionSuccessMotifLabel;
       LabelValueView motifLabel = rootView.findViewById(id);
       if (motifLabel == null) {
         break missingId;
       }

       id = R.id.oppositionSuccessNextButton;
       Button nextButton = rootView.findViewById(id);
       if (nextButton == null) {
         break missingId;
       }

       id = R.id.oppositionSuccessRefLabel;
       LabelValueView refLabel = rootView.findViewById(id);
       if (refLabel == null) {
         break missingId;
       }

       // The carousel is checked last, so it is named only when all eight earlier views were
       // found.
       id = R.id.purchaseDisputeRecyclerViewCarousel;
       RecyclerView carouselRecyclerView = rootView.findViewById(id);
       if (carouselRecyclerView == null) {
         break missingId;
       }

       return new PurchaseDisputeOppositionSuccessBinding(rootView, cardLayout, contestOpsLayout,
           cardLabel, dateLabel, infoIconView, infoLabelView, infoLayout, motifLabel, nextButton,
           refLabel, carouselRecyclerView);
     }
     // id still holds the value from the failing step. For example, a missing motif label leaves
     // id at oppositionSuccessMotifLabel, and getResourceName turns it into the full
     // package:type/entry name for the message.
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static PurchaseDisputeOppositionSuccessBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
     // parent must be non-null when attachToParent is true, because addView is then called on it.
     View root = inflater.inflate(R.layout.fragment_purchase_dispute_opposition_success, parent,
         false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }
 }
