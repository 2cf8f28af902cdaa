/*
 * Background loader that builds a fresh MonthlyPaymentChangeSource for its activity and returns
 * whatever that source's load produces.
 */
package com.cysanex.bank.hub.carteetcreditpass.changementdemensualite.data;

import android.app.Activity;

import com.cysanex.bank.common.loader.AbstractDataLoader;

public class MonthlyPaymentChangeLoader extends AbstractDataLoader<MonthlyPaymentChangeDTO> {

    public final MonthlyPaymentChangeSource monthlyPaymentSource;

    public MonthlyPaymentChangeLoader(Activity activity) {
        super(activity);
        monthlyPaymentSource = new MonthlyPaymentChangeSource(activity);
    }

    @Override
    public MonthlyPaymentChangeDTO loadInBackground() {
        // The result is stored in the inherited data field as well as returned; load waits on
        // blocking repository calls, so this must run on the background thread.
        data = monthlyPaymentSource.load();
        return data;
    }
}
