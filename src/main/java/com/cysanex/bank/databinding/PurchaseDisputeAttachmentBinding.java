/*
 * Binds the purchase-dispute attachment screen. inflate builds
 * fragment_purchase_dispute_attachment, and bind checks seven child views in order, from the
 * attachments view to the second optional item. Only the attachments view, the next button and the
 * root are kept as fields; the text views must exist but are not stored. bind does not cast the
 * root, so any View type can be the layout's top element.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.galneria.ui.components.attachments.AttachmentsView;

public final class PurchaseDisputeAttachmentBinding implements ViewBinding {

   public final AttachmentsView attachmentView;

   public final Button nextButton;

   public final View rootView;

   /**
    * bind passes the same root as both the first and the last argument, and the field is set from
    * the first.
    */
   public PurchaseDisputeAttachmentBinding(View rootView, AttachmentsView attachmentView, TextView descriptionView, TextView limitView2, TextView mandatoryItem1View, Button nextButton, TextView optionalItem1View, TextView optionalItem2View, View root) {
     this.rootView = rootView;
     this.attachmentView = attachmentView;
     this.nextButton = nextButton;
   }

   @Override
   public View getRoot() {
     return rootView;
   }

   /**
    * Lookups follow the order below, so if the limit text and the next button are both missing,
    * the exception names attachmentLimit, the earlier of the two.
    */
   public static PurchaseDisputeAttachmentBinding bind(View rootView) {
     // Each required view is looked up in turn; the first one missing is reported by its id.
     int id;
     missingId: {
       id = R.id.attachmentAttachmentView;
       AttachmentsView attachmentView = rootView.findViewById(id);
       if (attachmentView == null) {
         break missingId;
       }

       id = R.id.attachmentDescription;
       TextView descriptionView = rootView.findViewById(id);
       if (descriptionView == null) {
         break missingId;
       }

       id = R.id.attachmentLimit;
       TextView limitView2 = rootView.findViewById(id);
       if (limitView2 == null) {
         break missingId;
       }

       id = R.id.attachmentMandatoryItem1;
       TextView mandatoryItem1View = rootView.findViewById(id);
       if (mandatoryItem1View == null) {
         break missingId;
       }

       id = R.id.attachmentNextButton;
       Button nextButton = rootView.findViewById(id);
       if (nextButton == null) {
         break missingId;
       }

       id = R.id.attachmentOptionalItem1;
       TextView optionalItem1View = rootView.findViewById(id);
       if (optionalItem1View == null) {
         break missingId;
       }

       id = R.id.attachmentOptionalItem2;
       TextView optionalItem2View = rootView.findViewById(id);
       if (optionalItem2View == null) {
         break missingId;
       }

       return new PurchaseDisputeAttachmentBinding(rootView, attachmentView,
           descriptionView, limitView2, mandatoryItem1View, nextButton, optionalItem1View,
           optionalItem2View, rootView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static PurchaseDisputeAttachmentBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
     // The parent is given to the inflater only for its layout params. parent may be null unless
     // attachToParent is true, in which case addView needs it.
     View root = inflater.inflate(R.layout.fragment_purchase_dispute_attachment, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }
 }
