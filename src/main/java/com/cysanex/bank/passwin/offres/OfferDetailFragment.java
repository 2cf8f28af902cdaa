/*
 * Shows one offer's details: an offer id taken from the arguments drives a loader, and its result
 * fills the logo, name, reward and conditions views. Loading can start from onCreate or from a
 * call to startLoading, which shows a loading state (the tablet host's, or this fragment's own
 * overlay) and then inits or restarts the loader. onCreateLoader builds a PassWinOfferLoader for
 * offerId, and onLoadFinished posts the result to onOfferLoaded, which ends loading and calls
 * showOffer. The logo is fetched on a worker thread by BitmapLoadTask and handed back through
 * BitmapCallback, and when the host is the pager activity, the left and right arrows page through
 * offers.
 */
package com.cysanex.bank.passwin.offres;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipEvent;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.hub.passwin.offres.OffresPassWinDTO;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.InputStream;
import java.net.URL;

public class OfferDetailFragment extends Fragment implements LoaderManager.LoaderCallbacks<AbstractDTO> {

    /**
     * Taken from SequenceGenerator when the instance is created and used as this fragment's loader
     * key, so startLoading can ask LoaderManager whether its loader already exists.
     */
    public final int loaderId = SequenceGenerator.getInstance().nextId();

    /**
     * Read from the arguments in onCreate and passed to PassWinOfferLoader each time a loader is
     * created; stays null when no arguments were set.
     */
    public Long offerId;
    /**
     * Looked up in onCreateView and null before then, which is why showLoading and hideLoading
     * check it.
     */
    public View loadingView;
    public View rootView;


    /**
     * A null offerId returns a fragment with no arguments, so onCreate neither sets offerId nor
     * starts loading. Otherwise the id goes under PARCELABLE and start under auto-loading; start
     * must be non-null, since putBoolean takes a primitive and unboxing null throws.
     */
    public static OfferDetailFragment newInstance(Long offerId, Boolean start) {
        OfferDetailFragment fragment = new OfferDetailFragment();
        if (offerId == null) {
            return fragment;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("PARCELABLE", offerId);
        bundle.putBoolean("auto-loading", start);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            offerId = getArguments().getLong("PARCELABLE");
            // Loading starts by default when the flag is missing. onCreateView has not run yet at
            // this point, so on a non-tablet host showLoading finds loadingView still null and
            // shows nothing.
            if (getArguments().getBoolean("auto-loading", true)) {
                startLoading();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_offres_pass_win_details, container, false);
        loadingView = rootView.findViewById(R.id.fragment_offres_pass_win_details_loading_layout);
        return rootView;
    }

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        // LoaderManager calls this on init and on every restart, so each new loader reads the
        // offerId current at that moment.
        return new PassWinOfferLoader(requireContext(), offerId);
    }

    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader,
                               AbstractDTO data) {
        // Runs onOfferLoaded on a later pass of the message queue of the thread delivering the
        // result, instead of inside the loader callback itself.
        new Handler().post(() -> onOfferLoaded(data));
    }

    @Override
    public void onLoaderReset(Loader<AbstractDTO> loader) {
        //Unused
    }

    @Override
    public void onResume() {
        super.onResume();
        AirshipAnalytics.Companion.trackEvent(AirshipEvent.WIN_PASS_OFFER_DETAIL.getEventName());
    }

    /**
     * Wired only in showOffer when the activity is a DetailsOffresPassWinPagerActivity, so the
     * cast holds there; the same applies to onNextClicked.
     */
    private void onPreviousClicked(View v) {
        ((DetailsOffresPassWinPagerActivity) getActivity()).showPreviousPage();
    }

    private void onNextClicked(View v) {
        ((DetailsOffresPassWinPagerActivity) getActivity()).showNextPage();
    }

    /**
     * Needs rootView, so it must run after onCreateView. The text fields are set at once, but the
     * logo arrives later from BitmapLoadTask, and a null bitmap from a failed download clears the
     * image.
     */
    public final void showOffer(OffresPassWinDTO offre) {
        ImageView logo = rootView.findViewById(R.id.offres_pass_win_details_activity_img);
        ImageView left = rootView.findViewById(R.id.offres_pass_win_details_activity_img_left);
        ImageView right = rootView.findViewById(R.id.offres_pass_win_details_activity_img_right);
        CustomFontTextView labelView = rootView.findViewById(R.id.offres_pass_win_details_activity_tv_enseigne);
        CustomFontTextView rewardMatrix = rootView.findViewById(R.id.offres_pass_win_details_activity_tv_cashback);
        CustomFontTextView reward = rootView.findViewById(R.id.offres_pass_win_details_activity_tv_partenaire);
        CustomFontTextView matrixView = rootView.findViewById(R.id.offres_pass_win_details_activity_tv_conditions);

        OfferDetailFragment.BitmapLoadTask task = new OfferDetailFragment.BitmapLoadTask(new OfferDetailFragment.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                logo.setImageBitmap(bitmap);
            }
        });
        task.execute(offre.getLabelLogo());
        labelView.setText(offre.getLabelName());
        rewardMatrix.setText(offre.getRewardMatrix());
        reward.setText(offre.getLabelDescription());
        matrixView.setText(offre.getRewardConditions());

        // On any other host the arrows keep their layout state and get no listeners, because both
        // handlers cast the activity to the pager class.
        if (getActivity() instanceof DetailsOffresPassWinPagerActivity) {
            left.setVisibility(View.VISIBLE);
            right.setVisibility(View.VISIBLE);
            left.setOnClickListener(this::onPreviousClicked);
            right.setOnClickListener(this::onNextClicked);
        }
    }

    private void onOfferLoaded(AbstractDTO data) {
        FragmentActivity activity = this.getActivity();
        // A tablet host owns the loading indicator and is told directly; any other host uses this
        // fragment's overlay.
        if (activity instanceof OffresPassWinTabletActivity) {
            ((OffresPassWinTabletActivity) activity).onDetailsLoaded();
        } else {
            hideLoading();
        }
        // A null result only ends loading. A non-null one is taken to be an OffresPassWinDTO, and
        // any other type fails the cast.
        if (data != null) {
            AbstractDTO abstractDTO = data;
            OffresPassWinDTO offer = (OffresPassWinDTO) abstractDTO;
            showOffer(offer);
        }
    }

    public void startLoading() {
        FragmentActivity activity = this.getActivity();
        if (activity instanceof OffresPassWinTabletActivity) {
            ((OffresPassWinTabletActivity) activity).showLoading();
        } else {
            this.showLoading();
        }
        // Start the loader the first time, restart it when it already exists
        if (LoaderManager.getInstance(this).getLoader(this.loaderId) == null) {
            LoaderManager.getInstance(this).initLoader(this.loaderId, null, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(this.loaderId, null, this);
        }
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setClickable(true);
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingView.setClickable(false);
        }
    }

    /**
     * Downloads one image URL on a worker thread and hands the decoded bitmap to the listener on
     * the main thread.
     */
    public static class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
        public OfferDetailFragment.BitmapCallback listener;

        public BitmapLoadTask(OfferDetailFragment.BitmapCallback listener) {
            this.listener = listener;
        }

        @Override
        public Bitmap doInBackground(String... url) {
            // An exception while opening or decoding leaves img null, so the listener receives
            // null. Only url[0] is read, and try-with-resources closes the stream.
            Bitmap img = null;
            try {
                URL imgUrl = new URL(url[0]);
                try (InputStream imgStream = FirebasePerfUrlConnection.openStream(imgUrl)) {
                    img = BitmapFactory.decodeStream(imgStream);
                }

            } catch (Exception e) {
                String message = "" + e.getMessage();
            }
            return img;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // The listener is called even when the bitmap is null.
            listener.onBitmapLoaded(bitmap);
        }
    }

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
