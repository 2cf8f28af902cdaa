/*
 * Ad banner fragment that receives its layout resource id and ad location at creation.
 * getLayoutResId returns that id and getPubUrl returns the location's image. Its loader is a
 * DashboardLoader fed by the inherited loaderListener.
 */
package com.cysanex.bank.dashboard.fragment;

import android.os.Bundle;

import androidx.loader.content.Loader;

import com.cysanex.bank.business.models.pubapp.PubAppLocation;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.fragment.PubBannerFragment;
import com.cysanex.bank.dashboard.data.DashboardLoader;

public class PubAppLocationFragment extends PubBannerFragment {

    public int fragmentId;

    public static PubAppLocationFragment newInstance(final int id, final PubAppLocation location, final String adsID) {
        final PubAppLocationFragment pubAppLocationFragment = new PubAppLocationFragment();

        final Bundle args = new Bundle();
        // getLayoutResId returns the value stored under ID as a layout resource id, so callers
        // must pass a layout id here.
        args.putInt("ID", id);
        args.putParcelable("PARCELABLE", location);
        args.putString("NAME", adsID);

        pubAppLocationFragment.setArguments(args);
        return pubAppLocationFragment;
    }

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        DashboardLoader loader = new DashboardLoader(activity);
        loader.setDataSource(loaderListener);
        return loader;
    }

    @Override
    public int getLayoutResId() {
        return fragmentId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so fragmentId and location are already set when the
        // superclass's onCreate runs. Without arguments, fragmentId stays 0 and location keeps its
        // inherited value.
        if (getArguments() != null) {
            fragmentId = getArguments().getInt("ID");
            location = getArguments().getParcelable("PARCELABLE");
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public String getPubUrl() {

        if (location != null) {
            return location.getImage();
        }

        return null;
    }
}
