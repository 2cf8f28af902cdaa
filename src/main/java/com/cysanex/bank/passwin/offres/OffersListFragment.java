/*
 * Loads the offer list through a loader, shows it in a grid, and routes taps on offers according
 * to the user's subscription state. The constructor resolves SharedPrefsStore from the current
 * Koin scope, and onCreateView calls loadOffers, whose result reaches handleResult through a
 * posted runnable. showOffers fills the RecyclerView held by the host activity with an
 * OffersAdapter, which calls back into onOfferClicked. Depending on subscription, session and card
 * state, a tap opens details, shows the Mastercard dialog, or shows an activation dialog whose
 * confirm button asks the host to open the offer. The static pendingOfferId, set by newInstance,
 * becomes the adapter's initial selection.
 */
package com.cysanex.bank.passwin.offres;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cysanex.bank.R;
import com.cysanex.bank.analytics.AnalyticsCallback;
import com.cysanex.bank.analytics.AnalyticsTagsKt;
import com.cysanex.bank.analytics.ScreenTagData;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.save.SharedPrefsStore;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.common.view.CustomButton;
import com.cysanex.bank.hub.passwin.offres.ListOffresPassWinDTO;

public class OffersListFragment extends Fragment implements LoaderManager.LoaderCallbacks<AbstractDTO> {
    /**
     * Static, so it is shared by every instance and keeps its value across recreations that skip
     * newInstance; the latest value set wins.
     */
    public static Long pendingOfferId;
    public final kotlin.Lazy<ApplicationModeManager> scopeLazy;
    public final SharedPrefsStore saveManager;
    public final int loaderId;
    public View rootView;
    public BaseOffresPassWinActivity host;

    public OffersListFragment() {
        loaderId = SequenceGenerator.getInstance().nextId();
        scopeLazy = org.koin.java.KoinJavaComponent.inject(ApplicationModeManager.class);
        // getValue resolves the manager at once, so Koin must be started and its current scope
        // must provide SharedPrefsStore before this fragment is constructed.
        saveManager = (SharedPrefsStore) this.scopeLazy.getValue().getCurrentScope().get(SharedPrefsStore.class);
    }

    /**
     * A DTO that carries a message is an error and is shown as a popup. A null result only
     * ends the loading state.
     */
    private void handleResult(AbstractDTO data) {
        ((BaseOffresPassWinActivity) this.getActivity()).onDetailsCompleted();
        // onDetailsCompleted above runs for every result, null included. A result without a
        // message is taken to be a ListOffresPassWinDTO.
        if (data != null && data.getMessage() == null) {
            AbstractDTO dto = data;
            ListOffresPassWinDTO offres = (ListOffresPassWinDTO) dto;
            this.showOffers(offres);
        } else if (data != null) {
            DialogHelper.showPopinMessage(this.getActivity(), data.getMessage());
        }
    }

    /**
     * Cancels the dialog first, then asks the host to open the offer with the same id and count
     * the tap supplied.
     */
    private void onActivationConfirmed(AlertDialog dialog, Long offerId, int count, View v) {
        dialog.cancel();
        host.openOffer(offerId, count);
    }

    /**
     * Keeps the id in the static pendingOfferId rather than in the arguments; showOffers later
     * hands it to the adapter as the selected position.
     */
    public static OffersListFragment newInstance(Long offerId) {
        OffersListFragment fragment = new OffersListFragment();
        pendingOfferId = offerId;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity must be a BaseOffresPassWinActivity. host is used by onCreateLoader,
        // showOffers and the dialogs.
        this.host = (BaseOffresPassWinActivity) this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_offres_pass_win_list, container, false);
        // Runs on every view creation, so recreating the view reloads the list.
        this.loadOffers();
        return this.rootView;
    }

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        return new PassWinOffersLoader(host);
    }

    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader,
                               AbstractDTO data) {
        new Handler().post(() -> {
            // The posted runnable can run after the fragment is detached; with no activity, the
            // result is dropped.
            if (this.getActivity() != null) {
                handleResult(data);
            }
        });
    }

    @Override
    public void onLoaderReset(Loader<AbstractDTO> loader) {
        //Unused
    }

    public final void showOffers(final ListOffresPassWinDTO offres) {
        // A null list returns without touching any view. An empty list shows the empty view and
        // leaves the grid as it was.
        if (offres.getOffers() == null) {
            return;
        }
        if (offres.getOffers().size() > 0) {
            host.findViewById(R.id.offre_pass_win_empty).setVisibility(View.GONE);
        } else {
            host.findViewById(R.id.offre_pass_win_empty).setVisibility(View.VISIBLE);
            return;
        }
        OffersAdapter mAdapter;
        GridLayoutManager mLayoutManager;
        // These views are looked up on the host activity, not on rootView, so the ids must be in
        // the activity's layout.
        RecyclerView offerRecyclerView = host.findViewById(R.id.offres_pass_win_rec);
        offerRecyclerView.setHasFixedSize(true);
        // One column in portrait, two in any other orientation.
        if (this.getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mLayoutManager = new GridLayoutManager(this.getActivity(), 1);
            offerRecyclerView.setLayoutManager(mLayoutManager);
        } else {
            mLayoutManager = new GridLayoutManager(this.getActivity(), 2);
            offerRecyclerView.setLayoutManager(mLayoutManager);
        }
        mAdapter = new OffersAdapter(OffersListFragment.this, offres.getOffers(), pendingOfferId);
        offerRecyclerView.setAdapter(mAdapter);
        AnalyticsTagsKt.setTagListener(this.getActivity(), new AnalyticsCallback.TagListener() {
            @Override
            public void onTag(ScreenTagData tags) {
                tags.fillListOffres(offres);
            }
        });
        // On tablets the first offer opens straight away, as if position 0 had been tapped.
        if (host.isTablet()) {
            this.onOfferClicked(0L, offres.getOffers().size());
        }
    }

    public void onOfferClicked(Long offerId, int nbOffres) {
        // Example: a user who is not subscribed, has no subscription in progress and has a
        // connected session without hasCb7 gets the Mastercard dialog; the same user with no
        // connected session gets the activation dialog.
        if (saveManager.isSubscribed() || saveManager.isSubscriptionInProgress()) {
            if (host.isTablet()) {
                host.showDetails(offerId);
            } else {
                // Phone path: the position goes under PARCELABLE and the list size under
                // REF_CLIENT_OR_NB_OFFRE, launched with request code 2.
                Bundle bundle = new Bundle();
                bundle.putLong("PARCELABLE", offerId);
                if (host.isTablet()) {
                    host.startActivityIfAllowed(OffresPassWinTabletActivity.class, bundle, 2);
                } else {
                    bundle.putInt("REF_CLIENT_OR_NB_OFFRE", nbOffres);
                    host.startActivityIfAllowed(DetailsOffresPassWinPagerActivity.class, bundle, 2);
                }
            }
        } else if (host.isSessionConnected() && !saveManager.hasCb7()) {
            host.showMastercardDialog();
        } else {
            showActivationDialog(offerId, nbOffres);
        }
    }

    /**
     * Shows the host's loading state, which handleResult ends through onDetailsCompleted. The
     * loader is then created on first use or restarted, so every call triggers a fresh load.
     */
    public void loadOffers() {
        ((BaseOffresPassWinActivity) this.getActivity()).showLoading();
        // Start the loader the first time, restart it when it already exists
        if (LoaderManager.getInstance(this).getLoader(this.loaderId) == null) {
            LoaderManager.getInstance(this).initLoader(this.loaderId, null, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(this.loaderId, null, this);
        }
    }

    public final void showActivationDialog(final Long offerId, final int nbOffres) {
        LayoutInflater inflater = LayoutInflater.from(host);
        View dialogView = inflater.inflate(R.layout.dialog_cb7_activation_layout, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(host);
        mBuilder.setView(dialogView);
        // show() builds and displays the dialog, and the returned instance is captured by both
        // button listeners so either one can cancel it.
        AlertDialog dialog = mBuilder.show();
        CustomButton btnActivationCb7 = dialogView.findViewById(R.id.activation_cb7_button);
        btnActivationCb7.setOnClickListener((v) -> onActivationConfirmed(dialog, offerId, nbOffres, v));
        dialogView.findViewById(R.id.close).setOnClickListener((v) -> dialog.cancel());
    }
}
