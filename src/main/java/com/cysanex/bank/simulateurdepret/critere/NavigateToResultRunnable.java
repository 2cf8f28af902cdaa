/*
 * Runnable posted by ResultRunnable to open the result screen. It copies the amount and the
 * selected category label from the activity's simulation fragment into the result DTO, packs the
 * DTO and the loan amount into a Bundle, and starts the result activity.
 */
package com.cysanex.bank.simulateurdepret.critere;

import android.os.Bundle;

import com.cysanex.bank.simulateurdepret.resultat.SimulateurDePretResultatActivity;

public class NavigateToResultRunnable implements Runnable {

    public final ResultRunnable resultRunnable;

    public NavigateToResultRunnable(ResultRunnable resultRunnable) {
        this.resultRunnable = resultRunnable;
    }

    @Override
    public void run() {
        Bundle extras = new Bundle();

        resultRunnable.dto.setMontant(resultRunnable.activity.simulationFragment.getMontantValue().toString());
        resultRunnable.dto.setTitre(resultRunnable.activity.simulationFragment.getSelectedCategoryLabel());

        extras.putParcelable("PARCELABLE", resultRunnable.dto);
        // The loan amount travels as text, so a loanAmount of 150000 becomes the string "150000".
        extras.putString("CODE_PROJECT", String.valueOf(resultRunnable.activity.loanAmount));
        resultRunnable.activity.loadingVisible = false;

        resultRunnable.activity.startActivityIfAllowed(SimulateurDePretResultatActivity.class, extras, 2);
    }
}
