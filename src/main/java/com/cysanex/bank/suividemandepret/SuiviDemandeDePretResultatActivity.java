/*
 * Displays loan request tracking results. onCreate sets a not-connected header with the tracking
 * title, then reads a parcelled list of SuiviResultatDTO and a reference string from the Intent.
 * The hosted fragment reads these fields through the two getters. ensureFragment and
 * refreshSessionData do nothing, so the refresh in onResume has no effect here.
 */
package com.cysanex.bank.suividemandepret;

import android.os.Bundle;

import com.cysanex.bank.R;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.suividemandepret.data.SuiviResultatDTO;

import java.util.ArrayList;

public class SuiviDemandeDePretResultatActivity extends BaseActivity {

    public ArrayList<SuiviResultatDTO> resultList;
    public String referenceNumber;

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public ArrayList<SuiviResultatDTO> getResultList() {
        return resultList;
    }

    @Override
    public int getLayoutResId() {

        return R.layout.suivi_de_demande_de_pret_resultat_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The zero resource ids are followed by explicit title text set below.
        setHeaderLevel(HeaderLevel.OTHERLEVEL_NOTCONNECTED, 0, 0);

        final HeaderView header = getHeader();
        configureHeader();
        if (header != null) {
            header.setTitleText(getResources().getString(R.string.suivi_de_demande_de_pret));
            header.setTitleVisible(true);


        }


        // A missing list extra leaves resultList null, which the fragment treats as nothing to
        // show.
        resultList = getIntent().getParcelableArrayListExtra("PARCELABLE");
        referenceNumber = getIntent().getStringExtra("REF_CLIENT_OR_NB_OFFRE");

    }


    public void ensureFragment() {

    }


    public final void configureHeader() {
        final HeaderView header = getHeader();
        if (header != null) {
            header.setBackgroundColor(R.color.header_white_background);
            header.setBackVisible(true);
            header.setCloseVisible(false);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSessionData();
    }

    @Override
    public void refreshSessionData() {

    }
}
