package com.cysanex.bank.hub.common;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.cysanex.bank.R;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.view.CustomButton;
import com.cysanex.bank.common.view.CustomFontTextView;

/**
 * Last step of a credit-line transfer: the taken-into-account message, the reference ("reference")
 * and a summary the subclass fills; the button ends the flow through onFinishTransfer. Back is
 * ignored.
 */
public abstract class BaseTransferActivity extends BaseActivity {

    public HeaderView headerBar;
    public CustomFontTextView confirmationTitle;
    public CustomFontTextView referenceText;
    public LinearLayout summaryLayout;
    public CustomButton finishButton;
    /**
     * Operation reference from the summary step; null when the server gave none.
     */
    public String referencePrefix;

    public abstract String getHubCode();

    public abstract void fillSummary(LinearLayout linearLayout);

    public abstract void setupHeaderTitle();

    public abstract void onFinishTransfer();

    @Override
    public int getLayoutResId() {
        return R.layout.activity_common_confirmation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            referencePrefix = getIntent().getExtras().getString("reference");
        }
        setHeaderLevel(HeaderLevel.FIRSTLEVEL_CONNECTED, 0, 0);
        headerBar = getHeader();
        if (headerBar != null) {
            setupHeaderTitle();
            headerBar.setTitleVisible(true);
        }
        initViews();
    }

    public void initViews() {
        confirmationTitle = findViewById(R.id.template_etape_3_check_texte);
        referenceText = findViewById(R.id.template_etape_3_reference);
        summaryLayout = findViewById(R.id.extra_information_layout);
        finishButton = findViewById(R.id.templateEtape3RevenirAMonCompte);
        finishButton.setOnClickListener(v -> onFinishTransfer());
    }

    /**
     * Fills the summary and the reference line.
     */
    public void refreshDisplay() {
        fillSummary(summaryLayout);
        if (referencePrefix != null) {
            referenceText.setText(getString(R.string.transfer_reference, referencePrefix));
        }
    }

    @Override
    public void refreshSessionData() {
        refreshDisplay();
    }

    @Override
    public void onBackPressed() {
        // The flow ends through the button only.
    }
}
