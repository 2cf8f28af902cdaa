/*
 * Shows one account as a compound row. Each constructor stores its context and then inflates a
 * fixed layout into this LinearLayout. The setters push text or a background resource into the
 * child views found during that inflation, so they are meant to be called only once construction
 * has finished.
 */
package com.cysanex.bank.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysanex.bank.R;

@SuppressWarnings("unused")
public class AccountInfoView extends LinearLayout {

    public final Context context;

    /**
     * Container for product name
     */
    public TextView productNameView;

    /**
     * Label for account number
     */
    public CustomFontTextView accountNumberView;

    /**
     * Label for account balance
     */
    public CustomFontTextView balanceView;

    /**
     * Color chip
     */
    public View colorSquareView;


    public AccountInfoView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        bindViews();
    }

    public AccountInfoView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        bindViews();
    }

    public AccountInfoView(final Context context) {
        super(context);
        this.context = context;
        bindViews();
    }

    /**
     * Inflates the layout and links views to their resource representation
     */
    public final void bindViews() {
        // Uses the stored context, so each constructor must assign it before calling this method.
        // Inflating with this view as root appends the layout's children here, and a second call
        // would append a second copy.
        inflate(context, R.layout.customview_tdb_epargne_infos, this);
        productNameView = (TextView) findViewById(R.id.productName);
        accountNumberView = (CustomFontTextView) findViewById(R.id.tvAccountNumber);
        balanceView = (CustomFontTextView) findViewById(R.id.tvBalanceAmout);
        colorSquareView = findViewById(R.id.square_color);
    }

    public void setAccountNumber(final String accountNumber) {
        accountNumberView.setText(accountNumber);
    }

    public void setBalanceAmount(final String balanceAmount) {
        balanceView.setText(balanceAmount);
    }

    public void setColor(final int factor) {
        // The argument goes straight to setBackgroundResource, so it must be a resource id rather
        // than a color value; passing 0 removes the background.
        colorSquareView.setBackgroundResource(factor);
    }

    /**
     * Updates account product name to display
     *
     * @param product The product name
     */
    public void setProductName(final String product) {
        productNameView.setText(product);
    }




}
