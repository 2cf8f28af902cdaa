package com.cysanex.bank.simulateurdepret.critere.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.fragment.BaseFragment;
import com.cysanex.bank.contactaide.informations.MentionsLegalesActivity;

/**
 * Fragment du simulateur de pret affichant le lien vers les conditions de l'offre
 *
 */
public class ConditionsOffreFragment extends BaseFragment implements View.OnClickListener {
    public View rootView;
    public TextView conditionsButton;

    /**
     * Cree et renvoie une nouvelle instance de ConditionsOffreFragment
     *
     * @return the new ConditionsOffreFragment
     */
    public static ConditionsOffreFragment newInstance() {
        return new ConditionsOffreFragment();
    }

    /**
     * This fragment loads no data, so the loader callbacks do nothing.
     */
    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, AbstractDTO result) {}

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        // Show the loading state
        if(!loading) {
            // Skipped when already loading, so the loading state is not shown twice.
            showLoading();
        }

        // A bare androidx Loader does nothing on start, so it never delivers a result.
        return new Loader<AbstractDTO>(requireContext());
    }

    @Override
    public void onLoaderReset(Loader<AbstractDTO> arg0) {}

    @Override
    public void onClick(View v) {
        if(v == conditionsButton) {
            activity.startActivityIfAllowed(MentionsLegalesActivity.class, null, 2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is discarded; only this fragment's own inflated layout is returned.
        super.onCreateView(inflater, container, savedInstanceState);
        // on inflate le layout
        rootView = inflater.inflate(R.layout.simul_pret_condoffre_fragment, container, false);

        // Clickable Text
        conditionsButton = (TextView)this.rootView.findViewById(R.id.button_cond_offre);
        // On ajoute le clickListener au texte cliquable
        conditionsButton.setOnClickListener(this);
        // On renvoie rootView
        return rootView;
    }

}
