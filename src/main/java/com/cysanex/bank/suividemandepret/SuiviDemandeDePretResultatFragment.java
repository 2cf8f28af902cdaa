/*
 * Shows the tracking results in a ListView. onCreateView inflates the layout and keeps it in
 * rootView, then onActivityCreated fills the list from data held by the host activity.
 */
package com.cysanex.bank.suividemandepret;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.cysanex.bank.R;
import com.cysanex.bank.suividemandepret.data.SuiviResultatDTO;

import java.util.ArrayList;

public class SuiviDemandeDePretResultatFragment extends Fragment {

    public View rootView;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupList();

    }

    public final void setupList() {
        // Relies on onCreateView having set rootView and on the host being a
        // SuiviDemandeDePretResultatActivity, since any other host makes the casts throw
        // ClassCastException.
        final ListView suiviList = rootView.findViewById(R.id.suivi_list);
        final ArrayList<SuiviResultatDTO> suiviResultatList = ((SuiviDemandeDePretResultatActivity) getActivity()).getResultList();
        final String mRefClientOrNbOffre = ((SuiviDemandeDePretResultatActivity) getActivity()).getReferenceNumber();

        // A null or empty list sets no adapter, so the ListView stays blank.
        if (suiviResultatList != null) {
            if (!suiviResultatList.isEmpty()) {
                final SuiviResultatAdapter adapter = new SuiviResultatAdapter((SuiviDemandeDePretResultatActivity) getActivity(), suiviResultatList, mRefClientOrNbOffre);
                suiviList.setAdapter(adapter);
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.suivi_de_demande_de_pret_resultat, container, false);
        return rootView;

    }


}
