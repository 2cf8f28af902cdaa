/*
 * Shows the detail screen for one store, whose id comes from the hosting activity's intent extras
 * under STORE_ID. The lifecycle sets things up in order: onCreateView inflates the layout and
 * reads the id, onCreate builds the analytics trackers and the subscription container, and
 * onActivityCreated runs initViews to bind views and load the two promotional images. Each onStart
 * fetches the store details off the main thread and fills the screen through onStoreLoaded and
 * bindDetails; onStop cancels that request. Taps on info, phone, email and appointment views all
 * go through onClick, and the host must be a FicheAgenceActivity because several methods cast to
 * it.
 */
package com.cysanex.bank.storelocator;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.cysanex.bank.CarrefourBankApplication;
import com.cysanex.bank.R;
import com.cysanex.bank.analytics.powertag.PowerTagScreenTracker;
import com.cysanex.bank.analytics.powertag.PowerTagTracker;
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen;
import com.cysanex.bank.analytics.powertag.model.data.UserStoreData;
import com.cysanex.bank.business.models.ext.MaybeExtKt;
import com.cysanex.bank.business.models.pubapp.PubAppLocation;
import com.cysanex.bank.business.models.store.StoreDetails;
import com.cysanex.bank.business.models.user.User;
import com.cysanex.bank.business.repositories.PubAppRepository;
import com.cysanex.bank.business.repositories.StoreRepository;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.helper.AppInfoHelper;
import com.cysanex.bank.common.retriever.UserRetriever;
import com.cysanex.bank.common.save.SharedPrefsStore;
import com.cysanex.bank.common.utils.AnalyticsTrackers;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.GlideImageLoader;
import com.cysanex.bank.common.utils.ImageLoadCallback;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.common.view.FitWidthTextView;

import org.koin.java.KoinJavaComponent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;

/**
 * Serves as the single click listener for its action views and as the image callback for both
 * promotional images.
 */
public class FicheAgenceFragment extends Fragment implements View.OnClickListener, ImageLoadCallback {

    /**
     * Key of the store id in the hosting activity's intent extras.
     */
    private static final String STORE_ID = "STORE_ID";

    /**
     * Koin lazy handle whose current scope supplies the repositories and the user retriever in the
     * constructor, so that scope must already exist when the fragment is instantiated.
     */
    public Lazy<ApplicationModeManager> businessLazy;
    public StoreRepository storeRepository;
    public PubAppRepository pubRepository;
    public UserRetriever userRetriever;
    public SharedPrefsStore saveHelper;
    public View rootView;

    public PowerTagTracker storeTracker;
    public PowerTagScreenTracker agencyTracker;

    public CustomFontTextView nameView,
            addressLine1View,
            addressLine2View,
            hoursView,
            servicesView,
            phoneView;

    public FitWidthTextView dayPassView;
    public LinearLayout dayPassContainer;
    public ImageView infoButton, phoneButton, emailButton;

    /**
     * Both are reset to empty strings in initViews and overwritten only by bindDetails when the
     * store supplies a non-empty value.
     */
    public String contactEmail, contactPhone;
    public String storeId;
    public View loadingLayout, offerTitleView;
    public StoreDetails storeDetails;

    /**
     * Filled only when bindDetails receives a non-null user; otherwise they keep their previous
     * values and are passed unchanged to openRdvAgency.
     */
    public String defaultFirstName, defaultLastName, defaultEmail, defaultTitle;

    /**
     * Either can be null, in which case the matching image URL getter returns null.
     */
    public PubAppLocation pubLocation1, pubLocation2;
    public CompositeDisposable disposables;

    public FicheAgenceFragment() {
        // Get the business scope to be able to inject repos and retrievers
        businessLazy = KoinJavaComponent.inject(ApplicationModeManager.class);
        storeRepository = businessLazy.getValue().getCurrentScope().get(StoreRepository.class);
        pubRepository = businessLazy.getValue().getCurrentScope().get(PubAppRepository.class);
        userRetriever = businessLazy.getValue().getCurrentScope().get(UserRetriever.class);

        saveHelper = KoinJavaComponent.inject(SharedPrefsStore.class).getValue();
    }

    /**
     * Runs from doFinally of the store request, so it tolerates loadingLayout not being bound yet.
     */
    public final void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Needs loadingLayout from initViews, run in onActivityCreated, and disposables from onCreate; if either has
        // not run yet, this throws NullPointerException.
        loadingLayout.setVisibility(View.VISIBLE);
        // subscribeOn runs the fetch on the io scheduler and observeOn delivers it on the main
        // thread, so onStoreLoaded can touch views. The empty subscribe consumers absorb errors,
        // and doFinally hides the spinner after success, after error, or when onStop disposes the
        // request.
        disposables.add(storeRepository.getStoreDetails(storeId)
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .doOnSuccess(this::onStoreLoaded)
                        .doOnError(e -> e.getMessage())
                        .doFinally(this::hideLoading)
                        .subscribe(store -> { }, e -> { })
        );
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear() disposes the running request but leaves the container usable, so the next
        // onStart can add a new one.
        disposables.clear();
    }

    /**
     * A null store shows a generic error popup instead of binding; otherwise the header title is
     * set, which needs the host to be a BaseActivity.
     */
    private void onStoreLoaded(StoreDetails store) throws Exception {
        if (store != null) {
            bindDetails(store, userRetriever.getUser());
            ((BaseActivity) getActivity()).getHeader().setTitleText(store.getName());
        } else {
            DialogHelper.showPopinMessage(getActivity(), getResources().getString(R.string.ws_error_other));
        }
    }

    /**
     * Hides each optional section whose data is missing. For example, a null day-pass summary
     * hides both its container and its separator. store.getContact() must be non-null, because it
     * is dereferenced without a check.
     */
    public final void bindDetails(StoreDetails store, User user) {
        storeDetails = store;
        if (user != null) {
            defaultLastName = user.getDefaultLastName();
            defaultFirstName = user.getDefaultFirstName();
            defaultEmail = user.getDefaultEmail();
            defaultTitle = user.getDefaultTitle();
        }

        /** General information */
        nameView.setText(store.getName());
        addressLine1View.setText(store.getAddress());
        addressLine2View.setText(store.getAddress2());
        hoursView.setText(store.getContact().getOpeningSumary(requireContext()));

        String daypass = store.getDayPassSummary(requireContext());
        if (daypass != null) {
            dayPassContainer.setVisibility(View.VISIBLE);
            dayPassView.setText(daypass);
        } else {
            dayPassContainer.setVisibility(View.GONE);
            rootView.findViewById(R.id.separator_relative_pass_journee).setVisibility(View.GONE);
        }

        infoButton.setOnClickListener(this);
        if (store.getContact().getFullDescription() != null) {
            servicesView.setText(store.getContact().getFullDescription());
        } else {
            rootView.findViewById(R.id.fiche_agence_relative_services).setVisibility(View.GONE);
            rootView.findViewById(R.id.separator_relative_services).setVisibility(View.GONE);
        }

        /** Contact information */
        if (store.getContact().getContactPhone() != null && !store.getContact().getContactPhone().isEmpty()) {
            contactPhone = store.getContact().getContactPhone();

            TelephonyManager tm = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            // phoneButton is only looked up on phones, so on tablets it is null and the number is
            // shown as text instead. On phones the listener is also skipped when the device
            // reports no telephony.
            if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE && phoneButton != null)
                phoneButton.setOnClickListener(this);
            if(((FicheAgenceActivity) getActivity()).isTablet()) {
                phoneView.setText(contactPhone);
            }
        }
        // With no address the email button is disabled and contactEmail stays empty.
        if (store.getContact().getContactEmail() == null || store.getContact().getContactEmail().isEmpty()) {
            emailButton.setEnabled(false);
        } else {
            emailButton.setOnClickListener(this);
            contactEmail = store.getContact().getContactEmail();
        }
        agencyTracker.sendStoreData(new UserStoreData(storeId, store.getName(), store.getCity(), store.getZipCode()));
    }

    @Override
    public void onLoadFailed(String imageUrl) {
    }

    @Override
    public void onLoadSucceeded(Drawable drawable, String imageUrl) {
        // Shared by both promotional images, so either successful load reveals the offer title.
        offerTitleView.setVisibility(View.VISIBLE);
    }

    /**
     * Needs rootView from onCreateView. Tablet and phone layouts differ, so which phone view is
     * looked up depends on isTablet.
     */
    public final void initViews() {
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        offerTitleView = rootView.findViewById(R.id.fiche_agence_offremoment_title);

        nameView = rootView.findViewById(R.id.nom_magasin);
        addressLine1View = rootView.findViewById(R.id.adresse_ligne_1);
        addressLine2View = rootView.findViewById(R.id.adresse_ligne_2);
        hoursView = rootView.findViewById(R.id.horaires_contenu);
        dayPassView = rootView.findViewById(R.id.journees_pass_contenu);
        dayPassContainer = rootView.findViewById(R.id.pass_journee_container);
        infoButton = rootView.findViewById(R.id.info);
        servicesView = rootView.findViewById(R.id.serices_liste);

        if(((FicheAgenceActivity) getActivity()).isTablet()) {
            phoneView = rootView.findViewById(R.id.telephone_contenu);
        }else {
            phoneButton = rootView.findViewById(R.id.fiche_agence_tel);
        }
        emailButton = rootView.findViewById(R.id.fiche_agence_email);
        ImageView rdv = rootView.findViewById(R.id.fiche_agence_rdv);
        // The appointment view may be absent from the inflated layout, hence the null check.
        if(rdv != null){
            rdv.setOnClickListener(this);
        }
        contactEmail = "";
        contactPhone = "";




        ImageView pub1View = rootView.findViewById(R.id.imagePub1);

        if(((FicheAgenceActivity) getActivity()).isTablet()) {
            // blockingGetUnwrap waits on the calling thread until the repository's Maybe finishes.
            // Tablets and phones request different location ids.
            pubLocation1 = MaybeExtKt.blockingGetUnwrap(pubRepository.getPubAppLocation(35));
        }else {
            pubLocation1 = MaybeExtKt.blockingGetUnwrap(pubRepository.getPubAppLocation(33));
        }

        // Success or failure is reported back through this fragment's ImageLoadCallback methods.
        GlideImageLoader.INSTANCE.loadImage(getPubImage1Url(), pub1View, this);
        pub1View.setOnClickListener(v -> onPubOneClick(v));


        
        ImageView pub2View = rootView.findViewById(R.id.imagePub2);

        if(((FicheAgenceActivity) getActivity()).isTablet()) {
            pubLocation2 = MaybeExtKt.blockingGetUnwrap(pubRepository.getPubAppLocation(36));
        }else {
            pubLocation2 = MaybeExtKt.blockingGetUnwrap(pubRepository.getPubAppLocation(34));
        }

        GlideImageLoader.INSTANCE.loadImage(getPubImage2Url(), pub2View, this);
        pub2View.setOnClickListener(v -> onPubTwoClick(v));
    }

    private void onPubOneClick(View view) {
        // When the application instance reports isApplicationMode, a demo error replaces the
        // location action.
        if (CarrefourBankApplication.Companion.getInstance().isApplicationMode()) {
            DialogHelper.showResourceMessage(getActivity(), R.string.mode_demo_error);
        } else {
            AppInfoHelper.handleLocationAction((FicheAgenceActivity) getActivity(), pubLocation1, saveHelper);
        }
    }

    private void onPubTwoClick(View view) {
        if (CarrefourBankApplication.Companion.getInstance().isApplicationMode()) {
            DialogHelper.showResourceMessage(getActivity(), R.string.mode_demo_error);
        } else {
            AppInfoHelper.handleLocationAction((FicheAgenceActivity) getActivity(), pubLocation2, saveHelper);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Placed here because rootView already exists from onCreateView and the activity is
        // attached for the isTablet cast.
        initViews();
    }

    @Override
    public void onClick(View v) {
        // Ids not matched below are ignored.
        switch (v.getId()) {
            case R.id.info:
                ((FicheAgenceActivity)getActivity()).showDialog(BaseActivity.DialogType.TEXT_ONLY, getActivity().getResources().getString(R.string.fiche_agence_infos));
                break;
            case R.id.fiche_agence_tel:
                // storeDetails is set at this point, because bindDetails assigns it before
                // attaching the phone and email listeners. The call is tracked before the
                // demo-mode check, so demo taps are tracked too.
                agencyTracker.sendAgencyCall(storeDetails.getName());
                if (CarrefourBankApplication.Companion.getInstance().isApplicationMode()) {
                    DialogHelper.showResourceMessage(getActivity(), R.string.mode_demo_error);
                } else {
                    ((BaseActivity) getActivity()).requestCallPermission();
                }
                break;
            case R.id.fiche_agence_email:
                agencyTracker.sendAgencyMail(storeDetails.getName());
                // A plain-text ACTION_SEND with a one-address EXTRA_EMAIL array, wrapped in a
                // chooser so the user picks the mail app.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { contactEmail });
                getActivity().startActivity(Intent.createChooser(sendIntent, "Send mail..."));
                break;
            case R.id.fiche_agence_rdv:
                ((BaseActivity) getActivity()).openRdvAgency(defaultLastName, defaultFirstName, defaultEmail, storeId, defaultTitle);
                break;
        }
    }

    public String getPubImage1Url() {
        return (pubLocation1 == null) ? null : pubLocation1.getImage();
    }

    public String getPubImage2Url() {
        return (pubLocation2 == null) ? null : pubLocation2.getImage();
    }

    public String getContactPhone() {
        return contactPhone;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so agencyTracker exists before onStart leads to bindDetails calling
        // sendStoreData.
        storeTracker = AnalyticsTrackers.INSTANCE.getPowerTagTracker();
        agencyTracker = AnalyticsTrackers.INSTANCE.getScreenTracker(PowerTagScreen.DETAIL_AGENCY);
        disposables = new CompositeDisposable();
    }

    /**
     * Both tracking methods need bindDetails to have run first, because they read storeDetails.
     */
    public void trackStoreView() {
        storeTracker.trackStore(storeId, storeDetails);
    }

    public void trackAgencyView() {
        agencyTracker.sendAgencyChange(storeDetails.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fiche_agence, container, false);

        // Without extras, storeId stays null and is passed as-is to the store request.
        if (getActivity().getIntent().getExtras() != null) {
            storeId = getActivity().getIntent().getExtras().getString(STORE_ID);
        }

        return rootView;
    }
}
