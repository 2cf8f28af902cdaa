/*
 * Shows one agency on a Google map and lets the user mark it as the single favorite agency kept in
 * SharedPrefsStore. onCreate reads the store id and coordinates from the intent extras, loads both
 * marker bitmaps and the saved favorite, and then calls setupMap, which draws the marker once the
 * map is ready. onResetHook clears the favorite, sets it, or replaces another favorite after a
 * confirmation dialog, and updateMarker then redraws the header state and the marker. googleMap,
 * markerOptions and agenceFragment are assigned only inside the map-ready callback, so the marker
 * updates and the call action depend on that callback having run.
 */
package com.cysanex.bank.storelocator;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.core.content.res.ResourcesCompat;

import com.cysanex.bank.R;
import com.cysanex.bank.adapters.MarkerInfoWindowAdapter;
import com.cysanex.bank.analytics.powertag.PowerTagActionTracker;
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.save.SaveRecord;
import com.cysanex.bank.common.save.SharedPrefsStore;
import com.cysanex.bank.common.utils.AnalyticsTrackers;
import com.cysanex.bank.common.utils.DialogHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import kotlin.Lazy;

public class FicheAgenceActivity extends BaseActivity {

    public FicheAgenceFragment agenceFragment;

    public String storeId;
    public String agencyName = null;
    public Double longitude;
    public Double latitude;
    public GoogleMap googleMap;
    public MarkerOptions markerOptions;
    public Bitmap iconFavorite;
    public Bitmap iconNotFavorite;

    public SaveRecord savedAgency;

    public PowerTagActionTracker analyticsTracker;

    public final Lazy<ApplicationModeManager> scopeLazy = org.koin.java.KoinJavaComponent.inject(ApplicationModeManager.class);
    /**
     * Resolved at construction, from whichever application-mode scope is current at that moment.
     */
    public final SharedPrefsStore savedAgencyRepository = scopeLazy.getValue().getCurrentScope().get(SharedPrefsStore.class);

    @Override
    public int getLayoutResId() {
        return R.layout.fiche_agence_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getExtras() != null) {
            storeId = getIntent().getExtras().getString("STORE_ID");
            // Bundle.getDouble returns 0.0 for a missing key, so when extras exist but a
            // coordinate is absent it becomes 0, not null.
            longitude = getIntent().getExtras().getDouble("LONGITUDE");
            latitude = getIntent().getExtras().getDouble("LATITUDE");
        }
        setHeaderLevel(BaseActivity.HeaderLevel.FICHE_AGENCE, 0, 0);
        getHeader().setTitleVisible(true);
        analyticsTracker = AnalyticsTrackers.INSTANCE.getPowerTagTracker(PowerTagScreen.AGENCY_MAP);
        // The casts require these drawables to be bitmap resources; any other drawable type would
        // throw ClassCastException here.
        iconNotFavorite = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable
                .magasin_zoom1, null))
                .getBitmap();
        iconFavorite = ((BitmapDrawable) ResourcesCompat.getDrawable(getResources(),
                R.drawable.ic_favoris_map,
                null)).getBitmap();
        // Must be loaded before setupMap, because the first marker icon and the header state are
        // chosen from it.
        savedAgency = savedAgencyRepository.getFavoriteAgency();
        setupMap();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshHeader3();
    }

    /**
     * Set up the map with the agency marker and the favorite state
     */
    public final void setupMap() {

        // Store ids match without regard to case, so "ab12" and "AB12" count as the same agency.
        boolean isFavorite = savedAgency != null && savedAgency.key.equalsIgnoreCase(storeId);

        getHeader().setFavorite(isFavorite);

        if (getIntent().getExtras() != null) {
            // Falls back to an empty name when the NAME extra is absent, and stays null when the
            // intent has no extras at all.
            agencyName = getIntent().getExtras().getString("NAME", "");
        }

        Bundle bundle = new Bundle();
        bundle.putString("nom_agence", agencyName);
        bundle.putString("date_nom_agence", currentDemoDate());
        AirshipAnalytics.Companion.setAttributes(bundle);


        ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                // isFavorite was captured when setupMap ran, so the first icon reflects that
                // moment, and later changes arrive only through updateMarker.
                googleMap = map;
                googleMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter(getLayoutInflater()));
                googleMap.getUiSettings().setMyLocationButtonEnabled(false);
                googleMap.getUiSettings().setZoomControlsEnabled(true);
                googleMap.getUiSettings().setMapToolbarEnabled(false);

                markerOptions = new MarkerOptions();
                markerOptions.position(new LatLng(latitude, longitude))
                        .title(agencyName).snippet("");

                markerOptions.icon(BitmapDescriptorFactory.fromBitmap
                        (isFavorite ?
                        iconFavorite : iconNotFavorite));

                googleMap.addMarker(markerOptions);
                // Centers the camera on the agency at zoom level 10.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,
                        longitude), 10));
                // The fragment is looked up only here, so agenceFragment stays null until the map
                // has loaded.
                agenceFragment = (FicheAgenceFragment) getSupportFragmentManager().findFragmentById(R.id.fiche_agence_fragment);
                getWindow().setSoftInputMode(WindowManager.LayoutParams
                        .SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        });
    }

    @Override
    public void onCallPermissionGranted() {
        // The fragment's contact phone feeds both the analytics event and the call prompt.
        analyticsTracker.sendContactAgency(agencyName, agenceFragment.getContactPhone());
        DialogHelper.showCallPromptDialog(this, agenceFragment.getContactPhone());
    }

    /**
     * Refresh header
     */
    public final void refreshHeader3() {
        final HeaderView header = getHeader();
        if (header != null) {
            // The deco shows or hides to match the session's connected state each time the
            // activity resumes.
            header.setDecoShown(sessionManager.isConnected());
        }
    }

    @Override
    public void refreshSessionData() {
    }

    /**
     * Toggles this agency as the favorite one, asking before replacing another favorite
     */
    @Override
    public void onResetHook() {
        // If this agency is already the favorite, it is cleared; if another agency is the
        // favorite, the user is asked before swapping; if there is no favorite, this one is saved.
        if (savedAgency != null) {
            if (savedAgency.key.equalsIgnoreCase(storeId)) {
                savedAgency = null;
                // The field and the stored value are both cleared before updateMarker, which reads
                // savedAgency to choose the non-favorite icon.
                savedAgencyRepository.setFavoriteAgency(null);
                updateMarker();
            } else {
                confirmSwapFavorite(this);
            }
        } else {
            saveAgency();
        }
    }

    /**
     * Save this agency as the favorite one
     */
    public void saveAgency() {
        // SaveRecord's generic slots are reused: key holds the store id, timestamp the agency
        // name, value the longitude and label the latitude.
        savedAgency = new SaveRecord();
        savedAgency.timestamp = agencyName;
        savedAgency.key = storeId;
        savedAgency.value = String.valueOf(longitude);
        savedAgency.label = String.valueOf(latitude);

        savedAgencyRepository.setFavoriteAgency(savedAgency);

        updateMarker();
        // A confirmed swap also calls trackAgencyView after this, so that path records both
        // events.
        agenceFragment.trackStoreView();
    }

    /**
     * Refresh the favorite state of the header and the map marker
     */
    public final void updateMarker() {
        // When savedAgency names a different store, nothing is redrawn; in the other cases the
        // header flag and the marker icon follow the new state.
        if (savedAgency != null) {
            if (savedAgency.key.equalsIgnoreCase(storeId)) {
                getHeader().setFavorite(true);
                markerOptions.icon(BitmapDescriptorFactory
                                .fromBitmap(iconFavorite));
                // clear removes every marker from the map, so the single agency marker is added
                // again right after.
                googleMap.clear();
                googleMap.addMarker(markerOptions);
            }
        } else {
            getHeader().setFavorite(false);
            markerOptions.icon(BitmapDescriptorFactory
                            .fromBitmap(iconNotFavorite));
            googleMap.clear();
            googleMap.addMarker(markerOptions);
        }
    }

    /**
     * Asks for confirmation before replacing the favorite agency with this one.
     * @param context The activity showing the agency
     */
    public static void confirmSwapFavorite(final FicheAgenceActivity context) {
        // The method is static but acts on the given activity. OK saves this agency over the old
        // favorite, and Cancel only dismisses the dialog and keeps the old favorite.
        new AlertDialog.Builder(context)
                .setMessage(context.getResources().getString(R.string
                        .storelocator_confirm_swap_favorite))

                .setPositiveButton(R.string.OK, (dialog, which) -> {
                    context.saveAgency();
                    context.agenceFragment.trackAgencyView();
                })
                .setNegativeButton(R.string.CANCEL, (dialog, which) -> {
                    dialog.cancel();
                })
                .show();
    }

    /**
     * Finish activity with expected store parameter
     * @param storeName searched parameter
     */
    public void finishWithSearch(String storeName) {
        // A null or empty name leaves the activity open and sets no result.
        if (!TextUtils.isEmpty(storeName)) {
            Intent intent = new Intent();
            intent.putExtra("SEARCH", storeName);
            // Result code 7 goes with the SEARCH extra, unlike code 8 in finishWithoutChange.
            setResult(7, intent);
            finish();
        }
    }

    /**
     * Finish activity without changing the selection
     */
    public void finishWithoutChange() {
        // Code 8 comes with an empty intent, so the caller gets no SEARCH extra.
        setResult(8, new Intent());
        finish();
    }
}
