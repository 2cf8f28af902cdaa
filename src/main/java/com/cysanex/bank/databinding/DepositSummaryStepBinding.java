/*
 * Binds R.layout.fragment_deposit_summary_step, whose root is a ScrollView, to typed references.
 * inflate loads the layout and passes the root to bind. bind requires fourteen ids, checked in a
 * fixed order, and accepts two that some layout variants lack. The first required id that is
 * missing is named in a thrown exception. The label-value rows, the finish button and the
 * source-of-funds RecyclerView are exposed as final fields.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.cysanex.bank.common.view.LabelValueView;

/**
 * All fields are final and assigned once, so each instance refers to exactly one inflated tree.
 */
public final class DepositSummaryStepBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LabelValueView creditAccountLabelValue;

  @NonNull
  public final LabelValueView debitAccountLabelValue;

  @NonNull
  public final LabelValueView depositFeesLabelValue;

  @NonNull
  public final Button finishButton;

  @NonNull
  public final LabelValueView grossAmountLabelValue;

  @NonNull
  public final LabelValueView netAmountLabelValue;

  @NonNull
  public final RecyclerView sourceOfFundsRecyclerView;

  /**
   * Parameters follow bind's lookup order. twoColumnLayout and labelValueSeparatorView may be null
   * and every other argument is expected non-null. Only the root and the fields above are kept.
   */
  public DepositSummaryStepBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout amountLayout, @NonNull LabelValueView creditAccountLabelValue,
      @NonNull LabelValueView debitAccountLabelValue, @NonNull LabelValueView depositFeesLabelValue,
      @NonNull Button finishButton, @NonNull LinearLayout fundsOriginLayout,
      @NonNull LabelValueView grossAmountLabelValue, @NonNull LabelValueView netAmountLabelValue,
      @NonNull TextView sourceOfFundsLabel, @NonNull RecyclerView sourceOfFundsRecyclerView,
      @NonNull ImageView successImage, @NonNull TextView successSubtitle,
      @NonNull TextView successTitle, @Nullable ConstraintLayout twoColumnLayout,
      @NonNull LinearLayout accountLayout, @Nullable View labelValueSeparatorView) {
    this.rootView = rootView;
    this.creditAccountLabelValue = creditAccountLabelValue;
    this.debitAccountLabelValue = debitAccountLabelValue;
    this.depositFeesLabelValue = depositFeesLabelValue;
    this.finishButton = finishButton;
    this.grossAmountLabelValue = grossAmountLabelValue;
    this.netAmountLabelValue = netAmountLabelValue;
    this.sourceOfFundsRecyclerView = sourceOfFundsRecyclerView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload here, so callers always give a parent, or null, and an
   * attach flag. The root is inflated detached and added by addView only when attachToParent is
   * true, which then needs a non-null parent.
   */
  @NonNull
  public static DepositSummaryStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_deposit_summary_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DepositSummaryStepBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id set for the error message.
    int id;
    // Each required lookup sets id before findViewById so the throw below can name the view, and
    // the first null leaves the block. For example, with twelve views found and
    // depositStep3SuccessTitle absent, id equals that title id when control reaches the throw, and
    // depositStep3accountLayout is never looked up.
    missingId: {
      id = R.id.depositStep3AmountLayout;
      LinearLayout amountLayout = rootView.findViewById(id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.depositStep3CreditAccountLabalValue;
      LabelValueView creditAccountLabelValue = rootView.findViewById(id);
      if (creditAccountLabelValue == null) {
        break missingId;
      }

      id = R.id.depositStep3DebitAccountLabalValue;
      LabelValueView debitAccountLabelValue = rootView.findViewById(id);
      if (debitAccountLabelValue == null) {
        break missingId;
      }

      id = R.id.depositStep3DepositFeesLabelValue;
      LabelValueView depositFeesLabelValue = rootView.findViewById(id);
      if (depositFeesLabelValue == null) {
        break missingId;
      }

      id = R.id.depositStep3FinishButton;
      Button finishButton = rootView.findViewById(id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.depositStep3FundsOriginLayout;
      LinearLayout fundsOriginLayout = rootView.findViewById(id);
      if (fundsOriginLayout == null) {
        break missingId;
      }

      id = R.id.depositStep3GrossAmountLabelValue;
      LabelValueView grossAmountLabelValue = rootView.findViewById(id);
      if (grossAmountLabelValue == null) {
        break missingId;
      }

      id = R.id.depositStep3NetAmountLabelValue;
      LabelValueView netAmountLabelValue = rootView.findViewById(id);
      if (netAmountLabelValue == null) {
        break missingId;
      }

      id = R.id.depositStep3SourceOfFundsLabel;
      TextView sourceOfFundsLabel = rootView.findViewById(id);
      if (sourceOfFundsLabel == null) {
        break missingId;
      }

      id = R.id.depositStep3SourceOfFundsRecyclerView;
      RecyclerView sourceOfFundsRecyclerView = rootView.findViewById(id);
      if (sourceOfFundsRecyclerView == null) {
        break missingId;
      }

      id = R.id.depositStep3SuccessImage;
      ImageView successImage = rootView.findViewById(id);
      if (successImage == null) {
        break missingId;
      }

      id = R.id.depositStep3SuccessSubtitle;
      TextView successSubtitle = rootView.findViewById(id);
      if (successSubtitle == null) {
        break missingId;
      }

      id = R.id.depositStep3SuccessTitle;
      TextView successTitle = rootView.findViewById(id);
      if (successTitle == null) {
        break missingId;
      }

      // Optional: only present in some layout variants.
      ConstraintLayout twoColumnLayout = rootView.findViewById(R.id.depositStep3TwoColumnLayout);

      // The optional lookup above does not touch id, so a missing two-column layout leaves id
      // unchanged and cannot trigger the throw. id is set again here for the next required view.
      id = R.id.depositStep3accountLayout;
      LinearLayout accountLayout = rootView.findViewById(id);
      if (accountLayout == null) {
        break missingId;
      }

      // Optional: only present in some layout variants.
      View labelValueSeparatorView = rootView.findViewById(R.id.labelValueSeparatorView);

      // The cast to ScrollView runs only after every required lookup succeeded. A root of another
      // type throws ClassCastException rather than the missing-view message, and either optional
      // view is passed as null when absent.
      return new DepositSummaryStepBinding((ScrollView) rootView, amountLayout,
          creditAccountLabelValue, debitAccountLabelValue, depositFeesLabelValue, finishButton,
          fundsOriginLayout, grossAmountLabelValue, netAmountLabelValue, sourceOfFundsLabel,
          sourceOfFundsRecyclerView, successImage, successSubtitle, successTitle,
          twoColumnLayout, accountLayout, labelValueSeparatorView);
    }
    // getResourceName maps the id left by the failed lookup to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
