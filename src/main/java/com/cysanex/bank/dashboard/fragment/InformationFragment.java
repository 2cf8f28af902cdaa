package com.cysanex.bank.dashboard.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.fragment.BaseFragment;
import com.cysanex.bank.dashboard.data.DashboardData;
import com.cysanex.bank.dashboard.data.DashboardLoader;

/**
 * Shows civility, name and last connection date from the dashboard data.
 */
public class InformationFragment extends BaseFragment{

    /** Zone pour le nom */
    public TextView nameView;

    /** Zone pour la date */
    public TextView dateView;

    /**
     * Initialisation de la vue
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.information_fragment, container, false);
        if (view != null) {
            nameView = (TextView) view.findViewById(R.id.name);
            dateView = (TextView) view.findViewById(R.id.date);

            // affiche le nom sur une seule ligne, tronqué à la fin
            nameView.setSelected(true);
            nameView.setSingleLine(true);
            nameView.setEllipsize(TextUtils.TruncateAt.END);
        }

        // The base onCreateView result is discarded; the view inflated above is returned.
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public Loader<AbstractDTO> onCreateLoader(final int loaderId, final Bundle bundle) {
        final DashboardLoader loader = new DashboardLoader(activity);
        loader.setDataSource(loaderListener);
        return loader;
    }

    @Override
    public void onLoadFinished(final Loader<AbstractDTO> loader, final AbstractDTO data) {
        // Binding goes through postSafely instead of running directly in the loader callback.
        postSafely(() -> bindUser(data));
    }

    private void bindUser(final AbstractDTO data) {
        final DashboardData user = (DashboardData) data;
        if (user != null) {
            // Nom
            final String title = user.getTitle();
            final String prenom = user.getFirstName();
            final String nom = user.getLastName();
            if (nameView != null) {
                // On crée une string buffer pour construire la chaine par morceaux
                String nomAAfficher = getResources().getString(R.string.mr);
                // Any title other than "MR" gets the Mme string. A null title also
                // gets the Mme string.
                if (!"MR".equals(title)) {
                    nomAAfficher = getResources().getString(R.string.mme);
                }
                // On concatène M ou Mme au prénom et nom
                final StringBuffer stringBufferNom = new StringBuffer(nomAAfficher);
                stringBufferNom.append(" ").append(prenom).append(" ").append(nom);

                try {
                    // On enlève tout ce qui s'affiche en majuscule et on élève les premiers caractères de chaque mot en majuscules
                    nomAAfficher = String.valueOf(stringBufferNom.toString().charAt(0)).toUpperCase() + stringBufferNom.toString().subSequence(1, stringBufferNom.toString().length()).toString().toLowerCase();
                    for (int i = 0; i < nomAAfficher.length(); i++) {
                        if (String.valueOf(nomAAfficher.charAt(i)).contains(" ")) {
                            nomAAfficher = nomAAfficher.subSequence(0, i + 1) + String.valueOf(nomAAfficher.charAt(i + 1)).toUpperCase() + nomAAfficher.subSequence(i + 2, nomAAfficher.length()).toString().toLowerCase();
                        }
                    }
                } catch (Exception e) {

                }
                nameView.setText(nomAAfficher);
            }

            // Date
            final String accountLabel = user.getAccountLabel();
            if(accountLabel != null){
                showLastConnection(accountLabel);
            }
        }
        // Runs whether or not user data was present.
        showLoading();
    }

    @Override
    public void onLoaderReset(Loader<AbstractDTO> loader) {

    }

    public void showLastConnection(final String lastConnectionDate) {
        // A null or empty date changes nothing, and the view keeps its previous visibility.
        if(dateView != null && lastConnectionDate != null && !TextUtils.isEmpty(lastConnectionDate)){
            dateView.setVisibility(View.VISIBLE);
            String dateText = getResources().getString(R.string.last_connexion_text);
            dateText = String.format(dateText, lastConnectionDate);
            dateView.setText(dateText);
        }
    }
}
