/*
 * Runs a loan simulation through a loader and writes its figures into the result layout.
 * newInstance stores project code, amount and duration as strings in the arguments bundle;
 * onViewCreated starts the loader with that bundle, onCreateLoader parses the strings and builds a
 * SimulationLoader, and onLoadFinished copies the returned fields into the text views. rootView is
 * set in onCreateView and read by setText and onLoadFinished.
 */
package com.cysanex.bank.simulateurdepret.resultat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.simulateurdepret.critere.data.SimulationDePretResultDTO;
import com.cysanex.bank.simulateurdepret.critere.data.SimulationLoader;

/**
 * Simulates the loan for the project code, amount and duration it is created with and shows the
 * result (monthly payment, rates, fees, total cost) in the simulator's result layout.
 */
public class LoanResultFragment extends Fragment implements LoaderManager.LoaderCallbacks<AbstractDTO> {

    /**
     * Taken once per instance at construction, so initLoader and the later callbacks use the same
     * id for the fragment's whole life.
     */
    public final int loaderId = SequenceGenerator.getInstance().nextId();
    /**
     * Stays null until onCreateView runs; onLoadFinished checks it before writing to any view.
     */
    public View rootView;

    /**
     * The three keys must match the ones onCreateLoader reads. The values stay strings until the
     * loader is created, so a value such as "abc" is accepted here and only becomes 0 at that
     * point.
     */
    public static LoanResultFragment newInstance(String projectCode, String amount, String duration) {
        LoanResultFragment fragment = new LoanResultFragment();
        Bundle args = new Bundle();
        args.putString("intent_code_project", projectCode);
        args.putString("intent_amount", amount);
        args.putString("intent_duration", duration);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.simulateur_de_pret_resultat_fragment, container, false);
        // The modify-simulation button ends in the same finish() as back, so the result screen has
        // no in-place edit.
        rootView.findViewById(R.id.simulateur_de_pret_resultat_modifier_simulation).setOnClickListener(v -> handleBackPressed());
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() becomes the args of onCreateLoader. initLoader reuses a loader that
        // already exists under this id instead of creating a new one, so a recreated view gets the
        // existing result again.
        LoaderManager.getInstance(this).initLoader(loaderId, getArguments(), this);
    }

    /** Back from the result closes the asking screen. */
    public void handleBackPressed() {
        requireActivity().finish();
    }

    @NonNull
    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        // The fourth constructor argument is always 0. Each string goes through toInt, so a
        // missing key gives 0 instead of an exception.
        return new SimulationLoader(requireContext(), toInt(args.getString("intent_code_project")),
                toInt(args.getString("intent_amount")), 0, toInt(args.getString("intent_duration")));
    }

    @Override
    public void onLoadFinished(@NonNull Loader<AbstractDTO> loader, AbstractDTO data) {
        // Any other result type, or a null result, leaves the screen unchanged, as does a result
        // that arrives before the view exists.
        if (data instanceof SimulationDePretResultDTO && rootView != null) {
            SimulationDePretResultDTO result = (SimulationDePretResultDTO) data;
            // The title resource is a format string, and the result's title is placed into it.
            setText(R.id.simulateur_de_pret_resultat_titre, String.format(getString(R.string.simul_pret_resultat_title), result.getTitre()));
            // Only the amount gets the euro suffix; every other field is shown exactly as the
            // result returns it.
            setText(R.id.simulateur_de_pret_resultat_montant_contenu, result.getMontant() + " " + getString(R.string.txt_euro));
            setText(R.id.simulateur_de_pret_resultat_mensualite_contenu, result.getMensualite());
            setText(R.id.simulateur_de_pret_resultat_duree_du_projet_contenu, result.getDuree());
            setText(R.id.simulateur_de_pret_resultat_taeg_contenu, result.getTeg());
            setText(R.id.simulateur_de_pret_resultat_taux_debiteur_contenu, result.getTaux());
            setText(R.id.simulateur_de_pret_resultat_frais_de_dossier_contenu, result.getFraisdos());
            setText(R.id.simulateur_de_pret_resultat_montant_total_du_contenu, result.getMontantTotalDu());
            setText(R.id.simulateur_de_pret_resultat_cout_total_du_credit_contenu, result.getCoutAvecAssurance());
            setText(R.id.simulateur_de_pret_resultat_cout_assurance_facultative, result.getMensualiteAssurance());
        }
    }

    /**
     * The fragment keeps no reference to the loader's data, so there is nothing to release.
     */
    @Override
    public void onLoaderReset(@NonNull Loader<AbstractDTO> loader) {
    }

    /**
     * Each id must be a TextView inside rootView; an id that is not in the layout makes
     * findViewById return null and setText throw.
     */
    private void setText(int viewId, String text) {
        ((TextView) rootView.findViewById(viewId)).setText(text);
    }

    /** A missing or non-numeric value counts as 0. */
    private static int toInt(String value) {
        try {
            // Integer.parseInt(null) also throws NumberFormatException, so a missing key falls
            // into the catch.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // For example, "12.5" or "3000000000" (beyond int range) both end here and give 0.
            return 0;
        }
    }
}
