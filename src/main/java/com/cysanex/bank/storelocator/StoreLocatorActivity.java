/*
 * Shows stores on a Google map with clustering, lists the nearest ones in a sliding panel (or in a
 * side fragment on tablets), and lets the user locate themself or search by postal code or city.
 * Once the map arrives asynchronously, location permission is requested. Stores then come from the
 * application-wide cache or the repository, are drawn as cluster items and are also kept as plain
 * MarkerOptions. The first location reading, or the first geocoding result of a search, becomes
 * the origin for every store distance, and the sorted, trimmed nearbyStores list feeds the list
 * UI, the camera bounds and analytics. RxJava subscriptions share storeDisposables, which onStop
 * clears, and the favourite agency read in onResume decides which marker gets the favourite icon.
 */
package com.cysanex.bank.storelocator;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cysanex.bank.CarrefourBankApplication;
import com.cysanex.bank.R;
import com.cysanex.bank.adapters.MarkerInfoWindowAdapter;
import com.cysanex.bank.adapters.StoreListAdapter;
import com.cysanex.bank.analytics.powertag.PowerTagScreenTracker;
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen;
import com.cysanex.bank.analytics.powertag.model.data.StoreLocatorSearchData;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.business.models.store.GeocodingResult;
import com.cysanex.bank.business.models.store.Store;
import com.cysanex.bank.business.models.store.StoreList;
import com.cysanex.bank.business.repositories.CityRepository;
import com.cysanex.bank.business.repositories.StoreRepository;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.save.SaveRecord;
import com.cysanex.bank.common.utils.AnalyticsTrackers;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.MoneyUtils;
import com.cysanex.bank.common.view.CustomEditText;
import com.cysanex.bank.common.view.SlidingUpPanelLayout;
import com.cysanex.bank.storelocator.models.MarkerDistance;
import com.cysanex.bank.storelocator.models.StoreMarker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.text.Regex;

import org.koin.java.KoinJavaComponent;

/**
 * The activity registers itself as listener for cluster and item clicks, location updates, view
 * clicks and panel slides. Most state lives in public fields shared by the map callbacks, the Rx
 * handlers and the panel callbacks.
 */
public class StoreLocatorActivity extends BaseActivity implements ClusterManager.OnClusterClickListener<StoreMarker>, ClusterManager.OnClusterInfoWindowClickListener<StoreMarker>,
		ClusterManager.OnClusterItemClickListener<StoreMarker>, ClusterManager.OnClusterItemInfoWindowClickListener<StoreMarker>,
		LocationListener, View.OnClickListener, SlidingUpPanelLayout.PanelSlideListener {

	/**
	 * Null until a getMapAsync callback stores it, so map code checks for null instead of assuming
	 * the map is ready.
	 */
	public GoogleMap map = null;
	public View myAgencyView;
	/**
	 * Holds one entry per store position; showStoresOnMap refills it and clearStores empties it.
	 * Distance code walks this list and looks up each Store by position.
	 */
	public final List<MarkerOptions> markerOptions = new ArrayList<>();
	public ListView agencyListView;
	public CustomEditText searchEditText;
	public SlidingUpPanelLayout slidingPanel;
	/**
	 * panelExpanded starts true, and panelSlid turns true on the first slide. Back handling
	 * collapses the panel only when both are set.
	 */
	public boolean panelExpanded = true;
	public boolean panelSlid = false;
	/**
	 * Set by the locate button or by activity result 8. When the next location reading arrives it
	 * turns on hasResults so the list shows, and is then reset.
	 */
	public boolean locateRequested;
	/**
	 * Stores with their distance from the current origin, sorted by MarkerDistance's natural order
	 * and cut to the nearest_markers_from_search count.
	 */
	public final List<MarkerDistance> nearbyStores = new ArrayList<>();
	public LatLng userLocation;
	public View headerList;
	/**
	 * Gate for refreshList: nothing is listed until a search returns results or a requested locate
	 * completes.
	 */
	public boolean hasResults;
	public String searchQuery = "";
	public boolean listAnimated;
	public boolean isTablet;
	
	public LocationManager locationManager;

	public Marker searchMarker;
	/**
	 * Lets the saved search result replay only on the first call while location is off; later
	 * calls show the GPS dialog instead.
	 */
	public boolean cacheLoaded;
	public Gson gson;
	public StoreList storeList;

	public ImageButton locateMeButton;

	public ClusterManager<StoreMarker> clusterManager;

	public ClusterMarkerRenderer markerRenderer;

	public FrameLayout fragmentContainer;
	public StoreListFragment storeListFragment;

	public View loadingLayout;

	public CompositeDisposable storeDisposables;

	public View panelView;

	/**
	 * Favourite agency read in onResume. Its key is compared, ignoring case, with marker snippets,
	 * which hold store ids.
	 */
	public SaveRecord savedAgency;

	public List<GeocodingResult> geocodingResults;

	public PowerTagScreenTracker powerTagTracker;
	/**
	 * The repositories are resolved when the activity is constructed, from whichever scope the
	 * application mode manager has current at that moment.
	 */
	public Lazy<ApplicationModeManager> applicationModeManager = KoinJavaComponent.inject(ApplicationModeManager.class);
	public StoreRepository storeRepository = applicationModeManager.getValue().getCurrentScope().get(StoreRepository.class);
	public CityRepository geocodingRepository = applicationModeManager.getValue().getCurrentScope().get(CityRepository.class);

	/**
	 * Reads the secure LOCATION_MODE setting. A missing setting counts as disabled, and any mode
	 * other than off counts as enabled.
	 */
	public static boolean isLocationEnabled(Context context) {
		int locationMode = 0;
		try {
			locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

		} catch (Settings.SettingNotFoundException e) {
			return false;
		}

		return locationMode != Settings.Secure.LOCATION_MODE_OFF;
	}

	@Override
	public int getLayoutResId() {
		// Tablets always get the layout without menu; on phones, showMenu chooses the menu layout.
		if(isTablet) {
			return R.layout.activity_store_locator_nomenu;
		}
		else if(showMenu){
			return R.layout.activity_store_locator;
		}
		else {
			return R.layout.activity_store_locator_nomenu;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHeaderLevel(HeaderLevel.FIRSTLEVEL_NOTCONNECTED,R.string.home_trouver_conseiller, 0);

		gson = new GsonBuilder().create();
		storeDisposables = new CompositeDisposable();

		isTablet = super.isTablet();

		setupHeader();

		// Without Play services the error dialog is shown and initViews is skipped, so every view
		// field stays null.
		int error = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

		if (error != ConnectionResult.SUCCESS) {

			Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(error, this, 1);
			errorDialog.show();
		} else {
 			initViews();

			if(showMenu){
				getHeader().setBackVisible(false);
				getHeader().setMenuVisible(true);
			}
		}

		// The screen tracker is set on both branches, so onResume can use it.
		this.powerTagTracker = AnalyticsTrackers.INSTANCE.getScreenTracker(PowerTagScreen.AGENCY_MAP);
	}

	@Nullable
	public final Store findStore(MarkerOptions markerOptions) {
		if(storeList != null && storeList.getStores().size() > 0) {
			for(Store store : storeList.getStores()) {
				if(MoneyUtils.areDoublesIdentical(store.getLatitude(),markerOptions.getPosition().latitude)
						&& MoneyUtils.areDoublesIdentical(store.getLongitude(),markerOptions.getPosition().longitude)) {
					return store;
				}
			}
		}

		return null;
	}

	@NonNull
	public final StoreLocatorSearchData buildPowerTagData() {
		StoreLocatorSearchData data = new StoreLocatorSearchData();

		if(slidingPanel.isPanelExpanded()) {
			data.loadAgencyNames(nearbyStores);
			data.setSearchKeywords(searchQuery);
			data.setSearchResultsNumber(String.valueOf(nearbyStores.size()));
		}
		return data;
	}

	@SuppressWarnings("unused")
	private void onPermissionRetry(DialogInterface dialog, int which) {
		requestLocationPermission();
	}

	@SuppressWarnings("unused")
	private void openLocationSettings(DialogInterface dialog, int which) {
		startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}

	@SuppressWarnings("unused")
	private void onAgencyItemClick(final AdapterView<?> adapter, final View view, final int position, final long item) {
		MarkerDistance marker = (MarkerDistance)adapter.getAdapter().getItem(position);
		Bundle bundle = new Bundle();

		bundle.putString("STORE_ID", "" + marker.getStore().getStoreId());
		bundle.putDouble("LONGITUDE", marker.getStore().getLongitude());
		bundle.putDouble("LATITUDE", marker.getStore().getLatitude());
		bundle.putString("NAME", marker.getStore().getName());
		startActivityIfAllowed(FicheAgenceActivity.class, bundle, 2);
	}

	/**
	 * SaveRecord fields are reused here: key is the store id, value the longitude, label the
	 * latitude and timestamp the display name. value and label must parse as doubles, or
	 * parseDouble throws.
	 */
	public final void openSavedAgency() {
		if(savedAgency != null) {
			Bundle bundle = new Bundle();

			bundle.putString("STORE_ID", savedAgency.key);
			bundle.putDouble("LONGITUDE", Double.parseDouble(savedAgency.value));
			bundle.putDouble("LATITUDE", Double.parseDouble(savedAgency.label));
			bundle.putString("NAME", savedAgency.timestamp);
			startActivityIfAllowed(FicheAgenceActivity.class, bundle, 2);
		}
	}

	/**
	 * Markers without a snippet, such as the search marker, are ignored. Store markers get the
	 * store id as snippet from the renderer.
	 */
	public final void openStoreDetail(Marker marker) {
		Bundle bundle = new Bundle();

		if(marker.getSnippet() != null) {
			bundle.putString("STORE_ID", marker.getSnippet());
			bundle.putDouble("LONGITUDE", marker.getPosition().longitude);
			bundle.putDouble("LATITUDE", marker.getPosition().latitude);
			bundle.putString("NAME", marker.getTitle());
			startActivityIfAllowed(FicheAgenceActivity.class, bundle, 2);
		}
	}

	@SuppressWarnings("unused")
	private void onMarkerClicked(Marker marker) {
		openStoreDetail(marker);
	}

	@SuppressWarnings("unused")
	private boolean onSearchAction(final TextView view, final int actionId, final KeyEvent event) {

		boolean handled = false;

		if (actionId == EditorInfo.IME_ACTION_DONE) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

			//on a appuyer sur la touche du clavier : uniquement dans ce cas on trigger la recherche
			final String search = searchEditText.getText().toString().trim();

			if (!android.text.TextUtils.isEmpty(search)) search(search);
			handled = true;
		}

		return handled;
	}

	@SuppressWarnings("unused")
	private boolean onSearchTouch(final View view, final MotionEvent motionEvent)  {

		// on remet en place le sliding panel
		if (slidingPanel != null) slidingPanel.collapsePanel();

		// et on cache la liste
		if (agencyListView != null) agencyListView.setVisibility(View.GONE);

		return false;
	}

	/**
	 * Binds the views and listeners, then asks for the map asynchronously. The permission flow,
	 * and through it store loading, starts only once the map exists.
	 */
	public final void initViews() {

		myAgencyView = findViewById(R.id.myagency_button);
		if (myAgencyView != null)
			myAgencyView.setOnClickListener(this);

		slidingPanel = (SlidingUpPanelLayout)findViewById(R.id.sliding_layout);

		if(slidingPanel != null){
			slidingPanel.setEnableDragViewTouchEvents(true);
			slidingPanel.setPanelSlideListener(this);
		}

		loadingLayout = findViewById(R.id.loading_layout);

		locateMeButton = (ImageButton) findViewById(R.id.btnLocateMe);
		// Both layouts must provide btnLocateMe and edtSearch, because these views are used
		// without a null check.
		if(isTablet)
			locateMeButton.setBackground(ContextCompat.getDrawable(this,R.drawable.button_locate_me_tab));
		else
			locateMeButton.setBackground(ContextCompat.getDrawable(this,R.drawable.button_locate_me));
		locateMeButton.setOnClickListener(this);

		searchEditText = (CustomEditText) findViewById(R.id.edtSearch);
		searchEditText.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));

		searchEditText.setOnTouchListener((v, motionEvent) -> onSearchTouch(v, motionEvent));

		agencyListView = (ListView)findViewById(R.id.lvAgence);
		if(agencyListView != null) {
			agencyListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			agencyListView.setOnItemClickListener((adapter, view, position, item) -> onAgencyItemClick(adapter, view, position, item));
		}

		if(slidingPanel != null) {
			// Hands the list to the sliding panel as its scrollable child, with padding taken from
			// an integer resource.
			slidingPanel.setScrollableView(agencyListView,getResources().getInteger(R.integer.padding_scrollable_view));
		}

		panelView = findViewById(R.id.panelSlide);
		headerList = findViewById(R.id.headerList);
		if(headerList != null){
			headerList.setVisibility(View.GONE);
			headerList.setOnClickListener(this);
		}

		// Only tablet layouts provide the side container and fragment. On phones both stay null,
		// and refreshList takes the ListView path.
		if(isTablet) {
			fragmentContainer = (FrameLayout)findViewById(R.id.fragment_list_Container);
			storeListFragment = (StoreListFragment)getSupportFragmentManager().findFragmentById(R.id.storeListFragment);
		}

		//Set the map
		final MapFragment mapFrag = (MapFragment) getFragmentManager().findFragmentById(R.id.map);

		// we get the map asynchronously with getMapAsync callback
		mapFrag.getMapAsync(new OnMapReadyCallback() {
			@Override
			public void onMapReady(final GoogleMap googleMap) {

				map = googleMap;
				// The map's own location, zoom and toolbar controls are turned off; locating goes
				// through locateMeButton.
				if (map != null) {
					map.setInfoWindowAdapter(new MarkerInfoWindowAdapter(getLayoutInflater()));

					map.getUiSettings().setMyLocationButtonEnabled(false);
					map.getUiSettings().setZoomControlsEnabled(false);
					map.getUiSettings().setMapToolbarEnabled(false);

					// Permission is requested only after the map is set, so loadStoresOrLocate can
					// draw markers and enable the location layer.
					requestLocationPermission();
				}
			}
		});
	}

	@Override
	public void onResume() {
		// Each resume records the store-locator visit as user attributes with the current demo
		// date and tracks the screen. It also rereads the favourite so the markers match it.
		super.onResume();

		Bundle bundle = new Bundle();

		bundle.putString("trouver_agence", "Y");
		bundle.putString("date_trouver_agence", currentDemoDate());

		AirshipAnalytics.Companion.setAttributes(bundle);

		powerTagTracker.trackScreen(null);


		savedAgency = saver.getFavoriteAgency();

		updateSavedMarkerIcons();
	}

	/**
	 * Animates the layout weight of fragmentContainer linearly; from 0 to 1, an interpolated time
	 * of 0.5 gives weight 0.5. The container must sit in a LinearLayout, because its params are
	 * cast to LinearLayout.LayoutParams.
	 */
	public class WeightAnimation extends Animation {
		public final float startWeight;
		public final float weightDelta;
		public WeightAnimation(float startWeight, float endWeight) {
			this.startWeight = startWeight;
			weightDelta = endWeight - startWeight;
		}

		@Override
		public void applyTransformation(float interpolatedTime, Transformation t) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) fragmentContainer.getLayoutParams();
			params.weight =  startWeight + weightDelta*interpolatedTime;
			fragmentContainer.setLayoutParams(params);
		}

		@Override
		public boolean willChangeBounds() {
			// Reports that bounds change, so the parent relays out on each frame of the weight
			// change.
			return true;
		}
	}

	/**
	 * Shows the my-agency button only when a favourite exists, then redraws every rendered marker.
	 * The marker whose snippet equals the saved key gets the favourite icon, and all others get
	 * the plain store icon. Markers without a snippet are skipped.
	 */
	public final void updateSavedMarkerIcons(){
		if(myAgencyView != null) {
			if (savedAgency == null) {
				myAgencyView.setVisibility(View.GONE);
			} else {
				myAgencyView.setVisibility(View.VISIBLE);
			}
		}

		if(clusterManager == null || clusterManager.getMarkerCollection() == null) {
			return;
		}

		Collection<Marker> markerCollection = clusterManager.getMarkerCollection().getMarkers();
		if(markerCollection == null){
			return;
		}
		for (Marker m : markerCollection) {
			if(m == null){
				continue;
			}
			String id = m.getSnippet();
			if(id == null) {
				continue;
			}

			// An ImageView loads the drawable so its bitmap can be taken. The resource must be a
			// bitmap drawable for the cast to succeed.
			ImageView mi = new ImageView(this.getApplicationContext());
			if(savedAgency == null || !id.equalsIgnoreCase(savedAgency.key))
				mi.setImageResource(R.drawable.magasin_zoom1);
			else
				mi.setImageResource(R.drawable.ic_favoris_map);
			m.setIcon(BitmapDescriptorFactory.fromBitmap(((BitmapDrawable) mi.getDrawable()).getBitmap()));
		}
	}

	/**
	 * map and clusterManager must already be assigned, since the super constructor receives them.
	 * initClusterManager builds this renderer right after the manager.
	 */
	public class ClusterMarkerRenderer extends DefaultClusterRenderer<StoreMarker> {
		public final ImageView markerIcon;

		public ClusterMarkerRenderer() {
			super(StoreLocatorActivity.this.getApplicationContext(), map, clusterManager);
			markerIcon = new ImageView(StoreLocatorActivity.this.getApplicationContext());
		}

		
		@Override
		public boolean shouldRenderAsCluster(Cluster cluster) {
			// Render as a cluster only when it groups more than one store.
			return cluster.getSize() > 1;
		}
		
		@Override
		public void onBeforeClusterItemRendered(StoreMarker item, MarkerOptions markerOptions) {
			// setImageResource treats item.count as a drawable resource id, and the favourite
			// store gets the favourite icon instead. The title and snippet set below are what
			// openStoreDetail and updateSavedMarkerIcons read later.
			if(!isSavedStore(item))
				markerIcon.setImageResource(item.count);
			else
				markerIcon.setImageResource(R.drawable.ic_favoris_map);

			
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(((BitmapDrawable) markerIcon.getDrawable()).getBitmap()));
            markerOptions.title(item.getInfos());
            markerOptions.snippet(item.getIdAsString());
        }
	}

	/**
	 * Returns false for a null marker, no favourite or a null id; otherwise the ids are compared
	 * ignoring case.
	 */
	public final boolean isSavedStore(StoreMarker m) {
		if(savedAgency == null || m == null) {
			return false;
		}
		String s = m.getIdAsString();
		return s != null && s.equalsIgnoreCase(savedAgency.key);
	}
	
	
	@Override
	public void onClusterInfoWindowClick(Cluster<StoreMarker> storeMarkerCluster) {}

	
	@Override
	public void onClusterItemInfoWindowClick(StoreMarker storeMarker) {}
	

	/**
	 * Returning true consumes the tap, so the library's default handling is skipped.
	 */
	@Override
	public boolean onClusterClick(Cluster<StoreMarker> storeMarkerCluster) {
		return true;
	}

	
	/**
	 * Returning false lets the map's default marker behaviour run and show the info window;
	 * tapping that window opens the store detail.
	 */
	@Override
	public boolean onClusterItemClick(StoreMarker storeMarker) {
		return false;
	}
	

	/**
	 * Creates the cluster manager once. If the map isn't ready, creation waits for the map
	 * callback, so clusterManager can still be null on return; addStoreMarker and showStoresOnMap
	 * check for that. The manager becomes the camera-idle and marker-click listener so it can
	 * recluster and route taps.
	 */
	public final void initClusterManager(){
		
		if (clusterManager == null) {

			// 1. on check si la map a été chargée
			if (map == null) {
				//Set the map
				final MapFragment mapFrag = (MapFragment) getFragmentManager().findFragmentById(R.id.map);

				// we get the map asynchronously with getMapAsync callback
				mapFrag.getMapAsync(new OnMapReadyCallback() {

					@Override
					public void onMapReady(final GoogleMap googleMap) {

						if(googleMap == null){
							return;
						}

						map = googleMap;

						clusterManager = new ClusterManager<>(StoreLocatorActivity.this, map);
						markerRenderer = new ClusterMarkerRenderer();				
						clusterManager.setRenderer(markerRenderer);
						
						if (map != null) {
							map.setOnCameraIdleListener(clusterManager);
			                map.setOnMarkerClickListener(clusterManager);
							map.setOnInfoWindowClickListener(marker -> openStoreDetail(marker));
						}

						clusterManager.setOnClusterClickListener(StoreLocatorActivity.this);
						clusterManager.setOnClusterInfoWindowClickListener(StoreLocatorActivity.this);
						clusterManager.setOnClusterItemClickListener(StoreLocatorActivity.this);
						clusterManager.setOnClusterItemInfoWindowClickListener(StoreLocatorActivity.this);

					}
				});

			} else {
				clusterManager = new ClusterManager<>(this, map);
				markerRenderer = new ClusterMarkerRenderer();				
				clusterManager.setRenderer(markerRenderer);
				

				if (map != null) {
	                map.setOnCameraIdleListener(clusterManager);
	                map.setOnMarkerClickListener(clusterManager);
                    map.setOnInfoWindowClickListener(this::onMarkerClicked);
				}

				clusterManager.setOnClusterClickListener(this);
				clusterManager.setOnClusterInfoWindowClickListener(this);
				clusterManager.setOnClusterItemClickListener(this);
				clusterManager.setOnClusterItemInfoWindowClickListener(this);

			}
		}
		
	}
	
	/**
	 * Stores are fetched on every start, and also through loadStoresOrLocate when the
	 * application-wide list is empty.
	 */
	@Override
	public void onStart() {
		super.onStart();

		fetchStores();
	}

	@Override
	public void onStop() {
		super.onStop();

		// Clears pending store and search subscriptions so their handlers don't run after stop.
		// clear keeps the container usable for the next start.
		storeDisposables.clear();
	}

	@Override
	public void onDestroy() {
		// Stops the location updates registered with this activity as listener before destruction.
		if (this.locationManager != null)
			this.locationManager.removeUpdates(this);

		super.onDestroy();
	}

	/**
	 * Accepts a two-character prefix (01 to 95 except 20, plus 2a and 2b) optionally followed by
	 * three digits, or 971 to 979 or 981 to 989 optionally followed by two digits. For example,
	 * "75001" matches as 75 plus 001 and "2a" matches alone. "2A" doesn't match because matching
	 * is case-sensitive, and "20" doesn't match either.
	 */
	public final boolean isPostalCode(String query) {
		return new Regex("^((?:0[1-9]|[13-8][0-9]|2[ab1-9]|9[0-5])(?:[0-9]{3})?|9[78][1-9](?:[0-9]{2})?)$").matches(query);
	}

	/**
	 * With no application-wide list, it shows the spinner and fetches; onStoresLoaded then draws
	 * and locates. With a cached list, the activity takes it and draws it once, then starts
	 * location updates.
	 */
	public final void loadStoresOrLocate() {
		if (CarrefourBankApplication.Companion.getStoreList() == null) {

			showLoading();

			fetchStores();

		} else {

			if (storeList == null) {
				storeList = CarrefourBankApplication.Companion.getStoreList();

				showStoresOnMap();
			}

			startLocationUpdates();

		}
	}

	/**
	 * Starts location tracking when location is enabled, or falls back to the saved search or the
	 * GPS dialog when it isn't.
	 */
	public final void startLocationUpdates() {
		if (isLocationEnabled(this)) {
			locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
			Criteria criteria = new Criteria();
			String provider = locationManager.getBestProvider(criteria, true);
			// Returns quietly when neither location permission is granted, since the calls below
			// need one of them.
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				return;
			}
			// A minimum time and distance of 0 ask for every update the provider gives; this
			// activity's onLocationChanged ignores them.
			locationManager.requestLocationUpdates(provider, 0, 0, this);
			if (map != null) {
				map.setMyLocationEnabled(true);
				// Only the first reading from the map's location layer is used, because the
				// listener removes itself.
				map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {

					@Override
					public void onMyLocationChange(Location location) {

						userLocation = new LatLng(location.getLatitude(), location.getLongitude());
						// removes the listener so that the location is not updated each time the location changes
						map.setOnMyLocationChangeListener(null);

						nearbyStores.clear();

						// Distances run from the reading to each known store position. Positions
						// without a matching Store are left out.
						for (MarkerOptions markerOptions : markerOptions) {

							Store store = findStore(markerOptions);

							if (store != null)
								nearbyStores.add(new MarkerDistance(
										distanceMeters(location.getLatitude(),
												location.getLongitude(),
												Double.parseDouble("" + markerOptions.getPosition().latitude),
												Double.parseDouble(""
														+ markerOptions.getPosition().longitude)),
										markerOptions, store));
						}

						// An explicit locate request makes the list visible. An automatic reading
						// only frames the camera, unless an earlier search already set hasResults.
						if (locateRequested) {
							hasResults = true;
						}

						Collections.sort(nearbyStores);

						refreshList();

						trimNearestStores();

						fitBoundsToMarker(new MarkerOptions().position(userLocation));

						locateRequested = false;
					}

				});
			}
		} else {

			// With location off, the first call replays the last saved search result as if it had
			// just arrived; any later call asks the user to enable location.
			if (!this.cacheLoaded) {

				this.cacheLoaded = true;

				String result = saver.getStoreLocatorSearchResult();

				if (result != null) {
					// The stored string is the JSON list written by onGeocodingResults.
					geocodingResults = gson.fromJson(result, new TypeToken<ArrayList<GeocodingResult>>() {}.getType());
					applyGeocodingResult();
				}
			} else {

				showGpsDialog();
			}

		}
	}

	/**
	 * Keeps only the first max entries, so it must run after sorting. For example, max 5 and 12
	 * stores leaves the 5 first. A list shorter than max is left as it is.
	 */
	public final void trimNearestStores(){
		int max = getResources().getInteger(R.integer.nearest_markers_from_search);
		List<MarkerDistance> temp = new ArrayList<>(nearbyStores);
		if(temp.size() < max)
			return;
		
		nearbyStores.clear();
		nearbyStores.addAll(temp.subList(0, max));
	}
	
	/**
	 * Haversine distance using the Earth's radius in miles, converted at 1609 meters per mile. Two
	 * points one degree of latitude apart give c ≈ 0.01745 rad, about 69.1 miles, about 111,170
	 * meters.
	 */
	public final double distanceMeters(double lat1, double lng1, double lat2, double lng2) {

		double earthRadius = 3958.75;

		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double sindLat = Math.sin(dLat / 2);
		double sindLng = Math.sin(dLng / 2);
		double a = sindLat * sindLat + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * sindLng * sindLng;
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		double dist = earthRadius * c;

		// in meters
		return dist * 1609;
	}

	/**
	 * The raw LocationManager callbacks are empty; positions are read from the map's location
	 * layer instead.
	 */
	@Override
	public void onLocationChanged(Location location) {}

	@Override
	public void onProviderDisabled(String provider) {}

	@Override
	public void onProviderEnabled(String provider) {}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}

	/**
	 * Needs a non-null map; it is reached only from callbacks registered on a non-null map.
	 */
	private void animateCamera(CameraUpdate cu) {
		map.animateCamera(cu);
	}

	/**
	 * Builds bounds around every nearby store plus the given point and animates to them with 50 px
	 * padding once the map reports it has loaded. With an empty nearbyStores, the bounds hold only
	 * that point.
	 */
	public final void fitBoundsToMarker(MarkerOptions markerOptions) {

		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (MarkerDistance marker : nearbyStores) {
			builder.include(marker.getMarkerOptions().getPosition());
		}

		builder.include(markerOptions.getPosition());

		final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 50);

		if (map != null)
			map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {

				@Override
				public void onMapLoaded() {
					animateCamera(cameraUpdate);
				}
			});
	}

	/**
	 * Uses only the first geocoding result, so the list must be non-empty. It replaces the
	 * previous search marker, recomputes nearbyStores as distances from that result, sorts and
	 * trims them, refreshes the list, frames the camera and reports the search to analytics.
	 */
	public final void applyGeocodingResult() {
		GeocodingResult geocoding = geocodingResults.get(0);

		String address = geocoding.getFormattedAddress();

		initClusterManager();

		if(searchMarker != null) {
			searchMarker.remove();
		}

		MarkerOptions markerOptions = new MarkerOptions();

		markerOptions.position(geocoding.getLatLong());
		markerOptions.title(searchQuery);

		if(map != null) {
			searchMarker = map.addMarker(markerOptions);
			// Anchors the info window at a point far outside the marker icon.
			searchMarker.setInfoWindowAnchor(1e7f, 1e7f);
		}

		if (this.markerOptions != null) {

			nearbyStores.clear();

			for (MarkerOptions options : this.markerOptions) {
				Store store = findStore(options);

				if (store != null)
					if(options != null && options.getPosition() != null) {
						nearbyStores.add(new MarkerDistance(distanceMeters(geocoding.getLatitude(), geocoding.getLongitude(),
										options.getPosition().latitude, options.getPosition().longitude), options, store));
					}
			}

			Collections.sort(nearbyStores);

			trimNearestStores();

			refreshList();

			// This marker, titled with the formatted address, only supplies a point for the
			// bounds; it is never added to the map.
			MarkerOptions newMarker = new MarkerOptions();

			newMarker.position(geocoding.getLatLong());
			newMarker.title(address);

			fitBoundsToMarker(newMarker);

			powerTagTracker.trackSearchResults(currentPowerTagScreen(), buildPowerTagData());

		}
	}

	@NonNull
	public final PowerTagScreen currentPowerTagScreen() {
		if(slidingPanel.isPanelExpanded()) {
			return PowerTagScreen.AGENCY_LIST;
		}

		return PowerTagScreen.AGENCY_MAP;
	}

	public final void updatePanel(String origin){
		// Reads the panel state; the values are not used.
		slidingPanel.isPanelCollapsed();
		slidingPanel.isPanelAnchored();
		slidingPanel.isPanelHidden();
		slidingPanel.isPanelExpanded();
		slidingPanel.isPanelSliding();
		slidingPanel.getPanelHeight();
	}
	
	/**
	 * Runs in doOnSuccess. An empty store list leaves the cache and map untouched and starts no
	 * location updates. A non-empty one is stored application-wide, drawn, then used for locating.
	 */
	private void onStoresLoaded(StoreList storeList) throws Exception {

		this.storeList = storeList;
		this.storeList.getStores();

		if (this.storeList.getStores().size() > 0) {
			CarrefourBankApplication.Companion.setStoreList(this.storeList);

			this.showStoresOnMap();

			this.startLocationUpdates();
		}
	}

	/**
	 * When both coarse and fine location are already granted, loading goes on directly. Otherwise
	 * both are requested with code 2, which onRequestPermissionsResult handles.
	 */
	public final void requestLocationPermission() {
		int permissionCheckco = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
		int permissionCheckfl = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

		if (permissionCheckco == PackageManager.PERMISSION_GRANTED && permissionCheckfl == PackageManager.PERMISSION_GRANTED) {
			//We already have permissions. Check if Location is enabled
			loadStoresOrLocate();
			return;
		}

		if (!ActivityCompat.shouldShowRequestPermissionRationale(this ,Manifest.permission.ACCESS_COARSE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.ACCESS_FINE_LOCATION)) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 2);
		} else {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 2);
		}
	}

	/**
	 * The positive button only dismisses the dialog. The negative button runs onOK, which callers
	 * use to ask again.
	 */
	public final void showPermissionRationale(DialogInterface.OnClickListener onOK) {

		new AlertDialog.Builder(this).setMessage(R.string.permission_location_explication)
				.setPositiveButton(getResources().getString(R.string.permission_refused), null)
				.setNegativeButton(getResources().getString(R.string.permission_return), onOK).create().show();
	}

	@Override
	public void onRequestPermissionsResult(final int requestCode, final String permissions[], final int[] grantResults) {
		// Code 2 is the one requestLocationPermission uses, and only the first result, coarse
		// location, is checked. A denial shows the rationale only while the system still allows
		// asking. Code 1 continues to loadStoresOrLocate either way.
		switch (requestCode) {
			case 1:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
					loadStoresOrLocate();
				else
					loadStoresOrLocate();
				break;

			case 2: //User allowed or denied Location
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					loadStoresOrLocate();
				}
				else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
					showPermissionRationale((dialogInterface, i) -> onPermissionRetry(dialogInterface, i));
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onClick(View view) {
		// The locate button works only once the map is ready, and marks the request as explicit so
		// the next reading shows the list.
		if (view == locateMeButton) {
			if (map != null) {
				locateRequested = true;
				requestLocationPermission();
			}
		} else if (view == headerList) {

			// The header row appears when the panel collapses; tapping it hides the row and
			// expands the panel again.
			headerList.setVisibility(View.GONE);

			if(slidingPanel != null)
				slidingPanel.expandPanel();

		}else if (view == myAgencyView) {
			openSavedAgency();
		}
	}

	/**
	 * The header starts with a back button and no menu; onCreate switches to the menu when
	 * showMenu is set and Play services are available.
	 */
	public final void setupHeader() {
		HeaderView headerView = getHeader();
		if (headerView != null) {
			headerView.setDecoShown(sessionManager.isConnected());
			headerView.setBackVisible(true);
			headerView.setMenuVisible(false);
		}
	}

	/**
	 * A clickable loading layer consumes taps so they don't reach the map underneath. The panel
	 * stays hidden until refreshList shows it again.
	 */
	public final void showLoading() {
		if(loadingLayout != null) {
			loadingLayout.setVisibility(View.VISIBLE);
			loadingLayout.setClickable(true);
		}

		if(panelView != null) {
			panelView.setVisibility(View.GONE);
		}
	}

	public final void hideLoading() {
		if(loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
			loadingLayout.setClickable(false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 2 matches the detail-screen launches. Result 7 carries a SEARCH text to run here,
		// and result 8 asks to locate the user again.
		if (requestCode == 2) {
			switch (resultCode) {
				case 7:
					String search = data.getStringExtra("SEARCH");

					if(!android.text.TextUtils.isEmpty(search)) {

						if(this.searchEditText != null) {
							this.searchEditText.setText(search);
						}
						search(search);
					}
					break;
				case 8:
					if (map != null) {
						locateRequested = true;
						startLocationUpdates();
					}
					break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Loads stores off the main thread and handles them on it. An exception from onStoresLoaded
	 * becomes an error, the empty subscriber swallows errors, and doFinally hides the loading
	 * layer in every case.
	 */
	public final void fetchStores() {
	    // The subscription is held in storeDisposables, and onStop clears it.
	    this.storeDisposables.add(this.storeRepository.getStores()
               .observeOn(AndroidSchedulers.mainThread())
					.subscribeOn(Schedulers.io())
               .doOnSuccess(this::onStoresLoaded)
					.doOnError(err -> err.getMessage())
					.doFinally(this::hideLoading)
               .subscribe(stores -> {}, err -> {}));
	}

	/**
	 * Does nothing until hasResults is set. Tablets pass the stores to the side fragment and grow
	 * its container from weight 0 to 1 over 1500 ms; once that animation has ended, listAnimated
	 * stops it from running again. Phones rebuild the ListView adapter and give the panel a third
	 * of the screen height, for example 640 px on a 1920 px screen.
	 */
	public final void refreshList(){
		if(hasResults) {
			if(isTablet) {
				if(fragmentContainer != null && storeListFragment != null) {
					storeListFragment.setStores(nearbyStores);
					if (!listAnimated) {
						WeightAnimation anim = new WeightAnimation(0.0f, 1.0f);
						anim.setDuration(1500);

						anim.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation)
							{}

							@Override
							public void onAnimationEnd(Animation animation) {
								listAnimated = true;
							}

							@Override
							public void onAnimationRepeat(Animation animation)
							{}
						});
						fragmentContainer.startAnimation(anim);
					}
				}
			}
			else {
				StoreListAdapter adapter = new StoreListAdapter(StoreLocatorActivity.this, nearbyStores);
				agencyListView.setAdapter(adapter);

				agencyListView.setVisibility(View.VISIBLE);
				panelView.setVisibility(View.VISIBLE);

				if (headerList != null)
					headerList.setVisibility(View.GONE);

				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				slidingPanel.setPanelHeight(dm.heightPixels / 3);

				updatePanel("setListDatas");
			}
		}
	}

	@Override
	public void onBackPressed() {
		// A panel the user has slid and left expanded is collapsed first. Otherwise markers are
		// cleared, updates stop where permission allows, and the activity finishes.
		if (panelSlid && panelExpanded) {

			if(slidingPanel != null)
				slidingPanel.collapsePanel();

		} else {
			if (this.clusterManager != null)
				this.clusterManager.clearItems();

			if(this.locationManager != null) {
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					this.locationManager.removeUpdates(this);
				}
			}

			finish();
		}
	}

	@Override
	public void handleBack() {
		if (panelSlid && panelExpanded) {

			if(slidingPanel != null)
				slidingPanel.collapsePanel();

		} else {
			super.handleBack();
		}
	}

	/**
	 * Any slide sets the flag; nothing in this class clears it.
	 */
	@Override
	public void onPanelSlide(View view, float slideOffset) {
		panelSlid = true;
	}

	@Override
	public void onPanelAnchored(View panel) {
	}

	/**
	 * Collapsing sets the panel height to 0 and shows the header row as the way back to the list.
	 */
	@Override
	public void onPanelCollapsed(View panel) {

		if(slidingPanel != null)
			slidingPanel.setPanelHeight(0);

		if(headerList != null)
			headerList.setVisibility(View.VISIBLE);

		panelExpanded = false;

		updatePanel("onPanelCollapsed");
	}

	@Override
	public void onPanelExpanded(View panel) {

		panelExpanded = true;

		if(slidingPanel != null)
			slidingPanel.setPanelHeight(0);

		if(headerList != null)
			headerList.setVisibility(View.GONE);
		if(agencyListView != null)
			agencyListView.setVisibility(View.VISIBLE);

		updatePanel("onPanelExpanded");
	}

	/**
	 * Rebuilds both the cluster items and the markerOptions list from storeList, then frames all
	 * stores once the map has loaded. clearStores also sets the application-wide store list to
	 * null.
	 */
	public final void showStoresOnMap() {

		initClusterManager();
		
		if(storeList != null) {
			
			clearStores();

			for(Store store : storeList.getStores()) {

				String infos = store.getName();

				// Each store becomes a cluster item with the plain store icon id. Its position is
				// also kept as MarkerOptions for the distance code.
				addStoreMarker(new StoreMarker(store.getStoreId(), store.getLatLong(), infos,
						store.getAddress(), store.getCity(), "" + store.getZipCode(), R.drawable.magasin_zoom1));

				MarkerOptions markerOptions = new MarkerOptions();

				markerOptions.position(store.getLatLong());

				markerOptions.title(store.getName());

				this.markerOptions.add(markerOptions);
			}

			LatLngBounds.Builder builder = new LatLngBounds.Builder();

			if (this.markerOptions != null && this.markerOptions.size() > 0) {

				for (MarkerOptions marker : this.markerOptions) {
					builder.include(marker.getPosition());
				}

				final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), 50);

				if (map != null) {
					map.setOnMapLoadedCallback(() -> animateCamera(cameraUpdate));
				}
			}
		}
		
		// cluster() makes the manager redraw after its items changed.
		if(clusterManager != null)
			clusterManager.cluster();
	}

	/**
	 * Adds the store unless a marker already drawn on the map sits at the same coordinates; when
	 * nothing is drawn yet, it is added directly. The check reads the manager's rendered markers,
	 * not its pending items.
	 */
	public final void addStoreMarker(StoreMarker storeMarker) {
		if (clusterManager == null) {
			return;
		}

		Collection<Marker> markers = clusterManager.getMarkerCollection().getMarkers();
		if (markers != null && markers.size() > 0) {
			// skip the store when a marker already sits at its position
			boolean found = false;
			for (Marker marker : markers) {
				if (MoneyUtils.areDoublesIdentical(marker.getPosition().latitude, storeMarker.getPosition().latitude)
						&& MoneyUtils.areDoublesIdentical(marker.getPosition().longitude, storeMarker.getPosition().longitude)) {
					found = true;
					break;
				}
			}
			if (!found) {
				clusterManager.addItem(storeMarker);
			}
			return;
		}

		if (markers != null) {
			clusterManager.addItem(storeMarker);
		}
	}

	/**
	 * Empties both store collections and resets the application-wide list.
	 */
	public final void clearStores() {
		markerOptions.clear();
		if (clusterManager != null)
			clusterManager.clearItems();
		CarrefourBankApplication.Companion.setStoreList(null);
	}

	/**
	 * Neither back nor an outside tap dismisses the dialog; Close cancels it and Settings opens
	 * the location settings.
	 */
	public final void showGpsDialog() {
		new AlertDialog.Builder(StoreLocatorActivity.this).setMessage(getString(R.string.error_gps_not_activated))
				.setNeutralButton(R.string.btn_popup_close, (dialog, which) -> dialog.cancel())
				.setPositiveButton(R.string.btn_popup_settings, (dialog, which) -> openLocationSettings(dialog, which)).setCancelable(false).show();
	}

	/**
	 * Keeps the query for the search marker title, analytics and the no-results message, then
	 * shows loading and searches.
	 */
	public final void search(String query) {

		this.searchQuery = query;

		this.showLoading();

		runSearch();
	}

	/**
	 * Postal codes are first turned into a city by the geocoding repository and then searched; any
	 * other text is searched directly. Results are handled in doOnSuccess, so the subscriber only
	 * hides loading on error.
	 */
	public final void runSearch() {

		Single<List<GeocodingResult>> single =
				isPostalCode(searchQuery) ?
						geocodeThenSearch(searchQuery):
						searchStoresRemote(searchQuery);

		this.storeDisposables.add(single
				.subscribe(results -> {}, err -> hideLoading()));

	}

	/**
	 * Resolves the postal code on the io scheduler, then chains the store geocode search with the
	 * value it returns.
	 */
	public final Single<List<GeocodingResult>> geocodeThenSearch(String postalCode) {

		return geocodingRepository.fetchCityByPostalCode(postalCode)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.flatMapSingle(g -> searchStoresRemote(g));

	}

	/**
	 * Results are observed on the main thread, where onGeocodingResults updates views.
	 */
	public final Single<List<GeocodingResult>> searchStoresRemote(String city) {

		return this.storeRepository.getGeocode(city).observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
				.doOnSuccess(this::onGeocodingResults);

	}

	/**
	 * Non-empty results are applied and saved as JSON for replay when location is off. An empty
	 * list shows a message naming the query. Loading is hidden in both cases.
	 */
	private void onGeocodingResults(final List<GeocodingResult> results) throws Exception {


		this.geocodingResults = results;

		if (this.geocodingResults.size() > 0) {

			this.hasResults = true;

			this.applyGeocodingResult();

			// on persiste les résultats : query + results
			this.saver.setStoreLocatorSearchResult(this.searchQuery);
			this.saver.setStoreLocatorSearchResult(gson.toJson(geocodingResults));
		} else {
			DialogHelper
					.showMessage(this, this.getResources().getString(R.string.geocoding_no_results, searchQuery));
		}

		this.hideLoading();
	}

	/**
	 * This screen has no session data to refresh.
	 */
	@Override
	public void refreshSessionData() {}
}
