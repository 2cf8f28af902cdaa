/*
 * Binds R.layout.fragment_express_finance_amount, whose root is a ConstraintLayout, to typed
 * references for an alert, an amount input, a label, a table and a validate button. inflate loads
 * the layout detached and passes the root to bind. bind requires all five ids in order and throws
 * naming the first absent one. The binding exposes every view except the label as a final field.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.galneria.ui.components.alert.AlertView;
import com.galneria.ui.components.inputs.TextInputView;
import com.galneria.ui.components.table.TableView;
import com.google.android.material.button.MaterialButton;

public final class FragmentExpressFinanceAmountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AlertView alertView;

  @NonNull
  public final TextInputView amountInput;

  @NonNull
  public final TableView amountTableView;

  @NonNull
  public final MaterialButton validateButton;

  /**
   * Argument order matches bind's lookup order. amountLabel must exist for bind to reach this
   * call, but it is not kept.
   */
  public FragmentExpressFinanceAmountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AlertView alertView, @NonNull TextInputView amountInput,
      @NonNull TextView amountLabel, @NonNull TableView amountTableView,
      @NonNull MaterialButton validateButton) {
    this.rootView = rootView;
    this.alertView = alertView;
    this.amountInput = amountInput;
    this.amountTableView = amountTableView;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload, and the root is always inflated detached. addView attaches
   * it afterwards when attachToParent is true, so that case needs a non-null parent.
   */
  @NonNull
  public static FragmentExpressFinanceAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_express_finance_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExpressFinanceAmountBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id set for the error message.
    int id;
    // A null lookup ends the block with id still holding the id just tried. For example, with the
    // alert and amount input found but expressFinanceAmountLabel missing, the throw names that
    // label and neither the table nor the button is looked up.
    missingId: {
      id = R.id.expressFinanceAlertView;
      AlertView alertView = rootView.findViewById(id);
      if (alertView == null) {
        break missingId;
      }

      id = R.id.expressFinanceAmountInput;
      TextInputView amountInput = rootView.findViewById(id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.expressFinanceAmountLabel;
      TextView amountLabel = rootView.findViewById(id);
      if (amountLabel == null) {
        break missingId;
      }

      id = R.id.expressFinanceAmountTableView;
      TableView amountTableView = rootView.findViewById(id);
      if (amountTableView == null) {
        break missingId;
      }

      id = R.id.expressFinanceAmountValidateButton;
      MaterialButton validateButton = rootView.findViewById(id);
      if (validateButton == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after every lookup succeeded. Any other root type
      // fails here with ClassCastException.
      return new FragmentExpressFinanceAmountBinding((ConstraintLayout) rootView, alertView,
          amountInput, amountLabel, amountTableView, validateButton);
    }
    // The saved id is turned into its resource name so the NullPointerException identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
