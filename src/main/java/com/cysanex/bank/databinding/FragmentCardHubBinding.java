/*
 * Wraps the card hub layout, whose root ConstraintLayout holds an action list and a carousel, both
 * RecyclerViews. inflate creates the view tree from fragment_card_hub, and bind locates the two
 * lists by id and exposes them as fields next to the root.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class FragmentCardHubBinding implements ViewBinding {

   public final RecyclerView actionRecyclerView;

   public final RecyclerView carouselRecyclerView;

   public final ConstraintLayout rootView;

   public FragmentCardHubBinding(ConstraintLayout root, ConstraintLayout cardHubLayout,
       RecyclerView actionRecyclerView, RecyclerView carouselRecyclerView) {
     this.rootView = root;
     this.actionRecyclerView = actionRecyclerView;
     this.carouselRecyclerView = carouselRecyclerView;
   }

   @Override
   public ConstraintLayout getRoot() {
     return rootView;
   }

   public static FragmentCardHubBinding bind(View rootView) {
     // Each required view is looked up in turn; the first one missing is reported by its id.
     int id;
     missingId: {
       // Unlike the other lookups, this cast runs first, so a root that is not a ConstraintLayout
       // fails with a ClassCastException before any id is checked. The same root is passed to the
       // constructor twice.
       ConstraintLayout cardHubLayout = (ConstraintLayout) rootView;

       id = R.id.cardHubActionRecyclerView;
       RecyclerView actionRecyclerView = rootView.findViewById(id);
       if (actionRecyclerView == null) {
         break missingId;
       }

       id = R.id.cardHubRecyclerViewCarousel;
       RecyclerView carouselRecyclerView = rootView.findViewById(id);
       if (carouselRecyclerView == null) {
         break missingId;
       }

       return new FragmentCardHubBinding((ConstraintLayout) rootView, cardHubLayout, actionRecyclerView,
           carouselRecyclerView);
     }
     String missingId = rootView.getResources().getResourceName(id);
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static FragmentCardHubBinding inflate(LayoutInflater inflater, ViewGroup parent,
       boolean attachToParent) {
     // When attachToParent is true, the root is added as the parent's last child before bind runs,
     // and parent must then be non-null.
     View root = inflater.inflate(R.layout.fragment_card_hub, parent, false);
     if (attachToParent) {
       parent.addView(root);
     }
     return bind(root);
   }
 }
