package com.cysanex.bank.hub.carteetcreditpass.soldeoperation;

import android.os.Bundle;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.business.models.pubapp.PubAppAction;
import com.cysanex.bank.business.models.pubapp.PubAppLocation;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.fragment.PubBannerFragment;
import com.cysanex.bank.common.model.pubapp.AdLocations;
import com.cysanex.bank.common.model.pubapp.CallToAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad banner of the balance and operations pages, built from an ad location: its image and call
 * to actions become the banner's location. Without a location the banner stays hidden.
 */
public class BalanceOperationFragment extends PubBannerFragment {

    public static BalanceOperationFragment newInstance(AdLocations adLocation, String parentClass) {
        BalanceOperationFragment fragment = new BalanceOperationFragment();
        Bundle bundle = new Bundle();
        if (adLocation != null) {
            List<PubAppAction> actions = new ArrayList<>();
            for (CallToAction callToAction : adLocation.callToAction) {
                actions.add(new PubAppAction(callToAction.type, callToAction.url));
            }
            bundle.putParcelable("PARCELABLE", new PubAppLocation(adLocation.locationId, adLocation.image, actions));
        }
        bundle.putString("PRODUCT_TYPE", parentClass);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        showLoading();
        return new Loader<AbstractDTO>(requireContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments() != null) {
            this.location = getArguments().getParcelable("PARCELABLE");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getPubUrl() {
        return location != null ? location.getImage() : null;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pub_fragment;
    }
}
