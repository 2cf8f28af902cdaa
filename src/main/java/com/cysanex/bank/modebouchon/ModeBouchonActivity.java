/*
 * Lists accounts fetched by AccountsLoader and lets the user pick one. Every onResume calls
 * loadAccounts, which shows the loading overlay and starts or restarts the loader under loaderId.
 * onLoadFinished hands the result to LoadResultRunnable, which calls back the static
 * stopLoadingFromHandler and showAccountsOnUi helpers. Tapping a rendered row stores its id as the
 * user's account number and closes the screen.
 */
package com.cysanex.bank.modebouchon;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.CarrefourBankApplication;
import com.cysanex.bank.R;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.dto.BaseDto;
import com.cysanex.bank.common.utils.AppSettings;
import com.cysanex.bank.common.utils.Logger;
import com.cysanex.bank.modebouchon.data.AccountItem;
import com.cysanex.bank.modebouchon.data.AccountsData;
import com.cysanex.bank.modebouchon.data.AccountsLoader;

import java.util.List;

/**
 * The Class ModeBouchonActivity.
 *
 */
public class ModeBouchonActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<BaseDto> {
    /**
     * Log Tag.
     */
    public final String logTag = "CarrefourBank - " + ModeBouchonActivity.class.getSimpleName();
    /**
     * The id is fixed for the life of this instance, so loadAccounts finds the same loader on
     * every resume.
     */
    public final int loaderId = AppSettings.getInstance().nextLoaderId();
    /**
     * Layout containing a ProgressBar Animation.
     */
    public View loadingLayout;
    /**
     * Container that renderAccounts empties and refills with one inflated row per account.
     */
    public LinearLayout accountsLayout;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mode_bouchon;
    }

    @Override
    public void refreshSessionData() {
    }

    /**
     * Handler which stops loading animation.
     */
    public static void stopLoadingFromHandler(final ModeBouchonActivity activity) {
        activity.hideLoading();
    }

    @Override
    public void onLoaderReset(final Loader<BaseDto> loader) {
        // The overlay is hidden on a later message-loop pass rather than immediately, in the same
        // way LoadResultRunnable stops loading.
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                stopLoadingFromHandler(ModeBouchonActivity.this);
            }
        });
    }

    /**
     * Load the account items.
     */
    public final void loadAccounts() {
        this.showLoading();
        final Loader<BaseDto> credLoader = LoaderManager.getInstance(this).getLoader(this.loaderId);
        // The first resume creates the loader with initLoader. Later resumes find it and call
        // restartLoader, so the accounts are fetched again instead of the previous result being
        // reused.
        if (credLoader == null) {
            LoaderManager.getInstance(this).initLoader(this.loaderId, null, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(this.loaderId, null, this);
        }
    }

    /**
     * Render the accounts in UI.
     *
     * @param result The account items.
     */
    public static void showAccountsOnUi(final ModeBouchonActivity activity, final AccountsData result) {
        activity.renderAccounts(result);
    }

    public final void renderAccounts(final AccountsData result) {
        // Clearing first stops rows from piling up when accounts are rendered again after another
        // resume.
        accountsLayout.removeAllViews();

        // Get the layout inflater
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final List<AccountItem> accountsList = result.getAccounts();
        // A null list leaves the layout empty; by this point LoadResultRunnable has already hidden
        // the overlay.
        if (accountsList != null) {
            for (final AccountItem accountItem : accountsList) {
                final String accountId = accountItem.getAccountId();
                final String accountTitle = accountItem.getAccountTitle();
                final String accountLabel = accountItem.getAccountLabel();

                final View inflatedLayout = inflater.inflate(R.layout.mode_bouchon_account_item, null, false);
                final View accountLayout = inflatedLayout.findViewById(R.id.account_layout);
                final TextView accountButton = (TextView) inflatedLayout.findViewById(R.id.account_button);
                accountButton.setText(accountTitle);

                final TextView accountTextView = (TextView) inflatedLayout.findViewById(R.id.account_name);
                accountTextView.setText(accountId);

                final TextView labelTextView = (TextView) inflatedLayout.findViewById(R.id.account_label);
                labelTextView.setText(accountLabel);

                // The button and the surrounding row both select the same account, so a tap
                // anywhere on the row works.
                accountButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        onAccountSelected(ModeBouchonActivity.this, accountId);
                    }
                });

                accountLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        onAccountSelected(ModeBouchonActivity.this, accountId);
                    }
                });

                accountsLayout.addView(inflatedLayout);
            }
        }
    }

    public static void onAccountSelected(final ModeBouchonActivity activity, final String accountId) {
        activity.selectAccount(accountId);
    }

    /**
     * The chosen id is written into the application's user data before finishing, so it is stored
     * by the time the previous screen returns.
     */
    public final void selectAccount(final String accountId) {
        CarrefourBankApplication.Companion.getInstance().getUserData().setAccountNumber(accountId);
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setHeaderLevel(HeaderLevel.OTHERLEVEL_NOTCONNECTED, R.string.mode_bouchon_title, 0);

        // Looked up once here; showLoading and hideLoading check loadingLayout for null before
        // using it.
        loadingLayout = this.findViewById(R.id.loading_layout_relative);
        accountsLayout = (LinearLayout) this.findViewById(R.id.accounts_layout);
    }

    @Override
    public void onResume() {
        super.onResume();

        this.loadAccounts();
    }

    @Override
    public void onLoadFinished(final Loader<BaseDto> loader, final BaseDto result) {
        // LoaderManager delivers this callback on the main thread, and runOnUiThread then runs
        // LoadResultRunnable at once when already on the UI thread.
        this.runOnUiThread(new LoadResultRunnable(this, result));
    }

    /**
     * Start loading animation.
     */
    public final void showLoading() {
        Logger.debug(logTag, "Start loading animation");

        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            // Making the overlay clickable lets it take taps while it is shown, so the rows
            // beneath are not selected during loading.
            loadingLayout.setClickable(true);
        }
    }

    /**
     * Stop loading animation.
     */
    public final void hideLoading() {
        Logger.debug(logTag, "Stop loading animation");

        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
            loadingLayout.setClickable(false);
        }
    }

    @Override
    public Loader<BaseDto> onCreateLoader(final int id, final Bundle args) {
        // The double cast through the raw Loader type lets AccountsLoader be returned as a
        // Loader<BaseDto>. LoadResultRunnable later casts the result back to AccountsData.
        return (Loader<BaseDto>) (Loader) new AccountsLoader(this);
    }
}
