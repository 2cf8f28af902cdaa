/*
 * Runs the summary step of a credit-line transfer: onCreate reads the amount and RIB extras, lets
 * the subclass title the header and wires the confirm button. Confirming records tracking, shows
 * the loading layout and starts or restarts the loader under loaderId; the subclass supplies
 * onCreateLoader, as only the finish and reset callbacks are written here. The result is handled
 * in a posted runnable: no DTO shows a generic error, and a DTO that handleDtoResult accepts
 * either shows its HTML message or hands its operation reference to onTransferSuccess. A later
 * screen opened with request code 2 that ends with any result but cancel closes this one with that
 * result.
 */
package com.cysanex.bank.hub.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.common.view.CustomButton;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationDTO;

/**
 * Summary step of a credit-line transfer: shows the amount ("MONTANT") and the credited RIB
 * ("rib"); confirming runs the subclass's loader, and a result without message goes to
 * onTransferSuccess with its operation reference.
 */
public abstract class BaseRecapActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<CreditPassOperationDTO> {

    /**
     * Taken from SequenceGenerator once per instance, so loadData finds this screen's own loader
     * again on a second confirm.
     */
    public final int loaderId = SequenceGenerator.getInstance().nextId();

    public String amount;
    public String rib;

    public HeaderView recapHeader;
    public CustomFontTextView amountLabel;
    public CustomFontTextView amountValue;
    public CustomFontTextView confirmationLabel;
    public CustomFontTextView accountLabel;
    public CustomFontTextView accountValue;
    public CustomFontTextView informationText;
    public CustomButton confirmButton;
    public View loadingLayout;

    public abstract void initHeaderTitle();

    public abstract void trackConfirmation();

    public abstract void onTransferSuccess(String reference);

    @Override
    public int getLayoutResId() {
        return R.layout.cecp_virement_credit_pass_recapitulatif_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            amount = getIntent().getExtras().getString("MONTANT");
            rib = getIntent().getExtras().getString("rib");
        }
        setHeaderLevel(HeaderLevel.OTHERLEVEL_CONNECTED, 0, 0);
        recapHeader = getHeader();
        // Without a header the subclass title is skipped, since initHeaderTitle works on
        // recapHeader.
        if (recapHeader != null) {
            initHeaderTitle();
            recapHeader.setTitleVisible(true);
        }
        initViews();
    }

    public void initViews() {
        amountLabel = findViewById(R.id.vcp_montant_label);
        amountValue = findViewById(R.id.cecp_montant);
        confirmationLabel = findViewById(R.id.templateEtape2ConfirmerDemande);
        accountLabel = findViewById(R.id.vcp_compte_label);
        accountValue = findViewById(R.id.cecp_ve2_compte_contenu);
        informationText = findViewById(R.id.template_etape2_conditions_texte);
        confirmButton = findViewById(R.id.templateEtape2ConfirmerButton);
        loadingLayout = findViewById(R.id.loading_layout);
        // Tracking runs before the request, so it is recorded even if the call fails.
        confirmButton.setOnClickListener(v -> {
            trackConfirmation();
            loadData();
        });
    }

    /**
     * Shows the amount with a comma, e.g. "150.5" as "150,5 €".
     */
    public void refreshDisplay() {
        // A missing "MONTANT" extra leaves the amount field as the layout has it.
        if (amount != null) {
            amountValue.setText(amount.replace(".", ",") + " " + getString(R.string.euro));
        }
    }

    public final void loadData() {
        showLoading(true);
        // The first confirm creates the loader; a later one restarts it, which runs the request
        // again instead of returning the previous result.
        if (LoaderManager.getInstance(this).getLoader(loaderId) == null) {
            LoaderManager.getInstance(this).initLoader(loaderId, null, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
        }
    }

    public final void showLoading(boolean visible) {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            // A clickable overlay takes the touches, so the confirm button beneath cannot be
            // pressed again while the request runs.
            loadingLayout.setClickable(visible);
        }
    }

    @Override
    public void onLoadFinished(Loader<CreditPassOperationDTO> loader, CreditPassOperationDTO data) {
        // The result is handled after onLoadFinished returns, on this thread's looper, so dialogs
        // and the next screen open outside the loader callback.
        new Handler().post(() -> {
            showLoading(false);
            if (data == null) {
                DialogHelper.showPopinMessage(this, getString(R.string.ws_error_other));
            } else if (handleDtoResult(data)) {
                // No message means success: the reference, possibly null, goes to the subclass.
                if (data.getMessage() == null) {
                    onTransferSuccess(data.getOperationReference());
                } else {
                    DialogHelper.showHtmlMessage(this, data.getMessage());
                }
            }
        });
    }

    @Override
    public void onLoaderReset(Loader<CreditPassOperationDTO> loader) {
        showLoading(false);
    }

    @Override
    public void refreshSessionData() {
        refreshDisplay();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is the following step; any ending but cancel finishes this screen too and
        // hands the result back up the flow.
        if (requestCode == 2 && resultCode != Activity.RESULT_CANCELED) {
            setResult(resultCode, data);
            finish();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
