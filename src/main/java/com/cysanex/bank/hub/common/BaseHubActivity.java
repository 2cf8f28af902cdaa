/*
 * Abstract hub screen for a product, split into a balances-and-operations tab and a services tab
 * backed by a two-column grid whose adapter the subclass supplies. onCreate reads the account
 * number and optional installment flag from the intent, sets up the header, tabs and grid, then
 * hands over to initViews. Fragments kept in the fragments list report through the LoadListener
 * callbacks, which hide the loading overlay or restart their loaders. pendingReload carries reload
 * requests from onCreate and onActivityResult to onResume. Results from the target activity,
 * opened with request code 2, can switch back to the balances tab or close the hub.
 */
package com.cysanex.bank.hub.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cysanex.bank.R;
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen;
import com.cysanex.bank.business.repositories.PubAppRepository;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.fragment.BaseFragment;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.interfaces.DataProvider;
import com.cysanex.bank.common.interfaces.LoadListener;
import com.cysanex.bank.common.loader.DataSourceProvider;
import com.cysanex.bank.common.utils.AnalyticsTrackers;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.hub.common.adapter.HubItemAdapter;
import com.cysanex.bank.hub.common.adapter.SpaceItemDecoration;

import java.util.ArrayList;

import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;

/**
 * Classe abstraite de base pour le hub d'un produit.
 *
 */

public abstract class BaseHubActivity extends BaseActivity implements LoadListener {

    public CustomFontTextView soldesTab;
    public CustomFontTextView servicesTab;

    public DataSourceProvider loader;

    public View loadingLayout;
    public View pubFrame;
    /**
     * Starts true, so the balances and operations tab is shown first.
     */
    public boolean soldesSelected = true;

    public HubItemAdapter gridAdapter = null;
    /**
     * Created in onCreate and emptied, never nulled, by detachFragments, so methods that iterate
     * it without a null check rely on onCreate having run.
     */
    public ArrayList<BaseFragment> fragments = null;

    public String accountNumber = null;
    /**
     * Boxed so that a missing EXISTING_INSTALLMENT extra leaves it null rather than false.
     */
    public Boolean existingInstallment;

    // when set, data is reloaded on resume
    public boolean pendingReload = false;

    public Lazy<ApplicationModeManager> scopeLazy = KoinJavaComponent.inject(ApplicationModeManager.class);
    /**
     * Resolved from the application mode scope current when the activity is constructed.
     */
    public PubAppRepository repository = (PubAppRepository) scopeLazy.getValue().getCurrentScope().get(PubAppRepository.class);

    @Override
    public int getLayoutResId() {
        return R.layout.hub_activity;
    }

    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);

        /**
         * Powertag : notifie le changement de page.
         */
        AnalyticsTrackers.INSTANCE.getScreenTracker(PowerTagScreen.SERVICES_CARTE).trackScreen(null);

        fragments = new ArrayList<BaseFragment>();
        // Its return value is discarded; only the subclass's side effects count.
        createHelper();

        final Intent intent = getIntent();
        if (intent.getExtras() != null) {
            this.accountNumber = intent.getExtras().getString("ACCOUNT_NUMBER");
            if(intent.getExtras().containsKey("EXISTING_INSTALLMENT")){
                existingInstallment = intent.getExtras().getBoolean("EXISTING_INSTALLMENT");
            }
        }

        setHeaderLevel(HeaderLevel.OTHERLEVEL_CONNECTED, 0, 0);
        HeaderView header = getHeader();
        if (header != null) {
            header.setTitleText(getHubTitle());
            header.setTitleVisible(true);
        }

        View view = findViewById(R.id.hub_onglet_soldes_operations);
        if (view != null) {
            soldesTab = (CustomFontTextView) view;
        }

        view = findViewById(R.id.hub_onglet_services_transactions);
        if (view != null) {
            servicesTab = (CustomFontTextView) view;
        }

        // This first call runs before pubFrame is looked up, so pubFrame is still null and its
        // visibility is left as the layout declares it.
        updateTabs();

        view = findViewById(R.id.hub_cecp_set_gridview);
        if (view != null) {
            final int gridSpacing = getResources().getDimensionPixelSize(R.dimen.espace_client_margin);
            RecyclerView grid = (RecyclerView) view;
            // Two columns, with spacing taken from the espace_client_margin dimension.
            GridLayoutManager manager = new GridLayoutManager(this, 2);
            grid.setLayoutManager(manager);
            grid.addItemDecoration(new SpaceItemDecoration(gridSpacing));
            gridAdapter = createAdapter();
            // A subclass may return null, which leaves the grid without an adapter.
            if(gridAdapter != null){
                grid.setAdapter(gridAdapter);
            }

            grid.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        if (soldesTab != null) {
            soldesTab.setOnClickListener(v -> onSoldesTabClick(v));
        }

        if (servicesTab != null) {
            servicesTab.setOnClickListener(v -> onServicesTabClick(v));
        }

        loadingLayout = findViewById(R.id.loading_layout_relative);
        pubFrame = findViewById(R.id.pub_frame);
        initViews();

        // When openConnectScreen returns true, data is reloaded on the next onResume.
        if (openConnectScreen()) {
            pendingReload = true;
        }

        onBackgroundHook();
    }

    /**
     * Nom du hub, comparé à l'extra "hub_name" au retour de l'activité cible.
     */
    public abstract String getHubName();

    /**
     * Est appelé pour créer le helper
     */
    public abstract Object createHelper();

    /**
     * Est appelé pour créer l'adapteur
     */
    public abstract HubItemAdapter createAdapter();

    /**
     * Appelée pendant onCreate, après la mise en place des onglets.
     */
    public abstract void initViews();

    /**
     * Recharge les données dans les fragments.
     */
    public abstract void reloadData();

    /**
     * Est appelé pour récupérer la classe de l'activité cible lorsque l'on clique
     * sur les dernières opérations.
     */
    public abstract Class<?> getTargetClass();

    /**
     * Le titre dans le header
     */
    public abstract String getHubTitle();

    /**
     * Retourne le numero de compte à passer à l'extra "ACCOUNT_NUMBER" lorsque l'on ouvre
     * l'activité cible.
     */
    public abstract String getAccountNumberArg();

    private void onSoldesTabClick(View view) {
        soldesSelected = true;
        updateTabs();
    }

    private void onServicesTabClick(View view) {
        soldesSelected = false;
        updateTabs();
    }

    /**
     * Attached to the last-operations item by updateTabs when the balances tab is shown on a
     * tablet or in a layout without soldes_et_op_layout.
     */
    private void onLastOperationsClick(View view) {
        openTargetActivity();
    }

    @Override
    public void onPauseHook() {
        finish();
    }

    @Override
    public void onStopHook() {
        reloadData();
    }

    /**
     * Uses request code 2, whose results onActivityResult handles by returning to the balances tab
     * or by closing on result 4.
     */
    public final void openTargetActivity() {

        Class<?> clazz = getTargetClass();

        Bundle bundle = new Bundle();
        bundle.putString("ACCOUNT_NUMBER", getAccountNumberArg());
        startActivityIfAllowed(clazz, bundle, 2);
    }

    @Override
    public void onSuccess() {
        refreshContent();
    }

    /**
     * Hides the loading view once all fragments are ready.
     */
    public void refreshContent() {
        // With an empty fragments list the check passes, so the overlay is hidden and
        // pendingReload cleared at once.
        if (allFragmentsReady()) {
            pendingReload = false;
            hideLoading();
        }
    }

    @Override
    public void onCancel() {

    }

    /**
     * The positive button cancels the dialog and finishes the activity, so confirming the message
     * always closes the hub.
     */
    public void showMessageDialog(Context ctx, int id) {

        String string = getResources().getString(id);

        new AlertDialog.Builder(ctx)
                .setMessage(string)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> onDialogConfirm(dialog, which))
                .show();
    }

    private void onDialogConfirm(DialogInterface dialog, int which) {
        dialog.cancel();
        finish();
    }

    @Override
    public void onError() {

        // Nothing is restarted until every fragment has created its view. Then each fragment whose
        // loader had already started is restarted with the shared loader's data source, and a null
        // loader or data source skips them.
        if (allFragmentsLoaded()) {
            for (BaseFragment fragment : fragments) {

                if (loader == null) {
                    continue;
                }
                DataProvider ds = loader.getDataSource();
                if (ds == null) {
                    continue;
                }

                if (fragment.isLoaderStarted()) {
                    fragment.startLoader(ds);
                }
            }
        }
    }

    /**
     * A null list counts as all loaded, and so does an empty one.
     */
    public final boolean allFragmentsLoaded() {
        boolean result = true;

        if (fragments != null) {
            for (BaseFragment fragment : fragments) {
                result &= fragment.isViewCreated();
            }
        }

        return result;
    }

    /**
     * ANDs isLoading() over every fragment, so one false fragment blocks refreshContent; unlike
     * allFragmentsLoaded, it needs a non-null list.
     */
    public final boolean allFragmentsReady() {
        boolean result = true;

        for (BaseFragment fragment : fragments) {
            result &= fragment.isLoading();
        }

        return result;
    }

    public void pauseFragments() {
        if (fragments != null) {
            for (BaseFragment fragment : fragments) {
                fragment.hideLoading();
            }
        }
    }

    /**
     * Called on every pause; once the list is cleared, onResume skips refreshContent until
     * fragments are added again.
     */
    public void detachFragments() {

        FragmentTransaction f = getSupportFragmentManager().beginTransaction();
        // retire chaque fragment dans une seule transaction
        for (BaseFragment fragment : fragments) {
            f.remove(fragment);
        }
        f.commit();

        // plus de référence sur les fragments
        fragments.clear();

    }

    public void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.setClickable(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        final String hubName;
        switch (requestCode) {

            // Request 1 returns here without calling super: a cancelled result closes the hub, and
            // any other result schedules a reload for onResume.
            case 1:
                if (resultCode == RESULT_CANCELED) {
                    finish();
                } else {
                    pendingReload = true;
                }
                return;
            case 2:
                switch (resultCode) {
                    // Result 3 returns to the balances tab only when hub_name matches this hub; a
                    // different or missing name falls through to super.
                    case 3:
                        hubName = data.getStringExtra("hub_name");
                        if (hubName != null && hubName.equals(getHubName())) {
                            soldesSelected = true;
                            updateTabs();
                            return;
                        }
                        break;
                    // Result 4 is passed on to this hub's caller before finishing, so a calling
                    // hub that opened this one with request 2 closes too.
                    case 4:
                        setResult(4);
                        finish();
                        break;
                    default:
                }
                break;
            default:
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();

        // pendingReload is cleared only by refreshContent, so a reload repeats on each resume
        // until all fragments report ready.
        if (pendingReload) {
            reloadData();
        }
        if (fragments.size() > 0) {
            refreshContent();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Fragments are removed on every pause, so a resumed hub starts with an empty list.
        detachFragments();
    }

    public void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
            loadingLayout.setClickable(false);
        }
    }

    /**
     * Shows one tab's content. With soldes_et_op_layout present and not on a tablet, the balances
     * tab swaps that layout in for the grid. Otherwise the balances tab shows hub_cecp_disponible
     * and the last-operations item instead of the grid.
     */
    public void updateTabs() {

        View soldesOperationsLayout = findViewById(R.id.soldes_et_op_layout);

        if (soldesSelected) {

            if (servicesTab != null) {
                servicesTab.setSelected(false);
            }
            if (soldesTab != null) {
                soldesTab.setSelected(true);
            }

            if (soldesOperationsLayout != null && !isTablet()) {
                View gridView = findViewById(R.id.hub_cecp_set_gridview);
                if (gridView != null) {
                    gridView.setVisibility(View.GONE);
                }
                soldesOperationsLayout.setVisibility(View.VISIBLE);

                if (pubFrame != null) {
                    pubFrame.setVisibility(View.VISIBLE);
                }

            } else {
                if (findViewById(R.id.hub_cecp_disponible) != null) {
                    findViewById(R.id.hub_cecp_disponible).setVisibility(View.VISIBLE);
                }

                if (findViewById(R.id.hub_cecp_set_gridview) != null) {
                    findViewById(R.id.hub_cecp_set_gridview).setVisibility(View.GONE);
                }

                if (findViewById(R.id.hub_item_dernieres_operations) != null) {
                    findViewById(R.id.hub_item_dernieres_operations).setVisibility(View.VISIBLE);
                    findViewById(R.id.hub_item_dernieres_operations).setOnClickListener(v -> onLastOperationsClick(v));
                }

            }

        } else {

            if (servicesTab != null) {
                servicesTab.setSelected(true);
            }
            if (soldesTab != null) {
                soldesTab.setSelected(false);
            }

            if (soldesOperationsLayout != null) {
                View gridView = findViewById(R.id.hub_cecp_set_gridview);
                if (gridView != null) {
                    gridView.setVisibility(View.VISIBLE);
                }
                // A hub named compteaterme keeps the balances layout visible alongside the
                // services grid.
                if (getHubName().equals("compteaterme") == false) {
                    soldesOperationsLayout.setVisibility(View.GONE);
                }
                if (pubFrame != null) {
                    pubFrame.setVisibility(View.GONE);
                }

            } else {
                // Layouts without soldes_et_op_layout must contain hub_cecp_disponible, since it
                // is used here unchecked.
                findViewById(R.id.hub_cecp_disponible).setVisibility(View.GONE);
                if (findViewById(R.id.hub_cecp_set_gridview) != null) {
                    findViewById(R.id.hub_cecp_set_gridview).setVisibility(View.VISIBLE);
                }
            }
            // onBackgroundHook runs again here only when the services tab is selected.
            onBackgroundHook();
        }
    }

}
