/*
 * View binding for the ceiling-increase amount fragment: inflate inflates its layout, and bind
 * checks six child views in order and throws a NullPointerException naming the first absent one.
 * The root is a ScrollView. The amounts label and the info alert must be present but are not kept;
 * the button, the dynamic alert, the radio group list and the amounts table are exposed as fields.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.galneria.ui.components.alert.AlertView;
import com.galneria.ui.components.radiogroup.RadioGroupRecyclerView;
import com.galneria.ui.components.table.TableView;

public final class CeilingIncreaseAmountBinding implements ViewBinding {
  public final ScrollView rootView;

  /**
   * Each field holds a view found in bind under a shorter name than its id; for example,
   * increaseButton is the view with id ceilingIncreaseAmountButton.
   */
  public final Button increaseButton;

  public final AlertView dynamicAlertView;

  public final RadioGroupRecyclerView radioButtons;

  public final TableView amountsTableView;

  public CeilingIncreaseAmountBinding(ScrollView rootView, TextView amountsLabel,
      Button increaseButton, AlertView dynamicAlertView, AlertView infoAlertView,
      RadioGroupRecyclerView radioButtons, TableView amountsTableView) {
    this.rootView = rootView;
    this.increaseButton = increaseButton;
    this.dynamicAlertView = dynamicAlertView;
    this.radioButtons = radioButtons;
    this.amountsTableView = amountsTableView;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static CeilingIncreaseAmountBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Never attached during inflation; with attachToParent true the view is added afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ceiling_increase_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CeilingIncreaseAmountBinding bind(View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The two AlertView lookups use distinct ids; both must exist, but only the dynamic one is
    // kept.
    missingId: {
      id = R.id.ceilingIncreaseAmountAmountsLabel;
      TextView amountsLabel = rootView.findViewById(id);
      if (amountsLabel == null) {
        break missingId;
      }

      id = R.id.ceilingIncreaseAmountButton;
      Button increaseButton = rootView.findViewById(id);
      if (increaseButton == null) {
        break missingId;
      }

      id = R.id.ceilingIncreaseAmountDynamicAlertView;
      AlertView dynamicAlertView = rootView.findViewById(id);
      if (dynamicAlertView == null) {
        break missingId;
      }

      id = R.id.ceilingIncreaseAmountInfoAlertView;
      AlertView infoAlertView = rootView.findViewById(id);
      if (infoAlertView == null) {
        break missingId;
      }

      id = R.id.ceilingIncreaseAmountRadioButtons;
      RadioGroupRecyclerView radioButtons = rootView.findViewById(id);
      if (radioButtons == null) {
        break missingId;
      }

      id = R.id.ceilingIncreaseAmountTableView;
      TableView amountsTableView = rootView.findViewById(id);
      if (amountsTableView == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast to succeed.
      return new CeilingIncreaseAmountBinding((ScrollView) rootView, amountsLabel, increaseButton,
          dynamicAlertView, infoAlertView, radioButtons, amountsTableView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
