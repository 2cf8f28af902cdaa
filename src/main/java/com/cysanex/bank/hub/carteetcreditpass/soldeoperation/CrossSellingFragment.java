/*
 * Cross-selling banner built on PubBannerFragment. newInstance stores a PubAppLocation and a
 * parent class name in the arguments. onCreate restores the location before the base setup runs,
 * and getPubUrl hands the location's image to the base class. The loader does no work and delivers
 * no data.
 */
package com.cysanex.bank.hub.carteetcreditpass.soldeoperation;

import android.os.Bundle;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.business.models.pubapp.PubAppLocation;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.fragment.PubBannerFragment;

public class CrossSellingFragment extends PubBannerFragment
{

    public static CrossSellingFragment newInstance(PubAppLocation pubAppLocation, String parentClass) {

        CrossSellingFragment f = new CrossSellingFragment();

        // Store data to pass to the fragment.
        Bundle bundle = new Bundle();

        // Keys here must match the ones read back in onCreate.
        bundle.putParcelable("PARCELABLE", pubAppLocation);
        bundle.putString("PRODUCT_TYPE", parentClass);
        f.setArguments(bundle);

        return f;
    }

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        // Shows the loading state and returns a plain Loader that delivers nothing; the banner
        // content comes from getPubUrl instead.
        showLoading();
        return new Loader<AbstractDTO>(requireContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (getArguments() != null) {
            // The location is assigned before super.onCreate, so it is already set for whatever
            // the base class does there.
            this.location = getArguments().getParcelable("PARCELABLE");
            getArguments().getString("PRODUCT_TYPE");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getPubUrl()
    {
        // Returns null when no location was passed in the arguments.
        if (this.location != null)
            return this.location.getImage();
        return null;
    }
    @Override
    public int getLayoutResId()
    {
        return R.layout.crossselling_cecp_fragment;
    }

}
