package com.cysanex.bank.dashboard.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.business.models.pubapp.PubAppLocation;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.fragment.PubBannerPreDrawFragment;
import com.cysanex.bank.dashboard.data.DashboardLoader;

public class PubAppSimpleFragment extends PubBannerPreDrawFragment {

    /**
     * Méthode appelée pour créer le fragment et passer les paramètres correctement
     *
     * @param location  L'emplacement de la pub en cours
     * @param adsID     L'id de la pub en cours
     * @return  Le fragment de pub instancié et construit avec les bons paramètres
     */

    public static PubAppSimpleFragment newInstance(final PubAppLocation location, final String adsID) {
        final PubAppSimpleFragment pubAppLocationFragment = new PubAppSimpleFragment();

        final Bundle args = new Bundle();
        args.putParcelable("PARCELABLE", location);
        args.putString("NAME", adsID);

        pubAppLocationFragment.setArguments(args);
        return pubAppLocationFragment;
    }

    /**
     * The loader reads from this fragment's loaderListener instead of its default
     * DashboardDataSource.
     */
    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        DashboardLoader loader = new DashboardLoader(activity);
        loader.setDataSource(loaderListener);
        return loader;
    }

    @Override
    public int getLayoutResId() {
        // The layout is fixed here, unlike the location variant, which takes its layout id from
        // the arguments.
        return R.layout.pub_fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Location is assigned only after super.onCreate returns, so the base class's onCreate
        // does not see the argument value.
        if (getArguments() != null) {
            location = getArguments().getParcelable("PARCELABLE");
        }

    }

    @Override
    public String getPubUrl() {

        // With no location there is no image URL, so null is returned.
        if (location != null) {
            return location.getImage();
        }

        return null;
    }
}
