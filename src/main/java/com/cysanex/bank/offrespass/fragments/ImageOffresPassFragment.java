/*
 * Shows an offer's image. The factory puts the offer into the arguments under "PARCELABLE",
 * onCreate restores it, and onViewCreated finds the image view and passes the offer to loadImage.
 * loadImage stores the offer and hands its image reference to the shared GlideImageLoader, doing
 * nothing when the offer or its image is null.
 */
package com.cysanex.bank.offrespass.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.cysanex.bank.R;
import com.cysanex.bank.business.models.offers.OfferPass;
import com.cysanex.bank.common.utils.GlideImageLoader;

/**
 * A simple {@link Fragment} subclass.
 */
public class ImageOffresPassFragment extends Fragment {

    public ImageView imageView;
    public OfferPass offer;

    public ImageOffresPassFragment() {
        // Required empty public constructor
    }

    public static ImageOffresPassFragment newInstance(OfferPass offer) {
        ImageOffresPassFragment fragment = new ImageOffresPassFragment();
        // A null offer leaves the arguments unset, so onCreate keeps offer null and no image is
        // requested.
        if (offer == null) return fragment;

        Bundle args = new Bundle();
        args.putParcelable("PARCELABLE", offer);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            offer = getArguments().getParcelable("PARCELABLE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_image_offres_pass, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = (ImageView) view.findViewById(R.id.imgOffresPass);
        this.loadImage(offer);
    }

    /**
     * Must run after onViewCreated, since imageView is assigned only there; it also replaces the
     * stored offer with the one passed in.
     */
    public void loadImage(OfferPass offer) {
        this.offer = offer;
        if (offer != null && offer.getImage() != null) {
            GlideImageLoader.INSTANCE.loadImage(offer.getImage(),imageView,null);
        }
    }
}
