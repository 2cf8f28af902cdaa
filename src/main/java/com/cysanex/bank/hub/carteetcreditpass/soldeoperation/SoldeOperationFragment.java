/*
 * Builds a fragment whose banner image comes from a PubAppLocation. newInstance stores the
 * location and a product type in the arguments, and onCreate reads the location back into the
 * inherited location field. getPubUrl then returns that location's image, and the loader it
 * creates only triggers showLoading and does no data work of its own.
 */
package com.cysanex.bank.hub.carteetcreditpass.soldeoperation;

import android.os.Bundle;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.business.models.pubapp.PubAppLocation;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.fragment.PubBannerPreDrawFragment;

/**
 * Fragment showing the pub banner of the solde / operations screen.
 */
public class SoldeOperationFragment extends PubBannerPreDrawFragment {

        /**
         * Arguments are stored under "PARCELABLE" and "PRODUCT_TYPE". The same keys are read back
         * in onCreate, so renaming one means renaming both.
         */
        public static SoldeOperationFragment newInstance(PubAppLocation pubAppLocation, String typeProduit) {
                SoldeOperationFragment newFragment = new SoldeOperationFragment();
                Bundle args = new Bundle();
                args.putParcelable("PARCELABLE", pubAppLocation);
                args.putString("PRODUCT_TYPE", typeProduit);
                newFragment.setArguments(args);
                return newFragment;
        }

        @Override
        public int getLayoutResId() {
                return R.layout.pub_fragment;
        }

        @Override
        public Loader<AbstractDTO> onCreateLoader(int i, Bundle bundle) {
                showLoading();
                return new Loader<>(requireContext());
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
                // The location is read before super.onCreate so it is already set when the base
                // class's onCreate runs; without arguments this method leaves the field untouched.
                if (getArguments() != null) {
                        location = getArguments().getParcelable("PARCELABLE");
                        getArguments().getString("PRODUCT_TYPE");
                }
                super.onCreate(savedInstanceState);
        }

        @Override
        public String getPubUrl() {
                // Returns null when no arguments or no location were passed.
                if (location != null) {
                        return location.getImage();
                }
                return null;
        }
}
