/*
 * Hosts the loan result screen. onCreate copies the project code, amount and duration from the
 * launching Intent's extras and sets the header for the current session state. refreshSessionData
 * then places a LoanResultFragment built from those three strings into ask_frame, but only when
 * the frame is empty. Once that fragment exists, back presses go to it, and before that the
 * activity finishes.
 */
package com.cysanex.bank.simulateurdepret;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.cysanex.bank.R;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.interfaces.AccountListener;
import com.cysanex.bank.simulateurdepret.resultat.fragment.LoanResultFragment;

public class AskLoanActivity extends BaseActivity implements AccountListener {
    /**
     * Set only by addLoanFragment, and while it is null goBackOrFinish finishes instead of
     * delegating.
     */
    public LoanResultFragment loanResultFragment;
    public String projectCode;
    public String loanAmount;
    public String loanDuration;


    public final void addLoanFragment() {
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // If the layout has no ask_frame, an empty transaction is still committed.
        if (findViewById(R.id.ask_frame) != null) {
            loanResultFragment = LoanResultFragment.newInstance(projectCode, loanAmount, loanDuration);
            ft.replace(R.id.ask_frame, loanResultFragment);
        }

        ft.commit();
    }

    @Override
    public void handleBack() {

        goBackOrFinish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ask_loan;
    }

    public void ensureFragment() {
        // Checking the container first stops repeated refreshes from replacing the fragment
        // already shown.
        if (getSupportFragmentManager().findFragmentById(R.id.ask_frame) == null) {
            addLoanFragment();
        }

    }

    public void finishWithResult() {
        // Result code 4 is returned raw, with no Intent data.
        setResult(4);
        finish();
    }

    @Override
    public void onAccountSelected() {

    }

    @Override
    public void onAccountsLoaded() {

    }

    @Override
    public void onAccountsLoadFailed() {

    }


    // Lets the result fragment handle the back navigation when it is shown
    public final void goBackOrFinish() {
        if (loanResultFragment != null) {
            loanResultFragment.handleBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras the three fields stay null and are passed as null to newInstance.
        if (getIntent() != null && getIntent().getExtras() != null) {
            projectCode = getIntent().getExtras().getString("intent_code_project");
            loanAmount = getIntent().getExtras().getString("intent_amount");
            loanDuration = getIntent().getExtras().getString("intent_duration");
        }
        if (isSessionConnected()) {
            setHeaderLevel(BaseActivity.HeaderLevel.OTHERLEVEL_CONNECTED, R.string.ask_loan_title, 0);
        } else {
            setHeaderLevel(BaseActivity.HeaderLevel.OTHERLEVEL_NOTCONNECTED, R.string.ask_loan_title, 0);
        }

    }

    @Override
    public void refreshSessionData() {
        ensureFragment();
    }
}
