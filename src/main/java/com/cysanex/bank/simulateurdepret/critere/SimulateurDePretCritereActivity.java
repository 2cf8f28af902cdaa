/*
 * Loan-simulator criteria screen. It loads simulation criteria through a LoaderManager loader,
 * builds its fragments on the first successful result, and switches between a simulation tab and
 * an offer tab. onResume starts the loader. startSimulation first stores new loan parameters in
 * fields that onCreateLoader reads, then restarts the loader. Offer requests go through
 * SimulationLoaderCallbacks, and their outcome reaches ResultRunnable via onResult. A shared
 * loading overlay is shown before each request and hidden by the result paths, and loadingVisible
 * tracks its state.
 */
package com.cysanex.bank.simulateurdepret.critere;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipEvent;
import com.cysanex.bank.behaviors.airship.AirshipStepEvent;
import com.cysanex.bank.business.models.ext.MaybeExtKt;
import com.cysanex.bank.business.repositories.PubAppRepository;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.fragment.BaseFragment;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.helper.AppInfoHelper;
import com.cysanex.bank.common.interfaces.LoadListener;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.simulateurdepret.critere.data.SimulationCriteriaDTO;
import com.cysanex.bank.simulateurdepret.critere.data.SimulationCriteriaLoader;
import com.cysanex.bank.simulateurdepret.critere.data.SimulationDePretResultDTO;
import com.cysanex.bank.simulateurdepret.critere.fragment.ConditionsOffreFragment;
import com.cysanex.bank.simulateurdepret.critere.fragment.PubImageFragment;
import com.cysanex.bank.simulateurdepret.critere.fragment.ResultCallback;
import com.cysanex.bank.simulateurdepret.critere.fragment.SimulateurDePretMainFragment;
import com.cysanex.bank.simulateurdepret.critere.fragment.SimulationLoaderCallbacks;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;

public class SimulateurDePretCritereActivity extends BaseActivity implements LoadListener, LoaderManager.LoaderCallbacks<AbstractDTO>, ResultCallback {
    public View condOffreFrame;
    /**
     * Null until onCreate creates it, then empty until addFragments appends the fragments for
     * whichever frames exist.
     */
    public ArrayList<BaseFragment> fragments;
    public kotlin.Lazy<ApplicationModeManager> applicationModeManager;
    /**
     * Last amount given to startSimulation, or 0 before any search. onCreateLoader reads it, and
     * NavigateToResultRunnable sends it as CODE_PROJECT text.
     */
    public int loanAmount;
    public SimulateurDePretMainFragment simulationFragment;
    public CustomFontTextView simulationTab;
    /**
     * True shows the simulation frame and false shows the offer frames. updateTabs applies this on
     * phones only.
     */
    public boolean simulationSelected;
    /**
     * Stays true until the first successful criteria load, which ensures the fragments are added
     * only once.
     */
    public boolean fragmentsPending;

    /**
     * Store request parameters
     */
    public SimulationCriteriaLoader loader;
    /**
     * Assigned once per instance and used for every getLoader, initLoader and restartLoader call
     * on this activity.
     */
    public final int loaderId = SequenceGenerator.getInstance().nextId();
    public int loanDuration;
    /**
     * False until startSimulation runs. It is passed to the loader together with the amount,
     * duration and insurance flag.
     */
    public boolean hasSearched;

    public boolean withInsurance;

    public View loadingLayout;
    /**
     * Set by showLoading and hideLoading only when loadingLayout exists. NavigateToResultRunnable
     * also clears it.
     */
    public boolean loadingVisible;

    public PubAppRepository repository;

    /**
     * Last criteria DTO accepted in onLoadFinished. submitSimulation reads it, as does the rebind
     * path.
     */
    public SimulationCriteriaDTO simulationResult;
    public CustomFontTextView offerTab;
    public View mainFrame;
    public View pubFrame;
    /**
     * getValue forces the injected ApplicationModeManager during construction, so the
     * PubAppRepository is taken from its current scope at that moment.
     */
    public SimulateurDePretCritereActivity() {
        fragments = null;

        simulationSelected = true;
        fragmentsPending = true;

        loanAmount = 0;
        loanDuration = 0;
        hasSearched = false;
        withInsurance = false;
        loadingVisible = false;
        kotlin.Lazy lazy = KoinJavaComponent.inject(ApplicationModeManager.class);
        applicationModeManager = lazy;
        repository = (PubAppRepository) ((ApplicationModeManager) (this.applicationModeManager.getValue())).getCurrentScope().get(PubAppRepository.class);
    }

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle bundle) {
        loader = new SimulationCriteriaLoader(
                this,
                hasSearched,
                loanAmount,
                loanDuration,
                withInsurance,
                isSessionConnected());
        return loader;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_simulation_pret_critere;
    }

    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, final AbstractDTO dto) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dto != null) {
                    if (!isSessionConnected() && dto.isAutoDeconnected()) {
                        DialogHelper.showPopinMessage(SimulateurDePretCritereActivity.this, getResources().getString(R.string.ws_error_other));
                    } else {
                        if (handleDtoResult(dto)) {
                            if (!TextUtils.isEmpty(dto.getMessage())) {
                                DialogHelper.showPopinMessageAndExit(SimulateurDePretCritereActivity.this, dto.getMessage(), true);
                            } else {
                                simulationResult = (SimulationCriteriaDTO) dto;
                                // Deferred to a later UI message. The first result adds the
                                // fragments and leaves the overlay shown; later results rebind the
                                // simulation fragment and hide the overlay.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (fragmentsPending) {
                                            fragmentsPending = false;
                                            addFragments();
                                        } else {
                                            simulationFragment.bindCriteria(simulationResult);
                                            hideLoading();
                                        }
                                    }
                                });
                            }
                        }
                    }
                } else {
                    DialogHelper.showPopinMessage(SimulateurDePretCritereActivity.this, getResources().getString(R.string.ws_error_other));
                }
            }
        });
    }

    @Override
    public void onResult(SimulationDePretResultDTO dto) {
        runOnUiThread(new ResultRunnable(this, dto));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isSessionConnected()) {
            setHeaderLevel(HeaderLevel.OTHERLEVEL_CONNECTED, 0, 0);
        } else {
            setHeaderLevel(HeaderLevel.OTHERLEVEL_NOTCONNECTED, 0, 0);
        }
        // With showMenu set, the header shows the menu button in place of the back button.
        if (showMenu) {
            getHeader().setBackVisible(false);
            getHeader().setMenuVisible(true);
        }
        HeaderView header = getHeader();
        if (header != null) {
            header.setTitleText(getString(R.string.simul_pret_title));
            header.setTitleVisible(true);
        }

        // Created here so addFragments can append to it. Each tab is cast and given a listener
        // only if its view exists in the inflated layout.
        fragments = new ArrayList<>();
        View homeSimulation = findViewById(R.id.hub_onglet_simulation);
        if (homeSimulation != null) {
            simulationTab = (CustomFontTextView) homeSimulation;
            simulationTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    simulationSelected = true;

                    updateTabs();
                }
            });
        }

        View homeOffreDuPret = findViewById(R.id.hub_onglet_offre_pret);
        if (homeOffreDuPret != null) {
            offerTab = (CustomFontTextView) homeOffreDuPret;
            offerTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    simulationSelected = false;

                    updateTabs();
                }
            });
        }
        // Looked up last; until it is set, showLoading and hideLoading change nothing.
        loadingLayout = findViewById(R.id.loading_layout_relative);
    }

    @Override
    public void onError() {
        if (areFragmentsReady() && fragments != null) {
            for (BaseFragment fragment : fragments) {
                fragment.startLoader(loader.getDataSource());
            }
        }
    }

    @Override
    public void onResume() {
        // An intent host of Offre_PP (case ignored) opens directly on the offer tab; any other
        // host records the simulation step event. Loading restarts on every resume.
        super.onResume();
        String intentIdentifier = AppInfoHelper.getHostFromIntent(getIntent());
        if ("Offre_PP".equalsIgnoreCase(intentIdentifier)) {
            simulationSelected = false;
        } else {
            AirshipAnalytics.Companion.trackCode(AirshipStepEvent.VERS_SIMUL.getEventName(), AirshipStepEvent.VERS_SIMUL.getEventValue());
        }
        updateTabs();
        startLoader();
        if (!loadingVisible) {
            hideLoading();
        }
        onBackgroundHook();
    }

    @Override
    public void onSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                submitSimulation();
            }
        });
    }

    @Override
    public void refreshSessionData() {
    }

    @Override
    public void onLoaderReset(Loader<AbstractDTO> loader) {
    }

    /**
     * Returns true only for a non-empty list where every fragment reports its view created. A null
     * or empty list gives false. The loop stops at the first fragment without a view, so three
     * fragments with the second not ready return false after two checks.
     */
    public final boolean areFragmentsReady() {
        boolean res = false;
        if (fragments != null) {
            for (BaseFragment fragment : fragments) {
                if (!fragment.isViewCreated()) {
                    res = false;
                    break;
                } else {
                    res = true;
                }
            }
        }
        return res;
    }

    /**
     * Creates fragments only for frames present in the layout, in the order main, pub, then
     * conditions, all in one transaction. If main_frame is missing, simulationFragment stays null,
     * and the rebind and submit paths dereference it.
     */
    public final void addFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        mainFrame = findViewById(R.id.main_frame);

        if (mainFrame != null) {
            simulationFragment = SimulateurDePretMainFragment.newInstance();
            fragments.add(simulationFragment);
            fragmentTransaction.replace(mainFrame.getId(), simulationFragment);
        }

        pubFrame = findViewById(R.id.pub_frame);

        if (pubFrame != null) {
            // The Maybe from getPubAppLocation(37) is unwrapped with blockingGetUnwrap before the
            // fragment is built.
            PubImageFragment pubFragment = PubImageFragment.newInstance(MaybeExtKt.blockingGetUnwrap(repository.getPubAppLocation(37)), null);
            fragments.add(pubFragment);
            fragmentTransaction.replace(pubFrame.getId(), pubFragment);
        }

        condOffreFrame = findViewById(R.id.cond_offre_frame);

        if (condOffreFrame != null) {
            ConditionsOffreFragment fragment = ConditionsOffreFragment.newInstance();
            fragments.add(fragment);
            fragmentTransaction.replace(condOffreFrame.getId(), fragment);
        }

        // commit schedules the transaction rather than running it at once. Fragment views appear
        // later, which is why areFragmentsReady guards their use.
        fragmentTransaction.commit();
    }

    /**
     * Logical AND of isLoading over all fragments, and an empty list gives true. With isLoading
     * results of true, false and true, the result is false, yet all three fragments are still
     * queried because isLoading is evaluated before res.
     */
    public final boolean allFragmentsValid() {
        boolean res = true;
        // Every fragment is checked, even after one has failed
        for (BaseFragment fragment : fragments) {
            res = fragment.isLoading() && res;
        }
        return res;
    }

    /**
     * Requires simulationResult and simulationFragment to be set. When any fragment fails the
     * check, nothing happens and the overlay stays shown.
     */
    public final void submitSimulation() {
        if (allFragmentsValid()) {
            updateTabs();
            simulationFragment.loadCategories(simulationResult.getProjects());
            hideLoading();
        }
    }

    /**
     * The fields must be stored before startLoader, because restartLoader leads to onCreateLoader,
     * which copies them into a fresh loader.
     */
    public void startSimulation(int loanAmount, int loanDuration, boolean withInsurance) {
        /*
         * Save parameters
         */
        this.loanAmount = loanAmount;
        this.loanDuration = loanDuration;
        this.hasSearched = true;
        this.withInsurance = withInsurance;
        startLoader();
    }

    /**
     * Shows the overlay first. initLoader runs only when no loader exists for loaderId, which
     * creates one through onCreateLoader; later calls use restartLoader, so each new search builds
     * a loader from the current fields.
     */
    public final void startLoader() {

        showLoading();
        Loader<AbstractDTO> loader = LoaderManager.getInstance(this).getLoader(loaderId);
        // if loader dont exists create one
        if (loader == null) {
            // Create a new Loader with the following params
            LoaderManager.getInstance(this).initLoader(loaderId, null, this);

        } else {
            // start loading from loaderId
            LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
        }
    }

    /**
     * The activity is passed for three constructor parameters, followed by the duration id, the
     * initial and end rates and the amount. The overlay is shown before loading starts.
     */
    public void startOfferRequest(int durationId, int initialRate, int endRate, int amount) {
        SimulationLoaderCallbacks offerTask =
                new SimulationLoaderCallbacks(
                        this,
                        this,
                        this,
                        durationId,
                        initialRate,
                        endRate,
                        amount);
        showLoading();
        offerTask.startLoading();
    }

    /**
     * A visible, clickable overlay absorbs touches meant for the views beneath it.
     */
    public final void showLoading() {
        if (loadingLayout != null) {
            loadingVisible = true;
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.setClickable(true);
        }
    }

    public final void hideLoading() {
        if (loadingLayout != null) {
            loadingVisible = false;
            loadingLayout.setVisibility(View.GONE);
            loadingLayout.setClickable(false);
        }
    }

    /**
     * On tablets only the simulation event is tracked, and no tab or frame changes. On phones,
     * simulationSelected picks the selected tab and the visible frames: the main frame alone, or
     * the pub frame plus the conditions frame. Frames are null-checked because addFragments looks
     * them up only after the first load.
     */
    public void updateTabs() {
        if (isTablet() || simulationSelected) {
            AirshipAnalytics.Companion.trackEvent(AirshipEvent.SIMUL.getEventName());
        }

        if (!isTablet()) {
            if (simulationSelected) {
                if (simulationTab != null) {
                    simulationTab.setSelected(true);
                }
                if (offerTab != null) {
                    offerTab.setSelected(false);
                }
                if (mainFrame != null) {
                    mainFrame.setVisibility(View.VISIBLE);
                }
                if (pubFrame != null) {
                    pubFrame.setVisibility(View.GONE);
                }
                if (condOffreFrame != null) {
                    condOffreFrame.setVisibility(View.GONE);
                }
            } else {
                // The offer tab tracks its own event and also calls onBackgroundHook after
                // switching frames.
                AirshipAnalytics.Companion.trackEvent(AirshipEvent.PASS_OFFER_OF_THE_MOMENT.getEventName());

                if (simulationTab != null) {
                    simulationTab.setSelected(false);
                }
                if (offerTab != null) {
                    offerTab.setSelected(true);
                }
                if (mainFrame != null) {
                    mainFrame.setVisibility(View.GONE);
                }
                if (pubFrame != null) {
                    pubFrame.setVisibility(View.VISIBLE);
                }
                if (condOffreFrame != null) {
                    condOffreFrame.setVisibility(View.VISIBLE);
                }
                onBackgroundHook();
            }
        }
    }

    @Override
    public void onCancel() {

    }

}
