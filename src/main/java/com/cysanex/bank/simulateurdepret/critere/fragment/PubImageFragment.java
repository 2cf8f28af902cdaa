package com.cysanex.bank.simulateurdepret.critere.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.Loader;

import com.cysanex.bank.CarrefourBankApplication;
import com.cysanex.bank.R;
import com.cysanex.bank.business.models.pubapp.PubAppLocation;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.fragment.BaseFragment;
import com.cysanex.bank.common.helper.AppInfoHelper;
import com.cysanex.bank.common.save.SharedPrefsStore;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.GlideImageLoader;

import org.koin.java.KoinJavaComponent;

/**
 * Shows one ad image for the pub location passed in the arguments. Clicking it runs the location
 * action, except in demo mode.
 */
public class PubImageFragment extends BaseFragment {

    /**
     * imageView that stores ad image
     */
    public ImageView pubImage;

    /**
     * Pub location that was passed in the fragment arguments
     */
    public PubAppLocation pubLocation;

    /**
     * Resolved through Koin when the fragment is constructed. It is used only when the ad is
     * clicked.
     */
    public SharedPrefsStore saveStore = KoinJavaComponent.inject(SharedPrefsStore.class).getValue();

    /**
     * @return Fragment layout id
     */
    public int getLayoutId() {
        return R.layout.simul_pret_pub_fragment;
    }

    /**
     * Hook to load local data into the fragment
     *
     * @param view              inflated view
     * @param savedInstanceSate android Bundle state
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceSate) {
        super.onViewCreated(view, savedInstanceSate);
        pubImage = (ImageView) view.findViewById(R.id.imagePub);
        // The URL is null whenever no pub location was passed, and the loader is called with it
        // anyway.
        GlideImageLoader.INSTANCE.loadImage(getImageUrl(), pubImage, null);
        pubImage.setOnClickListener((v) -> onPubClicked(v));

        // With no pub location, connected users lose only the image and keep the rest of the
        // layout. Otherwise the whole fragment view is hidden.
        if (pubLocation == null) {
            if (connected) {
                pubImage.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Show the loading indicator and create an empty loader
     *
     * @param id
     * @param args
     * @return
     */
    @NonNull
    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, @Nullable Bundle args) {
        if (!loading) {
            showLoading();
        }
        return new Loader<>(requireContext());
    }

    @Override
    public void onLoadFinished(@NonNull Loader<AbstractDTO> loader, AbstractDTO data) {
        // Do nothing here
    }

    @Override
    public void onLoaderReset(@NonNull Loader<AbstractDTO> loader) {
        // Do nothing here
    }

    /**
     * Retrieve pub location to display from the arguments.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Process arguments
        if (getArguments() != null) {
            // The keys "PARCELABLE" and "NAME" must match the ones written in newInstance().
            pubLocation = (PubAppLocation) getArguments().getParcelable("PARCELABLE");
            getArguments().getString("NAME");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Static method to create instance of PubImageFragment
     *
     * @param pubLocationIn Pub location to load
     * @param pubName       Name of the pub
     * @return PubImageFragment fragment instance
     */
    public static PubImageFragment newInstance(PubAppLocation pubLocationIn, String pubName) {
        // Process arguments creation
        PubImageFragment fragment = new PubImageFragment();
        Bundle args = new Bundle();
        // A null pubLocationIn is stored as is and later hides the image or the whole view in
        // onViewCreated().
        args.putParcelable("PARCELABLE", pubLocationIn);
        args.putString("NAME", pubName);
        fragment.setArguments(args);

        // return new fragment
        return fragment;
    }

    /**
     * @param savedInstanceState android Bundle state
     * @return view to inflate
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The view inflated above is the one returned. Whatever the super call returns is ignored.
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    /**
     * @return String with image url
     */
    public String getImageUrl() {
        if (pubLocation != null) {
            return (pubLocation.getImage());
        }
        return (null);
    }

    /**
     * Action when pub is clicked.
     * Click on ad is not available in demo mode.
     *
     * @param view
     */
    private void onPubClicked(View view) {
        if (CarrefourBankApplication.Companion.getInstance().isApplicationMode()) { // Action is not available in demo mode
            DialogHelper.showResourceMessage(activity, R.string.mode_demo_error);
        } else {
            AppInfoHelper.handleLocationAction(activity, pubLocation, saveStore);
        }
    }
}
