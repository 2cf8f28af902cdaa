/*
 * Base for a banner fragment that shows one remote image from getPubUrl in a subclass-chosen
 * layout and acts on the PubAppLocation when the image is tapped. The view must contain
 * R.id.imagePub. onViewCreated configures that image, and hides either the image or the whole
 * banner when location is still null at that point. bindCallbacks is overridden empty, so
 * attaching binds no header callback and never sets loaderStarted, and the loader callbacks do
 * nothing.
 */
package com.cysanex.bank.common.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.Loader;

import com.cysanex.bank.CarrefourBankApplication;
import com.cysanex.bank.R;
import com.cysanex.bank.business.models.pubapp.PubAppLocation;
import com.cysanex.bank.business.repositories.PubAppRepository;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.helper.AppInfoHelper;
import com.cysanex.bank.common.save.SharedPrefsStore;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.view.DistantImageView;

import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;

public abstract class PubBannerFragment extends BaseFragment {

    public final Lazy<ApplicationModeManager> appScope = KoinJavaComponent.inject(ApplicationModeManager.class);
    /**
     * Field initialisers run at construction, so the Koin graph and the application mode manager's
     * current scope must already exist when this fragment is instantiated.
     */
    private final PubAppRepository repository = appScope.getValue().getCurrentScope().get(PubAppRepository.class);
    public PubAppLocation location;
    public DistantImageView pubImage;

    public SharedPrefsStore saveManager = KoinJavaComponent.inject(SharedPrefsStore.class).getValue();
    /*
     * ---------------------------------------------------
     * LifeCycle Override
     * ---------------------------------------------------
     */

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pubImage = view.findViewById(R.id.imagePub);
        pubImage.setRootView(view);
        pubImage.setUrl(getPubUrl());
        pubImage.setDefaultImage(new ColorDrawable(requireContext().getColor(R.color.back_color)));
        pubImage.setOnClickListener(this::onPubClicked);
        // location is read only here and on click, so a subclass must assign it before
        // onViewCreated. With it null, the connected flag (taken from AppInfoHelper.isTablet at
        // construction) decides between hiding just the image and hiding the whole root view.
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
     * Private Methods
     * ---------------------------------------------------
     */


    @Override
    public void bindCallbacks() {
    }

    private void onPubClicked(View v) {
        // Depending on isApplicationMode, the tap either shows the mode_demo_error message or
        // hands location and saveManager to AppInfoHelper.handleLocationAction; a null location is
        // passed on as is.
        if (CarrefourBankApplication.Companion.getInstance().isApplicationMode()) {
            DialogHelper.showResourceMessage(activity, R.string.mode_demo_error);
        } else {
            AppInfoHelper.handleLocationAction(activity, location, saveManager);
        }
    }

}
