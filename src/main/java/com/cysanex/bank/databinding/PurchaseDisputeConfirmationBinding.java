/*
 * Gives typed access to the dispute confirmation screen, a ConstraintLayout holding a check box, a
 * RecyclerView, a next button and two texts. inflate creates the view tree from
 * fragment_purchase_dispute_confirmation and passes the root to bind, which finds the five
 * children by id and builds the binding. The title and description must be present, but only the
 * check box, the list, the button and the root are kept as fields.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class PurchaseDisputeConfirmationBinding implements ViewBinding {

   public final CheckBox checkBox;

   public final RecyclerView lastOpsRecyclerView;

   public final Button nextButton;

   public final ConstraintLayout rootView;

   public PurchaseDisputeConfirmationBinding(ConstraintLayout root, CheckBox checkBox,
       RecyclerView lastOpsRecyclerView, Button nextButton, TextView titleView,
       TextView descriptionView) {
     this.rootView = root;
     this.checkBox = checkBox;
     this.lastOpsRecyclerView = lastOpsRecyclerView;
     this.nextButton = nextButton;
   }

   @Override
   public ConstraintLayout getRoot() {
     return rootView;
   }

   /**
    * All five lookups run before the root is cast, so a missing child is reported by name even
    * when the root is also the wrong type. When two children are absent, the one earlier in the
    * list below is named.
    */
   public static PurchaseDisputeConfirmationBinding bind(View rootView) {
     // Each required view is looked up in turn; the first one missing is reported by its id.
     int id;
     missingId: {
       id = R.id.confirmationCheckBox;
       CheckBox checkBox = rootView.findViewById(id);
       if (checkBox == null) {
         break missingId;
       }

       id = R.id.confirmationLastopsReclyclerView;
       RecyclerView lastOpsRecyclerView = rootView.findViewById(id);
       if (lastOpsRecyclerView == null) {
         break missingId;
       }

       id = R.id.confirmationNextButton;
       Button nextButton = rootView.findViewById(id);
       if (nextButton == null) {
         break missingId;
       }

       id = R.id.confirmationTextView;
       TextView titleView = rootView.findViewById(id);
       if (titleView == null) {
         break missingId;
       }

       id = R.id.confirmationTextViewDescription;
       TextView descriptionView = rootView.findViewById(id);
       if (descriptionView == null) {
         break missingId;
       }

       return new PurchaseDisputeConfirmationBinding((ConstraintLayout) rootView, checkBox,
           lastOpsRecyclerView, nextButton, titleView, descriptionView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static PurchaseDisputeConfirmationBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
     // Passing false keeps the inflater from attaching the root itself. addView below attaches it
     // only on request, so parent must be non-null in that case.
     View root = inflater.inflate(R.layout.fragment_purchase_dispute_confirmation, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }
 }
