/*
 * Shows a cross-selling banner on the dashboard, using the image of a PubAppLocation passed in as
 * a fragment argument. newInstance stores the location and a name in the arguments, onCreate reads
 * the location back before the superclass runs, and getPubUrl returns its image. Data for the
 * banner comes from a DashboardLoader tied to the superclass loader listener.
 */
package com.cysanex.bank.dashboard.fragment;

import android.os.Bundle;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.business.models.pubapp.PubAppLocation;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.fragment.PubBannerFragment;
import com.cysanex.bank.dashboard.data.DashboardLoader;

public class CrossSellingFragment extends PubBannerFragment {

   /* *********** Constructors *********** */

    public static CrossSellingFragment newInstance(PubAppLocation location, String name) {
        CrossSellingFragment crossSellingFragment = new CrossSellingFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("PARCELABLE", location);
        bundle.putString("NAME", name);
        crossSellingFragment.setArguments(bundle);
        return crossSellingFragment;
    }

    @Override
    public String getPubUrl() {
        // Without a location, such as when no arguments were set, there is no banner URL and null
        // is returned.
        if (this.location != null) {
            return location.getImage();
        }
        return null;
    }

    /* *********** LifeCycle *********** */

    @Override
    public int getLayoutResId() {
        return R.layout.crossselling_fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The location is assigned before super.onCreate so that the field is already set while
        // the superclass creation runs.
        if (getArguments() != null){
            this.location = getArguments().getParcelable("PARCELABLE");
        }
        super.onCreate(savedInstanceState);
    }

    /* *********** Override Methods *********** */

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        // The loader reports to loaderListener, which the superclass provides, so results reach
        // the banner logic there.
        DashboardLoader loader = new DashboardLoader(activity);
        loader.setDataSource(loaderListener);
        return loader;
    }

}
