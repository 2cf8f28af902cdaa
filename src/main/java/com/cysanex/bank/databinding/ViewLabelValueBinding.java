/*
 * Binds the label/value row layout: inflate builds view_label_value, and bind finds a label text,
 * a separator and a value text under its ConstraintLayout root, keeping all three as fields.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class ViewLabelValueBinding implements ViewBinding {

   public final TextView labelText;

   public final View separatorView;

   public final TextView valueText;

   public final ConstraintLayout rootView;

   /**
    * Unlike most bindings here, every looked-up view is stored, so callers reach all three
    * children through this object.
    */
   public ViewLabelValueBinding(ConstraintLayout rootLayout, TextView labelText,
       View separatorView, TextView valueText) {
     this.rootView = rootLayout;
     this.labelText = labelText;
     this.separatorView = separatorView;
     this.valueText = valueText;
   }

   @Override
   public ConstraintLayout getRoot() {
     return rootView;
   }

   /**
    * The separator is looked up as a plain View, so any view type with that id passes. The root
    * must be a ConstraintLayout, and the cast is reached only once all three lookups succeed.
    */
   public static ViewLabelValueBinding bind(View rootView) {
     // Each required view is looked up in turn; the first one missing is reported by its id.
     int id;
     missingId: {
       id = R.id.labelValueLabelText;
       TextView labelText = rootView.findViewById(id);
       if (labelText == null) {
         break missingId;
       }

       id = R.id.labelValueSeparatorView;
       View separatorView = rootView.findViewById(id);
       if (separatorView == null) {
         break missingId;
       }

       id = R.id.labelValueValueText;
       TextView valueText = rootView.findViewById(id);
       if (valueText == null) {
         break missingId;
       }

       return new ViewLabelValueBinding((ConstraintLayout) rootView, labelText, separatorView,
           valueText);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static ViewLabelValueBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
     // parent lends layout params to the inflated row without attaching it. addView attaches the
     // row only when asked, and parent must then not be null.
     View root = inflater.inflate(R.layout.view_label_value, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }
 }
