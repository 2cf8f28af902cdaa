/*
 * Binds the loan screen's tablet layout: four label-value rows for refunded amount, monthly
 * instalment, next payment date and remaining amount, a detail RecyclerView, a services and
 * transactions button and a situation label. inflate produces the tree detached, attaches it only
 * when asked, then bind walks fourteen ids in a fixed order, from the loanBO rows through the hub
 * detail views, the last-operation frame and container, the services views and the situation
 * views. Every id must resolve under the root before the binding is built; the first absent one
 * ends the search and is named in the thrown NullPointerException.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.cysanex.bank.common.view.LabelValueView;

public final class LoanTabletBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LabelValueView amountRefundedToDate;

  @NonNull
  public final LabelValueView monthlyInstalment;

  @NonNull
  public final LabelValueView nextPaymentDate;

  @NonNull
  public final LabelValueView remainingAmount;

  @NonNull
  public final RecyclerView detailRecyclerView;

  @NonNull
  public final ImageButton servicesTransactionsButton;

  @NonNull
  public final TextView situationLabel;

  public LoanTabletBinding(@NonNull ConstraintLayout rootView,
      @NonNull LabelValueView amountRefundedToDate, @NonNull LabelValueView monthlyInstalment,
      @NonNull LabelValueView nextPaymentDate, @NonNull LabelValueView remainingAmount,
      @NonNull TextView hubDetailLabel, @NonNull ConstraintLayout hubDetailContainer,
      @NonNull RecyclerView detailRecyclerView, @NonNull ConstraintLayout hubLastOpFrame,
      @NonNull FragmentContainerView lastOpContainer, @NonNull TextView lastOpTitle,
      @NonNull ImageButton servicesTransactionsButton, @NonNull TextView servicesTransactionsLabel,
      @NonNull LinearLayoutCompat situationContainer, @NonNull TextView situationLabel) {
    this.rootView = rootView;
    this.amountRefundedToDate = amountRefundedToDate;
    this.monthlyInstalment = monthlyInstalment;
    this.nextPaymentDate = nextPaymentDate;
    this.remainingAmount = remainingAmount;
    this.detailRecyclerView = detailRecyclerView;
    this.servicesTransactionsButton = servicesTransactionsButton;
    this.situationLabel = situationLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoanTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root even when a parent is given, while
    // the parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_loan_tablet, parent, false);
    if (attachToParent) {
      // A true flag with a null parent throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoanTabletBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // Lookups run in declaration order, so when several views are missing the message names the
    // earliest, for example loanBOMonthlyInstalment ahead of loanTabletSituationLabel.
    missingId: {
      id = R.id.loanBOAmountRefoundedToDate;
      LabelValueView amountRefundedToDate = rootView.findViewById(id);
      if (amountRefundedToDate == null) {
        break missingId;
      }

      id = R.id.loanBOMonthlyInstalment;
      LabelValueView monthlyInstalment = rootView.findViewById(id);
      if (monthlyInstalment == null) {
        break missingId;
      }

      id = R.id.loanBONextPaymentDate;
      LabelValueView nextPaymentDate = rootView.findViewById(id);
      if (nextPaymentDate == null) {
        break missingId;
      }

      id = R.id.loanBOremainingAmount;
      LabelValueView remainingAmount = rootView.findViewById(id);
      if (remainingAmount == null) {
        break missingId;
      }

      id = R.id.loanTabletHubDetaiLabel;
      TextView hubDetailLabel = rootView.findViewById(id);
      if (hubDetailLabel == null) {
        break missingId;
      }

      id = R.id.loanTabletHubDetailContainer;
      // Each lookup is typed by its assignment, so a view of another class under this id throws
      // ClassCastException here rather than yielding null.
      ConstraintLayout hubDetailContainer = rootView.findViewById(id);
      if (hubDetailContainer == null) {
        break missingId;
      }

      id = R.id.loanTabletHubDetailRecyclerView;
      RecyclerView detailRecyclerView = rootView.findViewById(id);
      if (detailRecyclerView == null) {
        break missingId;
      }

      id = R.id.loanTabletHubLastOpFrame;
      ConstraintLayout hubLastOpFrame = rootView.findViewById(id);
      if (hubLastOpFrame == null) {
        break missingId;
      }

      id = R.id.loanTabletLastOpContainer;
      FragmentContainerView lastOpContainer = rootView.findViewById(id);
      if (lastOpContainer == null) {
        break missingId;
      }

      id = R.id.loanTabletLastOpTitle;
      TextView lastOpTitle = rootView.findViewById(id);
      if (lastOpTitle == null) {
        break missingId;
      }

      id = R.id.loanTabletServicesEtTransactionsButton;
      ImageButton servicesTransactionsButton = rootView.findViewById(id);
      if (servicesTransactionsButton == null) {
        break missingId;
      }

      id = R.id.loanTabletServicesEtTransactionsLabel;
      TextView servicesTransactionsLabel = rootView.findViewById(id);
      if (servicesTransactionsLabel == null) {
        break missingId;
      }

      id = R.id.loanTabletSituationContainer;
      LinearLayoutCompat situationContainer = rootView.findViewById(id);
      if (situationContainer == null) {
        break missingId;
      }

      id = R.id.loanTabletSituationLabel;
      TextView situationLabel = rootView.findViewById(id);
      if (situationLabel == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout; the fourteen found
      // views are passed in the same order they were looked up.
      return new LoanTabletBinding((ConstraintLayout) rootView, amountRefundedToDate,
          monthlyInstalment, nextPaymentDate, remainingAmount, hubDetailLabel, hubDetailContainer,
          detailRecyclerView, hubLastOpFrame, lastOpContainer, lastOpTitle,
          servicesTransactionsButton, servicesTransactionsLabel, situationContainer,
          situationLabel);
    }
    // Reached only via break, with id holding the last id assigned, which is the missing one;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
