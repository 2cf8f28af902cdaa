/*
 * Banner fragment that inflates a subclass layout, points the R.id.imagePub image at getPubUrl and
 * handles taps on it through AppInfoHelper with the PubAppLocation. It hides the image or the
 * whole banner when location is null at view creation. Unlike PubBannerFragment, it sets no
 * default image and registers a one-shot pre-draw listener. bindCallbacks is empty, so onAttach
 * leaves headerCallback null and loaderStarted false.
 */
package com.cysanex.bank.common.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.Loader;

import com.cysanex.bank.CarrefourBankApplication;
import com.cysanex.bank.R;
import com.cysanex.bank.business.models.pubapp.PubAppLocation;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.helper.AppInfoHelper;
import com.cysanex.bank.common.save.SharedPrefsStore;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.view.DistantImageView;

import org.koin.java.KoinJavaComponent;

public abstract class PubBannerPreDrawFragment extends BaseFragment {

    public DistantImageView pubImage;
    public PubAppLocation location;

    public SharedPrefsStore prefs = KoinJavaComponent.inject(SharedPrefsStore.class).getValue();

    /*
    * ---------------------------------------------------
    * LifeCycle Override
    * ---------------------------------------------------
    */

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutResId(), container, false);
        // The superclass view is built but discarded; the inflated layout is what the fragment
        // shows.
        View superView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pubImage = view.findViewById(R.id.imagePub);
        pubImage.setRootView(view);
        pubImage.setUrl(getPubUrl());

        pubImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself on the first pass, so it runs once, and returning
                // true lets that first frame draw.
                pubImage.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        pubImage.setOnClickListener(this::onPubClicked);

        // location must be set before onViewCreated. With it null, the connected flag, taken from
        // AppInfoHelper.isTablet, chooses between hiding the image and hiding the whole root view.
        if (location == null) {
            if (connected) {
                pubImage.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onLoadFinished(@NonNull Loader<AbstractDTO> loader, AbstractDTO data) {
        // showLoading is posted to run after this callback returns. While headerCallback is null,
        // as the empty bindCallbacks leaves it, showLoading just sets the loading flag.
        new Handler().post(this::showLoading);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<AbstractDTO> loader) {
    }

    /*
     * ---------------------------------------------------
     * Abstract
     * ---------------------------------------------------
     */

    public abstract int getLayoutResId();

    public abstract String getPubUrl();

    /*
     * ---------------------------------------------------
     * API Methods
     * ---------------------------------------------------
     */

    @Override
    public void bindCallbacks() {
    }
    /*
     * ---------------------------------------------------
     * Private Methods
     * ---------------------------------------------------
     */

    private void onPubClicked(View v) {
        // In application mode the tap shows the mode_demo_error message instead of acting on
        // location.
        if (CarrefourBankApplication.Companion.getInstance().isApplicationMode()) {
            DialogHelper.showResourceMessage(activity, R.string.mode_demo_error);
        } else {
            AppInfoHelper.handleLocationAction(activity, location, prefs);
        }
    }
}
