/*
 * Gives every screen a shared frame and shared session handling. onCreate wraps the subclass
 * layout in a common container and builds the header controller, the drawer menu (only when the
 * layout has a drawer), the result router and the lifecycle observers, then subscribes to user
 * updates. Each onResume recreates the resume-scoped Rx subscriptions, reloads the session flags
 * from the prefs store, and then calls the subclass's refreshSessionData before updating the menu.
 * onStop and onStart share a timestamp on the application instance to detect a background timeout.
 * Navigation helpers gate destinations on those flags, and the permission callbacks chain request
 * codes to reach a phone call.
 */
package com.cysanex.bank.common.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cysanex.bank.CarrefourBankApplication;
import com.cysanex.bank.R;
import com.cysanex.bank.analytics.Analytics;
import com.cysanex.bank.analytics.ScreenTagData;
import com.cysanex.bank.analytics.powertag.PowerTagTracker;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.business.models.user.User;
import com.cysanex.bank.common.core.DrawableExtensionsKt;
import com.cysanex.bank.common.delegate.ActivityResultListener;
import com.cysanex.bank.common.delegate.ActivityResultRouter;
import com.cysanex.bank.common.delegate.AlertDelegate;
import com.cysanex.bank.common.delegate.CheckPhoneDelegate;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.header.HeaderController;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.manager.SavingsManager;
import com.cysanex.bank.common.menu.DrawerMenu;
import com.cysanex.bank.common.utils.KeyboardUtils;
import com.cysanex.bank.common.menu.MenuActionListener;
import com.cysanex.bank.common.retriever.UserRetriever;
import com.cysanex.bank.common.save.SharedPrefsStore;
import com.cysanex.bank.common.utils.AnalyticsTrackers;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.WindowUtilsKt;
import com.cysanex.bank.common.view.NumberInputDialog;
import com.cysanex.bank.connexion.ConnectActivity;
import com.cysanex.bank.connexion.LaravelStoreViewModel;
import com.cysanex.bank.contactaide.informations.MentionsLegalesActivity;
import com.cysanex.bank.dashboard.DashBoardActivity;
import com.cysanex.bank.expressfinance.ExpressFinanceActivity;
import com.cysanex.bank.help.HelpAssistanceActivity;
import com.cysanex.bank.hub.carteetcreditpass.changementdemensualite.CecpChangementDeMensualiteActivity;
import com.cysanex.bank.hub.fidelite.FideliteActivity;
import com.cysanex.bank.hub.fidelite.data.FideliteDTO;
import com.cysanex.bank.hub.fidelite.data.FideliteDataProvider;
import com.cysanex.bank.hub.multiepargne.AccountMode;
import com.cysanex.bank.hub.multiepargne.NewHubMultiEpargneActivity;
import com.cysanex.bank.passwin.transactions.PassWinTransactionsViewModel;
import com.cysanex.bank.prehome.PrehomeActivity;
import com.cysanex.bank.profile.NewProfileActivity;
import com.cysanex.bank.purchasetransfer.PurchaseTransferActivity;
import com.cysanex.bank.rdvagency.RdvAgencyActivity;
import com.cysanex.bank.rdvphone.RdvPhoneActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Responsibilities:
 *  - Injectables
 *  - Navigation
 *  - Menu
 *  - Header
 *  - Analytics
 *  - SessionHandling
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Stays null until loadSessionFlags first runs in onResume. openFidelity treats null as "not
     * known yet" and starts the loyalty data task instead of navigating.
     */
    public Boolean isLoggedIn = null;
    /**
     * Filled from the prefs store by loadSessionFlags. startActivityIfAllowed reads it to gate
     * three finance destinations, and getLoyaltyStatus returns it as is.
     */
    public Boolean financable = null;
    /**
     * Read from the "param_menu" extra in onCreate and false when the extra is absent. On phones,
     * openLegalMentions sends this extra as true to the destination.
     */
    public boolean showMenu = false;
    /**
     * Set to true by showLoader. While it is true, onBackPressed ignores the back key; no other
     * method in this class writes it.
     */
    public boolean loadingShown = false;
    /**
     * When false, showLoader does nothing at all, so neither the overlay nor the back-key lock
     * appears.
     */
    public boolean loaderEnabled = true;
    /**
     * Cleared, not disposed, in onStop, so the container stays usable. Subclasses can keep adding
     * subscriptions that should stop once the screen is no longer visible.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Holds only the subscriptions made in onResume. It is cleared at the start of each onResume
     * and in onStop, so repeated resumes never stack duplicate subscriptions.
     */
    private final CompositeDisposable resumeDisposables = new CompositeDisposable();

    /**
     * Together with creditPassMode and crscMode, this flag picks the drawer item in updateMenuMode
     * through the *Only predicates.
     */
    public boolean epargneMode = false;
    public boolean crscMode = false;

    /**
     * Created once by subscribeUser during onCreate and disposed in onDestroy. The null check in
     * subscribeUser prevents a second subscription.
     */
    public Disposable loyaltySubscription = null;

    /**
     * Assigned a HeaderController by initHeader during onCreate. Until then applyHeaderLevel is a
     * no-op, and getHeaderTitle needs it to be set.
     */
    public HeaderView header;

    /**
     * showDialog builds a dialog for CONNEXION and TEXT_ONLY only; SIMULATEUR_DE_PRET_CALL falls
     * into the default branch and shows nothing.
     */
    public enum DialogType {
        CONNEXION,
        TEXT_ONLY,
        SIMULATEUR_DE_PRET_CALL
    }

    /**
     * applyHeaderLevel maps each value to a toolbar layout and a fixed set of visible header
     * buttons.
     */
    public enum HeaderLevel {
        DASHBOARD,
        HOMEPAGE,
        FIRSTLEVEL_CONNECTED,
        FIRSTLEVEL_NOTCONNECTED,
        OTHERLEVEL_CONNECTED,
        OTHERLEVEL_NOTCONNECTED,
        FICHE_AGENCE,
        GMP_RESILIATION_RESULT,
        HUB_MULTIEPARGNE,
        WHITE_HEADER,
        PHONE_RECOVERY_HEADER,
        CODE_SECRET_HEADER
    }

    /**
     * Fetches loyalty data through FideliteDataProvider on the AsyncTask worker thread.
     * loadFidelityData starts it when openFidelity does not yet know the login state.
     */
    public static class FidelityDataLoadTask extends AsyncTask<Void, Void, FideliteDTO> {

        public final FideliteDataProvider dataSource;

        public FidelityDataLoadTask(final Context context) {
            // The provider is created on the calling thread when the task is constructed, before
            // execute runs it in the background.
            this.dataSource = new FideliteDataProvider(context);
        }

        @Override
        public FideliteDTO doInBackground(final Void... params) {
            // Runs off the main thread, so the provider may do blocking work here.
            return dataSource.getData();
        }

        @Override
        public void onPostExecute(FideliteDTO result) {
            super.onPostExecute(result);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
    }

    /**
     * Koin lazy handle. The four fields below resolve from its current scope during field
     * initialization, before onCreate, so that scope must already exist when any screen is
     * instantiated. Being final, they keep those instances for the whole life of the activity.
     */
    public final Lazy<ApplicationModeManager> sessionInjector = KoinJavaComponent.inject(ApplicationModeManager.class);

    /**
     * Supplies the user, the card status, the statement flag and the userProcessor stream used by
     * the menu, loyalty and demo checks below.
     */
    public final UserRetriever retriever = sessionInjector.getValue().getCurrentScope().get(UserRetriever.class);
    /**
     * Read by loadSessionFlags for every mode flag, and handed to ActivityResultRouter in
     * onCreate.
     */
    public final SharedPrefsStore saver = sessionInjector.getValue().getCurrentScope().get(SharedPrefsStore.class);
    /**
     * Its getFalseFlag result drives the visibility of the drawer search in onResume.
     */
    public final PassWinTransactionsViewModel passwinRepository = sessionInjector.getValue().getCurrentScope().get(PassWinTransactionsViewModel.class);
    /**
     * Its status stream is watched in onResume; a true value shows the auto-logout dialog.
     */
    public final LaravelStoreViewModel connexionRepository = sessionInjector.getValue().getCurrentScope().get(LaravelStoreViewModel.class);
    /**
     * Checked on each onResume. disableTimeoutCheck sets it to false, and only resumes after that
     * call skip the disconnect subscription.
     */
    public Boolean showTimeoutCheck = true;

    public boolean creditPassMode = false;
    /**
     * Copied from the "SAVING_ACCOUNT_NUMBER" extra in onCreate; it stays null when there are no
     * extras or the key is missing.
     */
    public String savingAccountNumber = null;

    public HeaderView getHeader() {
        return this.header;
    }

    /**
     * Looked up by id in onCreate. When the layout lacks it, this stays null and
     * showFullPageLoader falls into its NullPointerException branch.
     */
    public ConstraintLayout mainContainer;
    /**
     * The last loader inflated by showFullPageLoader; hideFullPageLoader removes exactly this
     * view.
     */
    public View fullPageLoader;

    /**
     * A non-zero id is inflated inside the shared activity_main_container frame. Returning 0 skips
     * that, so the subclass must provide its own content view.
     */
    public abstract int getLayoutResId();

    /**
     * Called on every onResume, after loadSessionFlags, so implementations see fresh mode flags.
     */
    public abstract void refreshSessionData();

    /**
     * Registered as a lifecycle observer in onCreate and removed again in onDestroy.
     */
    public AlertDelegate alertDelegate;

    /* Navigation delegates */
    public ActivityResultListener resultDelegate;

    public String getHeaderTitle() {
        // Delegates to the header, so it needs onCreate to have run initHeader first.
        return this.header.getTitle();
    }

    public void openLegalMentions() {
        // Both branches use request code 2. Only on phones is "param_menu" set to true, which the
        // destination reads into showMenu in its own onCreate.
        if (this.isTablet()) {
            this.startActivityIfAllowed(MentionsLegalesActivity.class, null, 2);
        } else {
            Bundle b = new Bundle();
            b.putBoolean("param_menu", true);
            this.startActivityIfAllowed(MentionsLegalesActivity.class, b, 2);
        }
    }

    public void handleBackPress() {
        // Subclasses can override this entry point or handleBack; onBackPressed goes to handleBack
        // directly.
        this.handleBack();
    }

    public void handleBack() {
        // A missing calling activity means nobody started this screen for a result, so result code
        // 4 is recorded first. In every case the screen ends through the overridden finish, with
        // its fade.
        if (this.getCallingActivity() == null) {
            this.finishWithCode4();
        }
        this.finish();
    }

    public void postSafely(Callback callback) {
        // new Handler() binds to the calling thread's Looper, so the callback runs on a later pass
        // of that loop. An IllegalStateException from the callback is caught and dropped, while
        // other exceptions still propagate.
        new Handler().post(() -> {
            try {
                callback.run();
            } catch (IllegalStateException e) {
                String str = "" + e.getMessage();
            }
        });
    }

    public void hideActionBar() {
        // getSupportActionBar returns null for themes without an action bar, so hide is only
        // called when there is one.
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().hide();
        }
    }

    public void setHeaderLevel(HeaderLevel headerLevelToSet, int crossBgColor, int customViewId) {
        // Forwards false as the last argument, which only reaches setDecoVisibility.
        this.applyHeaderLevel(headerLevelToSet, crossBgColor, customViewId, false);
    }

    public void applyHeaderLevel(HeaderLevel headerLevelToSet, int crossBgColor, int customViewId, boolean setHeaderLevel) {
        // Does nothing while header is null. The last flag is only passed to setDecoVisibility;
        // the material layouts call setDecoShown(false) instead.
        if (this.header != null) {
            switch (headerLevelToSet) {
                case WHITE_HEADER:
                    this.header.setupToolbar(R.layout.header_common_material, crossBgColor, customViewId);
                    this.header.setBackVisible(true);
                    this.header.setDecoShown(false);
                    break;
                case HUB_MULTIEPARGNE:
                    // This level sets the black background before the toolbar and passes 0 for
                    // both colour and custom view, ignoring the caller's values.
                    this.header.setBackgroundColor(R.color.header_black_background);
                    this.header.setupToolbar(R.layout.header_modal, 0, 0);
                    break;
                case FICHE_AGENCE:
                    this.header.setupToolbar(R.layout.header_fiche_agence, crossBgColor, customViewId);
                    this.header.setBackVisible(true);
                    this.header.setDecoVisibility(false, setHeaderLevel);
                    break;
                // The CONNECTED and NOTCONNECTED variants of each level run the same calls and
                // differ only in the first argument of setDecoVisibility.
                case OTHERLEVEL_CONNECTED:
                    this.header.setupToolbar(R.layout.header_common, crossBgColor, customViewId);
                    this.header.setBackVisible(true);
                    this.header.setMenuVisible(false);
                    this.header.setLogoVisible(true);
                    this.header.setProfilVisible(false);
                    this.header.setInfoVisible(false);
                    this.header.setHelpVisible(false);
                    // The statement button shows only when isDemoSessionValid is true, meaning the
                    // user opted in and the retriever reports a saving or card account.
                    this.header.setERelevVisible(this.isDemoSessionValid());
                    this.header.setDecoVisibility(true, setHeaderLevel);
                    break;

                case OTHERLEVEL_NOTCONNECTED:
                    this.header.setupToolbar(R.layout.header_common, crossBgColor, customViewId);
                    this.header.setBackVisible(true);
                    this.header.setMenuVisible(false);
                    this.header.setLogoVisible(true);
                    this.header.setProfilVisible(false);
                    this.header.setInfoVisible(false);
                    this.header.setHelpVisible(false);
                    this.header.setERelevVisible(this.isDemoSessionValid());
                    this.header.setDecoVisibility(false, setHeaderLevel);
                    break;

                case FIRSTLEVEL_CONNECTED:
                    this.header.setupToolbar(R.layout.header_common, crossBgColor, customViewId);
                    this.header.setBackVisible(false);
                    // The menu button is hidden on tablets, following isTablet.
                    this.header.setMenuVisible(!this.isTablet());
                    this.header.setLogoVisible(true);
                    this.header.setProfilVisible(false);
                    this.header.setInfoVisible(false);
                    this.header.setHelpVisible(false);
                    this.header.setERelevVisible(this.isDemoSessionValid());
                    this.header.setDecoVisibility(true, setHeaderLevel);
                    break;

                case FIRSTLEVEL_NOTCONNECTED:
                    this.header.setupToolbar(R.layout.header_common, crossBgColor, customViewId);
                    this.header.setBackVisible(false);
                    this.header.setMenuVisible(!this.isTablet());
                    this.header.setLogoVisible(true);
                    this.header.setProfilVisible(false);
                    this.header.setInfoVisible(false);
                    this.header.setHelpVisible(false);
                    this.header.setERelevVisible(this.isDemoSessionValid());
                    this.header.setDecoVisibility(false, setHeaderLevel);
                    break;

                // This level uses its own layout with 0 for colour and custom view. Profile and
                // help are shown together only here.
                case DASHBOARD:
                    this.header.setupToolbar(R.layout.header_dashboard, 0, 0);
                    this.header.setBackVisible(false);
                    this.header.setMenuVisible(!this.isTablet());
                    this.header.setLogoVisible(true);
                    this.header.setProfilVisible(true);
                    this.header.setInfoVisible(false);
                    this.header.setHelpVisible(true);
                    this.header.setERelevVisible(this.isDemoSessionValid());
                    this.header.setDecoVisibility(true, setHeaderLevel);
                    break;

                // Neither back nor menu is shown, so the header offers no navigation out of this
                // result screen.
                case GMP_RESILIATION_RESULT:
                    this.header.setupToolbar(R.layout.header_common, crossBgColor, customViewId);
                    this.header.setBackVisible(false);
                    this.header.setMenuVisible(false);
                    this.header.setLogoVisible(true);
                    this.header.setProfilVisible(false);
                    this.header.setInfoVisible(false);
                    this.header.setHelpVisible(false);
                    this.header.setERelevVisible(this.isDemoSessionValid());
                    this.header.setDecoVisibility(true, setHeaderLevel);
                    break;

                // Unlike the first levels, this one shows the menu button even on tablets, and it
                // is the only level that shows the info button.
                case HOMEPAGE:
                    this.header.setupToolbar(R.layout.header_homepage, 0, 0);
                    this.header.setBackVisible(false);
                    this.header.setMenuVisible(true);
                    this.header.setLogoVisible(true);
                    this.header.setProfilVisible(false);
                    this.header.setInfoVisible(true);
                    this.header.setHelpVisible(false);
                    this.header.setERelevVisible(this.isDemoSessionValid());
                    this.header.setDecoVisibility(false, setHeaderLevel);
                    break;

                // A close button replaces back, on the material layout with the decoration hidden.
                case PHONE_RECOVERY_HEADER:
                    this.header.setupToolbar(R.layout.header_common_material, crossBgColor, customViewId);
                    this.header.setBackVisible(false);
                    this.header.setCloseVisible(true);
                    this.header.setDecoShown(false);
                    break;

                // Back and close are both shown here.
                case CODE_SECRET_HEADER:
                    this.header.setupToolbar(R.layout.header_common_material, crossBgColor, customViewId);
                    this.header.setBackVisible(true);
                    this.header.setDecoShown(false);
                    this.header.setCloseVisible(true);
                    break;
            }
        }
    }

    /**
     * Empty hook that onDataReady calls; subclasses override it to react after a reload or logout
     * is started.
     */
    public void onSessionRefresh() {
    }
    /*
    ****************************************************************************************************
    *  ---------------------< Activity Lifecycle
    *****************************************************************************************************
    * */

    public void onInitHook() {
        // The default init behaviour just sends the screen tag.
        this.onBackgroundHook();
    }

    public void onResetHook() {
    }

    /**
     * Sends this screen's page tag, completed by the listener its setFilterTag registered.
     */
    public void onBackgroundHook() {
        Analytics.trackScreen(this, new ScreenTagData());
    }

    public void onLogoutHook() {
    }

    public void onPauseHook() {
    }

    public void onStopHook() {
    }

    public void disableTimeoutCheck() {
        // Only resumes after this call skip the disconnect subscription; a subscription made
        // before it lasts until the next onStop or onResume clears it.
        this.showTimeoutCheck = false;
    }

    /*
    ****************************************************************************************************
    *  ---------------------< Menu Configuration
    *****************************************************************************************************
    * */
    public boolean hasDrawer() {
        // onCreate calls initMenu only when this is true, so menu stays null on screens without a
        // drawer. Every use of menu here is either null-guarded or reached only after that check.
        return findViewById(R.id.drawer_layout) != null;
    }

    /**
     * Told by the drawer menu each time it opens: the soft keyboard of the screen behind it is
     * closed.
     */
    public void onDrawerMenuToggled() {
        // getCurrentFocus returns null when no view holds focus; in that case there is no keyboard
        // to close.
        View focus = getCurrentFocus();
        if (focus != null) {
            KeyboardUtils.hideKeyboard(this, focus);
        }
    }

    public void resetMenu() {
        // Passing null to setNotificationsVisible resets the notification state.
        if (this.menu != null)
            this.menu.setNotificationsVisible(null);
    }

    public void refreshMenuState() {
        // Also called for each user emission through onUserLoaded.
        updateMenuMode();
    }

    public void updateMenuMode() {
        // creditPassMode is checked first, so it wins. For example, credit pass plus savings gives
        // CREDIT_PASS with back visible. With all three flags false, no item is selected and only
        // the enabled state changes.
        if (this.menu != null) {
            if (creditPassMode) {
                this.menu.selectMenuItem(DrawerMenu.MenuMode.CREDIT_PASS);
                this.menu.setBackVisible(true);
            } else if (isCrscOnly()) {
                this.menu.selectMenuItem(DrawerMenu.MenuMode.CRSC);
                this.menu.setBackVisible(false);
            } else if (isEpargneOnly()) {
                this.menu.selectMenuItem(DrawerMenu.MenuMode.EPARGNE);
                this.menu.setBackVisible(false);
            }

            // Runs on every call, whichever branch was taken: the menu is enabled only while the
            // retriever reports an active card status.
            this.menu.setMenuEnabled(retriever.hasActiveCardStatus());
        }
    }

    // Ends the session when the app stayed in background for more than ten minutes
    public final void checkSessionTimeout() {
        // A timestamp of 0 means nothing was recorded: the user was not connected at the last
        // onStop, or the value was already checked.
        long saved = CarrefourBankApplication.Companion.getInstance().getTimestamp();
        if (saved > 0) {
            long time = System.currentTimeMillis();

            // 10 * 60 * 1000 is 600000 ms. For example, with a saved value of 1000000 and a
            // current time of 1700000, 700000 ms have passed, which exceeds the limit and triggers
            // the timeout.
            if (time > saved + 10 * 60 * 1000) {
                CarrefourBankApplication.Companion.getInstance().setTimestamp(0);

                // A connected user gets the auto-logout dialog; otherwise the leftover user data
                // is reset without any message.
                if (this.isSessionConnected()) {
                    DialogHelper.showLogoutDialog(this, this.getResources().getString(R.string.ws_error_auto_deconnexion));
                } else {
                    CarrefourBankApplication.Companion.getInstance().resetUserData();
                }
            }

            // Reset after every check, so coming back to the foreground again without a new onStop
            // never triggers a second time.
            CarrefourBankApplication.Companion.getInstance().setTimestamp(0);
        }
    }

    public final void updateLastActivityTime() {
        // Only connected sessions record the time; otherwise 0 is stored, so the next onStart
        // skips the check.
        if (this.isSessionConnected()) {
            long currentTime = System.currentTimeMillis();

            CarrefourBankApplication.Companion.getInstance().setTimestamp(System.currentTimeMillis());
        } else {
            CarrefourBankApplication.Companion.getInstance().setTimestamp(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first drops the subscriptions of the previous resume, in case onStop did not
        // run in between.
        this.resumeDisposables.clear();
        // The search-visibility stream is subscribed only for screens with a drawer menu. Each
        // subscription is collected in resumeDisposables.
        if (this.menu != null) {
            this.menu.onResume();
            this.menu.closeMenu();
            // A single: the search entry visibility is set once per resume from the emitted value.
            this.resumeDisposables.add(
                    passwinRepository.getFalseFlag()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSuccess(this::applyMenuUpdate)
                            .subscribe());
        }
        if (showTimeoutCheck) {
            // Each true value emitted by the connection status stream shows the logout dialog on
            // the main thread.
            this.resumeDisposables.add(
                    connexionRepository.getStatusStream()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(this::handleAutoDisconnect)
                            .subscribe());
        }
        // Flags are loaded before refreshSessionData and updateMenuMode, because both read
        // creditPassMode, epargneMode, crscMode and isLoggedIn.
        this.loadSessionFlags();
        this.refreshSessionData();
        this.updateMenuMode();
    }

    private void handleAutoDisconnect(Boolean disconnect) throws Exception {
        // The Boolean is unboxed here.
        if (disconnect) {
            DialogHelper.showLogoutDialog(this, this.getString(R.string.ws_error_auto_deconnexion));
        }
    }

    private void applyMenuUpdate(Boolean state) throws Exception {
        // menu is not null here, because this subscription is only made when menu was set.
        this.menu.setSearchVisible(state);
    }

    private void onUserLoaded(User it) throws Exception {
        // Each user emission re-runs updateMenuMode, so a change in card status enables or
        // disables the menu.
        this.refreshMenuState();
    }

    @Override
    public void onDestroy() {
        // The alert observer is removed before the user subscription is disposed and the activity
        // destroyed.
        this.getLifecycle().removeObserver(this.alertDelegate);
        this.loyaltySubscription.dispose();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Application mode skips the background timeout entirely.
        if (!CarrefourBankApplication.Companion.getInstance().isApplicationMode())
            this.checkSessionTimeout();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both containers are cleared here, and onResume builds the resume set again.
        this.disposables.clear();
        this.resumeDisposables.clear();
        // Records the time that the next onStart compares against the ten-minute limit.
        if (!CarrefourBankApplication.Companion.getInstance().isApplicationMode())
            this.updateLastActivityTime();
    }

    public void applyScreenOrientation() {
        // Tablets follow the sensor within landscape, and all other devices are locked to
        // portrait.
        if (isTablet()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public void applyFadeTransitionEnter() {
        // onCreate calls this, and the Exit variant is called from finish; both use the same fade
        // pair.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void applyFadeTransitionExit() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /*
    ****************************************************************************************************]
    *  ---------------------< Resources access
    *****************************************************************************************************
    * */
    public boolean isTablet() {
        // These booleans come from resource qualifiers, so the value depends on the current
        // configuration.
        return this.getResources().getBoolean(R.bool.isTablet);
    }

    public boolean is720dp() {
        return this.getResources().getBoolean(R.bool.is720dp);
    }

    public boolean isHdpi() {
        return this.getResources().getBoolean(R.bool.isHdpi);
    }

    public boolean isTabletDashboard() {
        // True only for the dashboard screen itself on a tablet.
        return this.isTablet() && (this instanceof DashBoardActivity);
    }

    /*
     * **************************************************************************************************
     * CB
     **************************************************************************************************** */
    public boolean isCreditPassOnly() {
        // These predicates treat credit pass as taking priority over crsc and savings, which
        // matches the branch order in updateMenuMode.
        return this.creditPassMode && !this.crscMode;
    }

    public boolean isCrscOnly() {
        return this.crscMode && !this.creditPassMode;
    }

    public boolean isEpargneMode() {
        return this.epargneMode;
    }

    public boolean isEpargneOnly() {
        return this.epargneMode && !this.creditPassMode;
    }

    public boolean isSessionFlagSet() {
        // openStatementHub relies on this to decide between opening the hub and showing the
        // statement dialog.
        return this.retriever.isNetBillingSending();
    }

    public boolean isSessionConnected() {
        // False before onCreate creates sessionManager, and also whenever it holds no user data.
        return this.sessionManager != null && this.sessionManager.hasUserData();
    }

    /**
     * Set by initMenu only when hasDrawer is true; otherwise it stays null.
     */
    public MenuActionListener menu;

    /*
    ****************************************************************************************************
    *  ---------------------< ANALYTICS
    *****************************************************************************************************
    * */
    public PowerTagTracker analyticsTagger;

    public void sendDemoAnalytics() {
        // Both attributes are set before analytics is disabled, so the demo marker and its
        // timestamp go out first.
        Bundle b = new Bundle();
        b.putString("mode_demo", "Y");
        b.putString("date_mode_demo", this.currentDemoDate());

        AirshipAnalytics.Companion.setAttributes(b);
        AirshipAnalytics.Companion.disableAnalytics();
    }

    public boolean isDemoSessionValid() {
        // Requires both the application-level opt-in and a saving or card account reported by the
        // retriever.
        return CarrefourBankApplication.Companion.getInstance().isOptedIn() && this.isSessionActive();
    }

    public String currentDemoDate() {
        // Uses the default locale: year-month-day, 24-hour time, then the zone abbreviation.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss zzz", java.util.Locale.getDefault());
        Date today = Calendar.getInstance().getTime();
        return df.format(today);
    }

    public Handler handler;

    public Handler getHandler() {
        // Created lazily on the first call and bound to the Looper of that calling thread.
        if (this.handler == null) {
            this.handler = new Handler();
        }
        return this.handler;
    }

    /*
    ****************************************************************************************************
    *  ---------------------< EXTERNALS
    *****************************************************************************************************
    * */
    public boolean ensureConnected(Intent destinationIntent) {
        // When the app is not in application mode and the session has no user data, this starts
        // the given intent with request code 1 and returns false. Otherwise it starts nothing and
        // returns true.
        if (!CarrefourBankApplication.Companion.getInstance().isApplicationMode() && !this.sessionManager.hasUserData()) {
            this.startActivityForResult(destinationIntent, 1);
            return false;
        }
        return true;
    }

    /*
     ****************************************************************************************************
     * ---------------------< ACTIONS ON SESSION
     *****************************************************************************************************
     */
    public boolean openConnectScreenWithParam(String login) {
        Intent i = new Intent(this, ConnectActivity.class);
        // The login extra is added only when a login is given.
        if (login != null) {
            i.putExtra("loginparam", login);
        }
        return this.ensureConnected(i);
    }

    public boolean openConnectScreen() {
        return this.ensureConnected(new Intent(this, ConnectActivity.class));
    }

    public void openConnectForOfflineTransaction() {
        // Nothing happens in application mode. Otherwise the connect screen opens with request
        // code 1, flagged as coming from an offline transaction.
        if (!CarrefourBankApplication.Companion.getInstance().isApplicationMode()) {
            Intent connect = new Intent(this, ConnectActivity.class);
            connect.putExtra("ENROLLMENT_REQUIRED_FROM_OFFLINE_TRANSACTION", true);
            startActivityForResult(connect, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The router handles the result first; super then forwards it to any fragments.
        this.resultDelegate.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
    ****************************************************************************************************]
    *  ---------------------< FIDELITE
    *****************************************************************************************************
    * */
    public void openFidelity() {
        // In application mode the loyalty screen opens without any check. Otherwise isLoggedIn
        // chooses: null loads the data, true opens the screen, and false shows the no-loyalty
        // dialog.
        if (CarrefourBankApplication.Companion.getInstance().isApplicationMode()) {
            startActivity(new Intent(this, FideliteActivity.class));
        } else {
            if (this.isLoggedIn == null) {
                this.loadFidelityData();
            }
            else if (this.isLoggedIn) {
                startActivity(new Intent(this, FideliteActivity.class));
            } else {
                DialogHelper.showNoFideliteDialog(this);
            }
        }
    }

    public void loadFidelityData() {
        // Runs asynchronously and does not wait, so openFidelity returns before the data arrives.
        new FidelityDataLoadTask(this).execute();
    }

    /**
     * Called on a permission grant for request codes 1 and 2, and by requestCallPermissionWithCode
     * when CALL_PHONE is already granted.
     */
    public void onCallPermissionGranted() {

    }

    public void openHelp() {
        // Request code 2, the same code used by the other hub and profile shortcuts.
        this.startActivityIfAllowed(HelpAssistanceActivity.class, null, 2);
    }

    public void openProfile() {
        this.startActivityIfAllowed(NewProfileActivity.class, null, 2);
    }

    public void openStatementHub() {
        // When the retriever flag is set, the hub opens in E_RELEVE mode under the
        // HUB_MULTIEPARGNE_MODE key; otherwise the statement dialog is shown.
        if (this.isSessionFlagSet()) {
            Bundle data = new Bundle();
            data.putSerializable("HUB_MULTIEPARGNE_MODE", AccountMode.E_RELEVE);

            this.startActivityIfAllowed(NewHubMultiEpargneActivity.class, data, 2);
        } else {
            DialogHelper.showEReleveDialog(this);
        }

    }

    /*
     ****************************************************************************************************
     *  ---------------------< NAVIGATION
     ****************************************************************************************************/
    public void startActivityIfAllowed(Class<?> dstClass, Bundle params, int resultCode) {
        // A null class is ignored. Destinations are matched by simple name, ignoring case.
        if (dstClass != null) {
            boolean allowed = true;

            // The three finance destinations are blocked when the user is not financable and the
            // app is not in application mode; the unpaid screen opens instead.
            if ((
                    dstClass.getSimpleName().equalsIgnoreCase(ExpressFinanceActivity.class.getSimpleName())
                            ||
                            dstClass.getSimpleName().equalsIgnoreCase(PurchaseTransferActivity.class.getSimpleName())
                            ||
                            dstClass.getSimpleName().equalsIgnoreCase(CecpChangementDeMensualiteActivity.class.getSimpleName())
            )
                    && !this.financable && !CarrefourBankApplication.Companion.getInstance().isApplicationMode()) {
                allowed = false;
                DialogHelper.openUnpaidScreen(this);
            }

            if (allowed) {
                final Intent startIntent = new Intent(this, dstClass);

                if (params != null) {
                    // Extras are copied only when a bundle is given.
                    startIntent.putExtras(params);
                }

                // The third argument is used as the request code, so onActivityResult later
                // receives it as requestCode.
                this.startActivityForResult(startIntent, resultCode);
            }
        }
    }

    public void finishOnUiThread() {
        // Lets worker threads, as in clearSessionAndRestart, finish the screen with result 6 on
        // the main thread.
        this.runOnUiThread(this::finishWithCode6);
    }

    public void openPrehomeOnUiThread() {
        this.runOnUiThread(this::openPrehome);
    }

    public void openPrehome() {
        Intent prehomeIntent = new Intent(this, PrehomeActivity.class);
        // NEW_TASK together with CLEAR_TASK makes the prehome screen the only activity left in the
        // task.
        prehomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        prehomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(prehomeIntent);
        // The logout hook runs after the prehome start has been requested.
        this.onLogoutHook();
    }

    /**
     * Brings back the dashboard already in the task (or opens it) and closes this screen.
     */
    public void goToDashboard() {
        Intent dashboardIntent = new Intent(this, DashBoardActivity.class);
        // CLEAR_TOP closes the screens above an existing dashboard, and SINGLE_TOP reuses that
        // instance through onNewIntent instead of creating it again.
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(dashboardIntent);
        this.finish();
    }

    public void reloadSessionAsync() {
        // The loader shows first. The reload then runs on a new thread, and onDataReady runs at
        // once on the calling thread without waiting for it.
        this.showLoader();
        new Thread(() -> clearSessionAndReload()).start();
        this.onDataReady();
    }

    public void logoutInBackground() {
        // Same pattern without the loader: the work goes to a new thread, and onDataReady is
        // called immediately.
        new Thread(() -> clearSessionAndRestart()).start();
        this.onDataReady();
    }

    /*
    ****************************************************************************************************
    *  ---------------------< DATA
    *****************************************************************************************************
    * */
    public SavingsManager sessionManager;

    public final void onDataReady() {
        // Final, so subclasses react through onSessionRefresh instead.
        this.onSessionRefresh();
    }

    private void clearSessionAndRestart() {
        // Runs on a worker thread: it reloads the user, resets the application's user data, and
        // finally finishes with result 6 on the UI thread.
        this.sessionManager.reloadUser();
        CarrefourBankApplication.Companion.getInstance().resetUserData();
        this.finishOnUiThread();
    }

    private void clearSessionAndReload() {
        // Runs on a worker thread: it clears the session and reloads the user before returning to
        // prehome on the UI thread.
        this.sessionManager.clearSession();
        this.sessionManager.reloadUser();
        this.openPrehomeOnUiThread();
    }

    public void loadSessionFlags() {
        // Each flag is read again from the prefs store on every call, so values written since the
        // last resume are picked up.
        this.creditPassMode = this.saver.hasCreditPass();
        this.epargneMode = this.saver.hasEpargne();
        // In application mode this is true whatever the loyalty card state.
        this.isLoggedIn = this.hasLoyaltyCard() || CarrefourBankApplication.Companion.getInstance().isApplicationMode();
        this.financable = this.saver.isFinancable();
        this.crscMode = this.saver.hasViv7();
    }

    public final boolean hasLoyaltyCard() {
        final User user = this.retriever.getUser();
        // A missing user counts as having no loyalty card.
        return user != null && user.getHasLoyaltyCard();
    }

    public final boolean isSessionActive() {
        return this.retriever.isSavingOrCardAvailable();
    }

    /*
    ****************************************************************************************************
    *  ---------------------< DIALOGS
    *****************************************************************************************************
    * */
    public final void showCallPermissionDialog(DialogInterface.OnClickListener listener) {
        // The positive button, labelled as refused, has no listener and just dismisses. The
        // negative button, labelled as return, runs the given listener, which asks for the
        // permission again.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(R.string.permission_call_explication)
                .setPositiveButton(this.getResources().getString(R.string.permission_refused), null)
                .setNegativeButton(this.getResources().getString(R.string.permission_return), listener).create().show();
    }

    public void showDisconnectDialog() {
        DialogHelper.showLogoutConfirmDialog(this, this.getResources().getString(R.string.deconnexion_title));
    }

    public void showDialog(DialogType type, String param) {
        switch (type) {
            case CONNEXION:
                String connexionText = this.getResources().getString(R.string.connexion_help_text);
                // Both handled types reuse the same dialog class, built with false and differing
                // only in the message text.
                NumberInputDialog numberDialog = new NumberInputDialog(this, false);
                numberDialog.setMessageText(connexionText);
                numberDialog.show();
                break;

            case TEXT_ONLY:
                NumberInputDialog textOnlyDialog = new NumberInputDialog(this, false);
                textOnlyDialog.setMessageText(param);
                textOnlyDialog.show();
                break;

            default:
                break;
        }
    }

    // Blocks touches and stretches the loader over the main container
    public void showFullPageLoader() {
        try {
            // FLAG_NOT_TOUCHABLE stops all touches on the window until hideFullPageLoader or the
            // catch branch clears it.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // Inflated against mainContainer so layout params resolve, but not attached; it is
            // added explicitly below.
            this.fullPageLoader = this.getLayoutInflater().inflate(R.layout.full_page_loader, this.mainContainer, false);

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.MATCH_CONSTRAINT);
            // Index -1 appends the loader after the existing children.
            this.mainContainer.addView(this.fullPageLoader, -1, layoutParams);

            ConstraintSet constraintSet = new ConstraintSet();

            // Cloning keeps the constraints of the existing children, and the four connections
            // plus MATCH_CONSTRAINT make the loader fill the container.
            constraintSet.clone(this.mainContainer);
            constraintSet.connect(this.fullPageLoader.getId(), ConstraintSet.TOP, this.mainContainer.getId(), ConstraintSet.TOP);
            constraintSet.connect(this.fullPageLoader.getId(), ConstraintSet.LEFT, this.mainContainer.getId(), ConstraintSet.LEFT);
            constraintSet.connect(this.fullPageLoader.getId(), ConstraintSet.BOTTOM, this.mainContainer.getId(), ConstraintSet.BOTTOM);
            constraintSet.connect(this.fullPageLoader.getId(), ConstraintSet.RIGHT, this.mainContainer.getId(), ConstraintSet.RIGHT);

            // An elevation of 30 draws the loader above siblings with lower elevation.
            constraintSet.setElevation(this.fullPageLoader.getId(), 30.0f);
            constraintSet.applyTo(this.mainContainer);

            // The spinner found by id inside mainContainer gets a blue tint on its indeterminate
            // drawable.
            ProgressBar loader = this.mainContainer.findViewById(R.id.loader);
            DrawableExtensionsKt.applyTint(
                    loader.getIndeterminateDrawable(),
                    ContextCompat.getColor(this, R.color.blue));

        } catch (NullPointerException e) {
            // When mainContainer or the spinner is missing, touches are re-enabled so the window
            // is not left blocked with no loader.
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    public void hideFullPageLoader() {
        // Clears the touch block and removes the last loader view from the container.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        this.mainContainer.removeView(this.fullPageLoader);
    }

    public final void showLoader() {
        if (this.loaderEnabled) {
            this.loadingShown = true;
            // The opaque loading layout is added on top of the window's content view; if that view
            // is not found, only loadingShown changes.
            ViewGroup content = (ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content);
            if (content != null) {
                content.addView(this.getLayoutInflater().inflate(R.layout.loading_layout_opaque, null));
            }
        }
    }

    /*
    ****************************************************************************************************
    *  ---------------------< FINISH methods
    *****************************************************************************************************
    * */
    public void finishWithCode6() {
        // finishOnUiThread relies on this result 6 path.
        this.setResult(6);
        this.finish();
    }

    public void finishWithCode2() {
        this.setResult(2);
        this.finish();
    }

    public void finishWithHubName(String hubName) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("hub_name", hubName);
        // Result code 3 carries the hub name under "hub_name" for the caller's onActivityResult.
        this.setResult(3, resultIntent);
        this.finish();
    }

    @Override
    public void finish() {
        // Every finishWith* helper and handleBack go through here, so each exit plays the fade.
        super.finish();
        this.applyFadeTransitionExit();
    }

    public void finishWithCode4() {
        this.setResult(4);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the loader is shown, so a load cannot be left half-way.
        if (!this.loadingShown) {
            this.handleBack();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Ensures the drawer starts closed once the view state has been restored.
        if (this.menu != null)
            this.menu.closeMenu();
    }

    /*
    ****************************************************************************************************
    *  ---------------------< Activity callbacks
    *****************************************************************************************************
    * */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The secure flag is applied to the window before any content is set.
        WindowUtilsKt.setSecureFlag(this.getWindow());

        if (this.getIntent().getExtras() != null) {
            // Only reached when the intent has extras; otherwise savingAccountNumber stays null.
            this.savingAccountNumber = this.getIntent().getExtras().getString("SAVING_ACCOUNT_NUMBER");
        }

        this.applyFadeTransitionEnter();
        this.applyScreenOrientation();

        if (this.getIntent() != null && this.getIntent().getExtras() != null) {
            // getBoolean defaults to false when "param_menu" is missing.
            this.showMenu = this.getIntent().getExtras().getBoolean("param_menu");
        }

        if (this.getLayoutResId() != 0) {
            // The shared container is set through super.setContentView, and the subclass layout is
            // inflated into content_frame.
            super.setContentView(R.layout.activity_main_container);
            FrameLayout content = (FrameLayout) this.findViewById(R.id.content_frame);
            this.getLayoutInflater().inflate(this.getLayoutResId(), content);
        }

        // Looked up in whatever content view is set at this point.
        this.mainContainer = (ConstraintLayout) this.findViewById(R.id.mainContainer);
        // Before this line isSessionConnected returns false, because sessionManager is still null.
        this.sessionManager = new SavingsManager(this);
        this.analyticsTagger = AnalyticsTrackers.INSTANCE.getPowerTagTracker();
        // The header comes first, then the drawer, which is built only when the layout contains
        // drawer_layout.
        this.initHeader();

        if (this.hasDrawer()) {
            this.initMenu();
        }

        // Must exist before any result arrives, since onActivityResult calls it without a null
        // check.
        this.resultDelegate = new ActivityResultRouter(this, this.saver);
        this.alertDelegate = new AlertDelegate(this);
        this.getLifecycle().addObserver(this.alertDelegate);
        this.getLifecycle().addObserver(new CheckPhoneDelegate(this));
        // Subscribes last, after the menu exists, so refreshMenuState from an emission can reach
        // it.
        this.subscribeUser();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent keeps returning the intent that created the
        // screen.
        super.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration changes are forwarded to the drawer when there is one.
        if (this.menu != null)
            this.menu.onConfigurationChanged(newConfig);
    }

    /*
    ****************************************************************************************************
    *  ---------------------< Loyalty glue
    *****************************************************************************************************
    * */
    public final void subscribeUser() {
        // The null check keeps this to a single subscription per activity.
        if (this.loyaltySubscription == null) {
            this.loyaltySubscription = this.retriever.userProcessor
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::onUserLoaded)
                    .subscribe();
        }
    }

    public Boolean getLoyaltyStatus() {
        // Returns the financable flag, which is null before the first loadSessionFlags.
        return this.financable;
    }

    public boolean handleDtoResult(AbstractDTO rtc) {
        // Checks run in order: null gives the generic error; no network gives the retry dialog;
        // auto-disconnection gives the logout dialog; not connected opens the connect screen with
        // request 1. Only a response passing all four returns true. For example, with network on,
        // no auto-disconnection and isConnected false, the connect screen opens and false is
        // returned.
        boolean handled = true;

        if (rtc == null) {
            DialogHelper.showPopinMessage(this, this.getResources().getString(R.string.ws_error_other));
            handled = false;
        } else if (!rtc.isNetworkEnable()) {
            DialogHelper.showErrorRetryDialog(this, rtc.getMessage());
            handled = false;
        } else if (rtc.isAutoDeconnected()) {
            DialogHelper.showLogoutDialog(this, rtc.getMessage());
            handled = false;
        } else if (!rtc.isConnected()) {

            final Intent i = new Intent(this, ConnectActivity.class);
            this.startActivityForResult(i, 1);
            handled = false;
        }

        return handled;
    }

    /** Whether error screens show the generic texts instead of the ones for the response code. */
    public boolean shouldUseDefaultError() {
        // The default is false, so the response-specific texts are used unless a screen overrides
        // this.
        return false;
    }

    /**
     * Callback run by postSafely.
     */
    public interface Callback {
        void run();
    }

    /**
     * =========================================================================================
     * ============================ HEADER
     * =========================================================================================
     */
    /** Whether the header controller must call setupHeader once the toolbar is set. */
    public boolean needsHeaderSetup() {
        // Defaults to false, so setupHeader is not called unless a screen overrides this.
        return false;
    }

    /** The screen's own header setup; screens that have one override it. */
    public void setupHeader() {
    }

    public final void initHeader() {
        // The controller is created with this activity.
        this.header = new HeaderController(this);
    }

    /**
     * The header decoration follows the session connection state.
     */
    public final void refreshHeader() {
        HeaderView header = this.getHeader();
        if (header != null) {
            // The decoration is shown only while sessionManager reports a connected session.
            header.setDecoShown(this.sessionManager.isConnected());
        }
    }

    /**
     * =========================================================================================
     * ============================ MENU
     * =========================================================================================
     */
    public void initMenu() {
        // Both ids refer to views in the current layout; hasDrawer checks that drawer_layout
        // exists before this is called.
        this.menu = new DrawerMenu(this, R.id.left_drawer, R.id.drawer_layout);
    }

    @Override
    public void onRequestPermissionsResult(int reqCode, String[] perms, int[] gra) {
        // Requests made here use code 2 (from requestCallPermissionWithCode(1)) or 4 (from any
        // other value). Codes 1 and 3 handle the same grants as 2 and 4, but without the rationale
        // dialog.
        switch (reqCode) {
            case 1: {
                // An empty results array, such as after an interrupted request, counts as not
                // granted.
                if (gra.length > 0 && gra[0] == PackageManager.PERMISSION_GRANTED) {
                    this.onCallPermissionGranted();
                }
                break;
            }
            case 2: {
                if (gra.length > 0 && gra[0] == PackageManager.PERMISSION_GRANTED) {
                    this.onCallPermissionGranted();
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                        // The dialog's return button calls requestCallPermissionWithCode(1), which
                        // asks again with code 2.
                        this.showCallPermissionDialog((dialog, which) -> onCallRationaleRetry(dialog, which));
                    }
                }
                break;
            }
            case 3:
                if (gra.length > 0 && gra[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        // Dials the number from the financabilite_popup_tel string directly
                        // through ACTION_CALL.
                        callIntent.setData(Uri.parse("tel:" + this.getResources().getString(R.string.financabilite_popup_tel)));
                        // ACTION_CALL needs CALL_PHONE, so the grant is checked again just before
                        // the call.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        this.startActivity(callIntent);
                    } catch (ActivityNotFoundException activityEx) {
                        // no application can place the call
                    }
                }
                break;
            case 4:
                if (gra.length > 0 && gra[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + this.getResources().getString(R.string.financabilite_popup_tel)));
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        this.startActivity(callIntent);
                    } catch (ActivityNotFoundException activityEx) {
                        // no application can place the call
                    }
                } else {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                        // The return button calls requestCallPermissionWithCode(3), which asks
                        // again with code 4, so a later grant places the call.
                        this.showCallPermissionDialog((dialog, which) -> onCallRationaleReturn(dialog, which));
                    }
                }
                break;
        }
        // super runs last so that any fragments also receive the result.
        super.onRequestPermissionsResult(reqCode, perms, gra);
    }

    private void onCallRationaleRetry(DialogInterface dialog, int which) {
        this.requestCallPermissionWithCode(1);
    }

    private void onCallRationaleReturn(DialogInterface dialog, int which) {
        this.requestCallPermissionWithCode(3);
    }

    public void requestCallPermission() {
        // Uses 1, which maps to request code 2: a grant calls onCallPermissionGranted instead of
        // dialling.
        this.requestCallPermissionWithCode(1);
    }

    public void requestCallPermissionWithCode(int req) {
        // When CALL_PHONE is already granted, no request is made and onCallPermissionGranted runs
        // at once.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE);
            // A value of 1 maps to request 2; any other value maps to 4. For example,
            // requestCallPermissionWithCode(3) asks with code 4, and a grant then dials the
            // number.
            if (req == 1) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 2);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 4);
            }
        } else {
            this.onCallPermissionGranted();
        }
    }

    public void openRdvPhone(String nom, String prenom, String email, String phone, String refClient, String title) {
        // Each argument becomes an extra only when it is not null, and the screen starts without a
        // request code.
        final Intent rdvPhoneIntent = new Intent(this, RdvPhoneActivity.class);

        if (nom != null) {
            rdvPhoneIntent.putExtra("intentparameternom", nom);
        }
        if (prenom != null) {
            rdvPhoneIntent.putExtra("intentparameterprenom", prenom);
        }
        if (email != null) {
            rdvPhoneIntent.putExtra("intentparameteremail", email);
        }
        if (phone != null) {
            rdvPhoneIntent.putExtra("intentparameterphone", phone);
        }
        if (refClient != null) {
            rdvPhoneIntent.putExtra("intentparameterrefclient", refClient);
        }
        if (title != null) {
            rdvPhoneIntent.putExtra("intentparametertitle", title);
        }

        this.startActivity(rdvPhoneIntent);
    }

    public void openRdvAgency(String nom, String prenom, String email, String storeId, String title) {
        // The same null-skipping extras as openRdvPhone, with a store id in place of phone and
        // client reference.
        final Intent rdvAgencyIntent = new Intent(this, RdvAgencyActivity.class);

        if (nom != null) {
            rdvAgencyIntent.putExtra("intentparameternom", nom);
        }
        if (prenom != null) {
            rdvAgencyIntent.putExtra("intentparameterprenom", prenom);
        }
        if (email != null) {
            rdvAgencyIntent.putExtra("intentparameteremail", email);
        }
        if (storeId != null) {
            rdvAgencyIntent.putExtra("intentparameterstoreid", storeId);
        }
        if (title != null) {
            rdvAgencyIntent.putExtra("intentparametertitle", title);
        }

        this.startActivity(rdvAgencyIntent);
    }

}
