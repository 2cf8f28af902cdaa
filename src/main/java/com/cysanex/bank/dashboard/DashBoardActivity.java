/*
 * Shows the signed-in dashboard. It loads a DashboardData result through an AndroidX loader, reads
 * product flags from it and fills the layout's frames with account, savings, loan, banner and
 * cross-selling fragments chosen by those flags and by phone or tablet layout. Control runs
 * loadDashboardData → onLoadFinished → handleDto → onDashboardDataReceived →
 * buildDashboardFragments. When the tracked fragments report back through onSuccess,
 * onDashboardReady hides the loading overlay and posts loadCrossSellingFragments. The fragments
 * list, the has* flags, userCredits, versementData and needsReload are the shared state these
 * steps read and rewrite. onStart subscribes to consultation, taxpayer banner, unpaid notice and
 * review streams, and onStop clears them and marks the data for reload on the next onResume.
 */
package com.cysanex.bank.dashboard;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.CarrefourBankApplication;
import com.cysanex.bank.R;
import com.cysanex.bank.analytics.powertag.model.PowerTagScreen;
import com.cysanex.bank.analytics.powertaginterpreter.model.ScreenName;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipEvent;
import com.cysanex.bank.business.models.consultationclient.ConsultationClient;
import com.cysanex.bank.business.models.ext.MaybeExtKt;
import com.cysanex.bank.business.models.pubapp.PubAppLocation;
import com.cysanex.bank.business.models.user.User;
import com.cysanex.bank.business.models.user.UserCredit;
import com.cysanex.bank.business.repositories.CreditConsultationRepository;
import com.cysanex.bank.business.repositories.PubAppRepository;
import com.cysanex.bank.business.services.ReviewService;
import com.cysanex.bank.business.services.UnpaidNoticeService;
import com.cysanex.bank.cardmanagement.CardManagementDashboardFragment;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.fragment.BaseFragment;
import com.cysanex.bank.common.header.HeaderController;
import com.cysanex.bank.common.helper.AppInfoHelper;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.interfaces.LoadListener;
import com.cysanex.bank.common.menu.MenuFragment;
import com.cysanex.bank.common.retriever.ConsultationClientHolder;
import com.cysanex.bank.common.retriever.UserRetriever;
import com.cysanex.bank.common.utils.DeviceUtils;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.Utf8Decoder;
import com.cysanex.bank.common.utils.PhoneUtils;
import com.cysanex.bank.common.utils.AnalyticsTrackers;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.common.view.HeaderView;
import com.cysanex.bank.connexion.ConnectActivity;
import com.cysanex.bank.dashboard.data.DashboardData;
import com.cysanex.bank.dashboard.data.DashboardDataSource;
import com.cysanex.bank.dashboard.data.DashboardLoader;
import com.cysanex.bank.dashboard.fragment.DashboardAccountFragment;
import com.cysanex.bank.dashboard.fragment.DashboardBannerFragment;
import com.cysanex.bank.dashboard.fragment.DashboardLoanFragment;
import com.cysanex.bank.dashboard.fragment.CrossSellingFragment;
import com.cysanex.bank.dashboard.fragment.EpargnesFragment;
import com.cysanex.bank.dashboard.fragment.EpargnesFragment.BlocPosition;
import com.cysanex.bank.dashboard.fragment.InformationFragment;
import com.cysanex.bank.dashboard.fragment.LastOperationsDashboardFragment;
import com.cysanex.bank.dashboard.fragment.LastOpEpargneFragment;
import com.cysanex.bank.dashboard.fragment.LoyaltyFragment;
import com.cysanex.bank.dashboard.fragment.PubAppLocationFragment;
import com.cysanex.bank.dashboard.fragment.PubAppSimpleFragment;
import com.cysanex.bank.dashboard.fragment.tablet.LoanTabletFragment;
import com.cysanex.bank.dashboard.fragment.tablet.SavingsTabletFragment;
import com.cysanex.bank.dashboard.fragment.tablet.TabletLastOpsFragment;
import com.cysanex.bank.gmp.businesslogic.main.CancellationStatus;
import com.cysanex.bank.gmp.ui.dashboard.PassMultiProtectDashboardFragment;
import com.cysanex.bank.hub.assurances.avenir.HubCarrefourAvenirActivity;
import com.cysanex.bank.hub.assurances.horizon.HubCarrefourHorizonsActivity;
import com.cysanex.bank.hub.assurances.perspective_dsk.HubCarrefourPerspectivesDSKActivity;
import com.cysanex.bank.hub.carteetcreditpass.HubCarteEtCreditPassActivity;
import com.cysanex.bank.hub.compteaterme.HubCompteATermeActivity;
import com.cysanex.bank.hub.compteepargnepass.HubCompteEpargnePassActivity;
import com.cysanex.bank.hub.comptesurlivret.HubLivretCarrefourBanqueActivity;
import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountDTO;
import com.cysanex.bank.hub.comptesurlivret.versement.data.SavingsAccountListDTO;
import com.cysanex.bank.hub.epargnelibrecarrefour.HubEpargneLibreCarrefourActivity;
import com.cysanex.bank.hub.passwin.carte.PassWinDTO;
import com.cysanex.bank.mfa.cbank.HelperCBankSecureKeyState;
import com.cysanex.bank.mfa.cbank.TransactionState;
import com.cysanex.bank.profile.NewProfileActivity;
import com.cysanex.bank.review.ReviewDialogFragment;
import com.cysanex.bank.taxpayer.TaxpayerBannerLoader;
import com.cysanex.bank.taxpayer.model.TaxpayerBanner;
import com.cysanex.bank.taxpayer.model.TaxpayerScreen;
import com.galneria.ui.components.snackbar.CBSnackBar;
import com.google.android.play.core.review.ReviewInfo;
import com.urbanairship.UAirship;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Lazy;
import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves both as the LoadListener its fragments report to and as the callbacks of the dashboard
 * loader. The fragments list created in onCreate must exist before any build, removal or readiness
 * check runs, because several of them iterate it directly.
 */
public class DashBoardActivity extends BaseActivity implements LoadListener, LoaderManager.LoaderCallbacks<AbstractDTO> {

/**
 * Set in onCreateLoader and used by onError for its data source. onStop treats a non-null value as
 * the sign that a load has been started and then sets needsReload.
 */
public DashboardLoader dashboardLoader;

/**
 * Taken from the shared sequence generator rather than a constant. loadDashboardData uses the same
 * id both to look the loader up and to create or restart it.
 */
public final int  loaderId = SequenceGenerator.getInstance().nextId();

/**
 * Holds the fragments placed during the current build, and only those whose frame exists in the
 * inflated layout. removeFragments empties it, and onError and the readiness checks iterate it.
 */
public ArrayList<BaseFragment> fragments = null;

/**
 * Account block. onDashboardReady calls releaseBlocks on it once loading is done. A build that
 * creates no account block leaves the previous reference here.
 */
public DashboardAccountFragment mainFragment;
public CrossSellingFragment crossSellingFragment;
/**
 * Like the other cross-selling and pub fragments below, kept in a field so removeFragments can
 * take it out of its frame on the next build. These are not in the fragments list, so they never
 * gate onDashboardReady.
 */
public PubAppSimpleFragment pubFragment;
public PubAppSimpleFragment cpayPubFragment;
public PubAppLocationFragment crossSelling2Fragment;
public PubAppLocationFragment crossSelling3Fragment;
public PubAppLocationFragment crossSelling4Fragment;
public LoyaltyFragment fideliteFragment;
public MenuFragment sideMenu;
/**
 * Replaced by a fresh instance in each build, in updatePassMultiProtection and in the tablet
 * cross-selling pass.
 */
public PassMultiProtectDashboardFragment passMultiProtectionFragment;
public HeaderView headerView;

/**
 * Loyalty balance from the last load. Null keeps getBalanceString null and, outside application
 * mode, makes getFideliteFlag return null.
 */
public Double balance;
/**
 * The three flags are first set in onResume from UserRetriever and are then overwritten from the
 * loaded DashboardData in onLoadFinished, which is the state buildDashboardFragments reads.
 */
public boolean hasCartePass = false;
public boolean hasSavingAccount = false;
public boolean hasCreditAccount = false;
/**
 * Set only in onLoadFinished. Its size picks the tablet blocks: one credit gives
 * LoanTabletFragment, two or more give SavingsTabletFragment.
 */
public List<UserCredit> userCredits;
/**
 * Savings deposit data from the last load. onActivityResult also searches it for the account that
 * matches a hub's product type.
 */
public SavingsAccountListDTO versementData;

public View loadingLayout;

/**
 * True means the next onResume must reload. It is set by onStop after a load, by a successful
 * result of request 1 and by the login paths of onCreate, and cleared in onLoadFinished.
 */
public boolean needsReload = false;

public PassWinDTO cardPassState = null;

/**
 * Created by the first showDemoInfoBubble call of a session and hidden by later calls on the same
 * activity instance.
 */
public ImageView infoTriangle = null;
public CustomFontTextView infoBubble = null;
/**
 * Decoded from the intent URI's id parameter in onCreate and passed to openConnectScreenWithParam.
 */
public String enrollmentId = null;

/**
 * Seeded from ConsultationClientHolder in onCreate and replaced when subscribeToServices receives
 * a fresh result. The pass-multi block shows only when its type is NOTCOVERED and it reports
 * success.
 */
public ConsultationClient consultationClient = null;
/**
 * Created only outside application mode. When present it drives the header profile icon and
 * observes this activity's lifecycle.
 */
public HelperCBankSecureKeyState secureKeyState = null;

public boolean isTablet;

/**
 * Instanciations des Repository
 */
public final Lazy<ApplicationModeManager> koinScope = KoinJavaComponent.inject(ApplicationModeManager.class);
public final PubAppRepository pubAppRepository = koinScope.getValue().getCurrentScope().get(PubAppRepository.class); // instance taken from the current koin scope
/**
 * Field initialisers run at construction, so both repositories come from whichever scope is
 * current when the activity object is created. subscribeToServices instead resolves its services
 * by scope id on every call.
 */
public final CreditConsultationRepository consultationRepository = koinScope.getValue().getCurrentScope().get(CreditConsultationRepository.class);

/**
 * Drives in-app review. shouldShowReview gates the dialog in onStart, requestReviewInfo is called
 * from the dialog callback, and getReviewProcessor delivers the ReviewInfo that launchReviewFlow
 * uses.
 */
public final ReviewService inAppReviewService = koinScope.getValue().getCurrentScope().get(ReviewService.class);

@Override
public int getLayoutResId() {
    return R.layout.dashboard_activity;
}

@Override
public void refreshMenuState() {
    // After the base refresh, the readiness check runs again, so the overlay and cross-selling
    // pass also follow menu refreshes.
    super.refreshMenuState();
    onDashboardReady();
}

/**
 * Called from onStop. It only hides each fragment's loading state and skips null entries; the
 * fragments stay in place.
 */
public void stopFragments() {
    if (fragments != null) {
        for (final BaseFragment fragment : fragments) {
            if (fragment != null) {
                fragment.hideLoading();
            }
        }
    }
}

/**
 * Removes every tracked fragment plus the cross-selling and pub fragments held in fields, all in
 * one transaction. It then empties the list so the next build starts with no tracked fragments.
 */
public void removeFragments() {
    final FragmentManager manager  = getSupportFragmentManager();
    final FragmentTransaction ft   = manager.beginTransaction();
    for (final BaseFragment fragment : fragments) {
        ft.remove(fragment);

    }
    if (crossSellingFragment != null) {
        ft.remove(crossSellingFragment);
    }
    if (pubFragment != null) {
        ft.remove(pubFragment);
    }
    if (cpayPubFragment != null) {
        ft.remove(cpayPubFragment);
    }
    if (crossSelling2Fragment != null) {
        ft.remove(crossSelling2Fragment);
    }
    if (crossSelling3Fragment != null) {
        ft.remove(crossSelling3Fragment);
    }
    if (crossSelling4Fragment != null) {
        ft.remove(crossSelling4Fragment);
    }

    ft.commit();
    // The transaction has already recorded every removal, so clearing the list right after the
    // commit is scheduled loses nothing.
    fragments.clear();
}

@Override
public void onCallPermissionGranted() {
    // Runs the logout hook first, then dials the popup number from resources with its formatting
    // stripped.
    onLogoutHook();
    try {
        final Intent call = new Intent(Intent.ACTION_CALL);
        call.setData(Uri.parse("tel:" + PhoneUtils.stripPhoneFormatting(getResources().getString(R.string.fidelite_popup_tel))));

        // ACTION_CALL needs the CALL_PHONE permission, so the call only starts while it is
        // granted; otherwise the method returns silently. A device with no dialer raises
        // ActivityNotFoundException, which is caught and ignored.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        startActivity(call);
    } catch (final ActivityNotFoundException e) {
    }
}

@Override
public void onPauseHook() {
    // When the base class invokes its pause hook, the dashboard finishes itself.
    finish();
}

@Override
public void onStopHook() {
    // The stop hook reloads the dashboard, which also brings up the loading overlay.
    loadDashboardData();
}

public final void addFragmentToFrame(final BaseFragment fragment, final FragmentTransaction ft, final int id)
{
    // Phone and tablet layouts have different frames, so a fragment is tracked and placed only
    // when its container exists. Otherwise it is dropped and never counted by the readiness
    // checks. replace evicts whatever was in that frame.
    if (findViewById(id) != null) {
        fragments.add(fragment);
        ft.replace(id, fragment);
    }
}

public final void addPrimaryFrame1(final BaseFragment fragment, final FragmentTransaction ft) {
    addFragmentToFrame(fragment, ft, R.id.primary_frame_1);
}

@Override
public void onSuccess() {
    // Fragments report completion here. The readiness check is moved to the UI thread so it can
    // touch views and start transactions, whichever thread reported.
    runOnUiThread(() -> onDashboardReady());

}

public final void addPrimaryFrame2(final BaseFragment fragment, final FragmentTransaction ft) {
    addFragmentToFrame(fragment, ft, R.id.primary_frame_2);
}

public final void addSecondaryFrame(final BaseFragment fragment, final FragmentTransaction ft) {
    addFragmentToFrame(fragment, ft, R.id.secondary_frame);
}

public final void addBannerFragment(final FragmentTransaction ft, final DashboardBannerFragment fragment) {
    // The banner is placed without being added to fragments, so it neither delays onDashboardReady
    // nor is removed by removeFragments. replace still swaps out an older banner in the same
    // frame.
    if (findViewById(R.id.dashboard_banner) != null) {
        ft.replace(R.id.dashboard_banner, fragment);
    }
}

@Override
public Loader<AbstractDTO> onCreateLoader(final int id, final Bundle args) {
    // Each creation stores the new loader in dashboardLoader, so onError and onStop see the
    // current one.
    dashboardLoader = new DashboardLoader(this);
    return dashboardLoader;
}

public final void showPassMultiProtection(final FragmentTransaction ft, final PassMultiProtectDashboardFragment passMult) {
      // Places the pass-multi fragment only when the consultation succeeded and the client type is
      // NOTCOVERED. In every other case it removes any fragment in that container, so the block
      // disappears once that condition no longer holds. This path does not add the fragment to the
      // tracked list.
      if (consultationClient != null && consultationClient.getType() == CancellationStatus.NOTCOVERED && isConsultationSuccess()) {
      if (findViewById(R.id.pass_multi_protection) != null) {
          final Bundle args = new Bundle();
          args.putString("tag_hit_screen", ScreenName.SYNTHESE.getValue());
          passMult.setArguments(args);
          ft.replace(R.id.pass_multi_protection, passMult);
      }
    } else {
      final Fragment frag = getSupportFragmentManager().findFragmentById(R.id.pass_multi_protection);
      if (frag != null) {
          ft.remove(frag);

      }

    }
}

public final void showPassMultiProtectionTab(final FragmentTransaction ft, final PassMultiProtectDashboardFragment passMult) {

    // Tablet variant, used only for card holders. Under the same consultation condition the
    // fragment is tracked and put in the tab frame. Otherwise the frame gets the pub location 5
    // fragment tagged bandeau-5. Without a card the transaction is left unchanged.
    if (hasCartePass) {
        if (consultationClient != null && consultationClient.getType() == CancellationStatus.NOTCOVERED && isConsultationSuccess()) {
            //PASS MULTI
            if (findViewById(R.id.pass_multi_protection_tab) != null) {
                final Bundle args = new Bundle();
                args.putString("tag_hit_screen", ScreenName.SYNTHESE.getValue());
                passMult.setArguments(args);
                fragments.add(passMult);
                ft.replace(R.id.pass_multi_protection_tab, passMult);
            }
        } else {
            ft.replace(R.id.pass_multi_protection_tab, PubAppSimpleFragment.newInstance(MaybeExtKt.blockingGetUnwrap(pubAppRepository.getPubAppLocation(5)),"bandeau-5"));
        }
    }
}

public final void showDemoInfoBubble()
{
    // The application-wide session flag makes the bubble appear once per session: the first call
    // builds and positions it, and later calls hide the views this activity created.
    if (CarrefourBankApplication.Companion.getSessionFlag())
    {
        final RelativeLayout parent = (RelativeLayout)findViewById(R.id.root);
        // On a new activity instance these fields are still null, so a later call there hides
        // nothing.
        if ((parent != null) && (infoTriangle != null) && (infoBubble != null))
        {
            infoTriangle.setVisibility(View.GONE);
            infoBubble.setVisibility(View.GONE);
        }
    }
    else
    {
        infoTriangle = new ImageView(this);
        infoTriangle.setId(R.id.infobulle_triangle);
        infoTriangle.setImageDrawable(ResourcesCompat.getDrawable(this.getResources(), R.drawable.infobulle_triangle, null));

        final int[] location = new int[]{0, 0};
        int width = 0;
        int height = 0;

        // If the anchor view is missing, location and size stay zero, and the left margin becomes
        // just minus the 4 dp nudge.
        final ImageView decoView = (isTablet ? (ImageView)findViewById(R.id.decoo) : (ImageView)findViewById(R.id.deco));
        if (decoView != null)
        {
            decoView.getLocationInWindow(location);
            width = decoView.getWidth();
            height = decoView.getHeight();
        }

        infoBubble = new CustomFontTextView(this);
        infoBubble.setText(getResources().getString(R.string.mode_demo_infobulle));
        infoBubble.setTextColor(getResources().getColor(R.color.white));
        infoBubble.setBackgroundColor(getResources().getColor(R.color.gray));
        infoBubble.setGravity(Gravity.START);
        infoBubble.setPadding(10, 10, 10, 10);

        final RelativeLayout parent = (RelativeLayout)findViewById(R.id.root);

        if (parent != null)
        {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            final float density = displayMetrics.density;

            // Centres the triangle under the anchor and nudges it 4 dp left; the +0.5f rounds dp
            // to pixels. The triangle has not been laid out yet, so its width term is 0. Example:
            // anchor x 300, width 100 and density 2 give 300 + 50 - 0 - 8 = 342.
            final int stickToTheRight = location[0] + (width / 2) - (infoTriangle.getWidth() / 2) - ((int)((4 * density) + 0.5f));
            lp.leftMargin = stickToTheRight;

            // On tablet the triangle is pushed down by the anchor height; on phone it stays
            // aligned to the top of the root.
            if (isTablet)
            {
                lp.topMargin = height;
            }

            parent.addView(infoTriangle, lp);


            // The bubble is 150 dp wide, and its left edge is set so the arrow sits 20 dp in from
            // its right edge. Continuing the example: width 300, offset 40, left margin 342 - 300
            // + 40 = 82.
            final int infobulleWidth = (int)((150 * density) + 0.5f);

            final int arrowOffset = (int)((20 * density) + 0.5f);

            lp = new RelativeLayout.LayoutParams(infobulleWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.BELOW, infoTriangle.getId());
            lp.leftMargin = stickToTheRight - infobulleWidth + arrowOffset;

            parent.addView(infoBubble, lp);
        }

        // The flag is set even when the root layout is missing, so the bubble is not tried again
        // this session.
        CarrefourBankApplication.Companion.setSessionFlag(true);
    }
}

public final void showLoading() {
    if (loadingLayout != null) {
        loadingLayout.setVisibility(View.VISIBLE);
        // A clickable view consumes taps, so while the overlay is visible, touches stop there and
        // do not reach the dashboard beneath it.
        loadingLayout.setClickable(true);
    }
}

/**
 * Opens four subscriptions, each running on the io scheduler and delivering on the main thread,
 * and collects them all in disposables. onStart calls this only for a connected session and onStop
 * clears them, so subscriptions do not pile up across start and stop cycles.
 */
public final void subscribeToServices(){
    // Looks services up by the id of the scope current at call time, unlike the repository fields,
    // which are resolved at construction.
    final TaxpayerBannerLoader taxpayerBannerLoader = KoinJavaComponent.getKoin().getScope(koinScope.getValue().getCurrentScope().getId()).get(TaxpayerBannerLoader.class);
    final UnpaidNoticeService unpaidNoticeService = KoinJavaComponent.getKoin().getScope(koinScope.getValue().getCurrentScope().getId()).get(UnpaidNoticeService.class);
    // The consultation is fetched only when a card account number is known. Its result replaces
    // consultationClient and updates the pass-multi block.
    if(retriever.getCardAccountNumber() != null){
        disposables.add(consultationRepository.fetchConsultationClient(retriever.getCardAccountNumber()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(consultationClient -> this.onConsultationLoaded(consultationClient))
                .subscribe());
    }

    final Disposable taxpayerBannerDisposable = taxpayerBannerLoader.loadBannerFor(TaxpayerScreen.SYNTHESE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(it -> this.onTaxpayerLoaded(it))
                .subscribe();

    // The snackbar is built only when the unpaid-status stream completes; items emitted before
    // completion show nothing.
    final Disposable consumer = unpaidNoticeService.observeUnpaidStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> this.showServiceView(unpaidNoticeService))
                .subscribe();

    // Each ReviewInfo the processor emits launches the review flow. The processor is fed by the
    // requestReviewInfo call made in onReviewDialogReady.
    disposables.add(inAppReviewService.getReviewProcessor().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(reviewInfo -> this.launchReviewFlow(reviewInfo))
            .subscribe());

    disposables.add(taxpayerBannerDisposable);
    disposables.add(consumer);
}

private void onConsultationLoaded(final ConsultationClient it) {
        // The fresh result is stored first because updatePassMultiProtection reads
        // consultationClient to decide what to show.
        consultationClient = it;
        updatePassMultiProtection();

}

private void onTaxpayerLoaded(final TaxpayerBanner it) {
        // A null banner, or one with no text, shows nothing.
        if (it!= null && it.getText() != null) {
            alertDelegate.showInfoBanner(it.getText(), it.getDuration());
        }

}

private void showServiceView(final UnpaidNoticeService service) {
    // The snackbar is anchored on this activity's root view.
    final CBSnackBar bar =service.buildUnpaidSnackbar(findViewById(R.id.root), this);
    bar.show();

}

private void launchReviewFlow(final ReviewInfo reviewInfo) {
    inAppReviewService.launchReviewFlow(this, reviewInfo);

}

public final void hideLoading() {
    // Reverses showLoading. Both do nothing until initLoadingView has found the overlay.
    if (loadingLayout != null) {
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.setClickable(false);
    }
}

/**
 * Sends three Y/N attributes derived from the loaded flags. The second is Y only with both card
 * and savings; the third uses XOR, so it is Y with exactly one of them. For example, card and
 * savings give Y, Y, N; card only gives Y, N, Y; savings only gives N, N, Y; neither gives N, N,
 * N.
 */
public final void sendAirshipTags() {

    final Bundle extras = new Bundle();
    extras.putString(getString(R.string.device_info_porteur_carte_pass), (hasCartePass ? "Y" : "N"));
    extras.putString("multiequipe", (hasCartePass & hasSavingAccount ? "Y" : "N"));
    extras.putString("monoequipe", (hasCartePass ^ hasSavingAccount ? "Y" : "N"));
    AirshipAnalytics.Companion.setAttributes(extras);
}

public final void onDashboardReady() {
    // Runs on each fragment success and on menu refresh, and acts only once allFragmentsLoaded
    // agrees. It then hides the overlay, releases the account blocks and posts the cross-selling
    // pass, so that pass runs after the current message. In application mode the demo bubble is
    // posted as well.
    if (allFragmentsLoaded()) {
        hideLoading();
        if (mainFragment != null) {
            mainFragment.releaseBlocks();
        }
        getHandler().post(() -> loadCrossSellingFragments());


        if(CarrefourBankApplication.Companion.getInstance().isApplicationMode())
        {
        new Handler().post(() -> showDemoInfoBubble());
        }
    }
}

/**
 * Re-evaluates the pass-multi blocks in a transaction of their own with a fresh fragment after a
 * new consultation result. The tablet frame is updated only on tablets.
 */
public final void updatePassMultiProtection() {
    final FragmentManager manager  = getSupportFragmentManager();
    final FragmentTransaction ft   = manager.beginTransaction();
    passMultiProtectionFragment = new PassMultiProtectDashboardFragment();
    showPassMultiProtection(ft, passMultiProtectionFragment);
    if (isTablet) {
        showPassMultiProtectionTab(ft, passMultiProtectionFragment);
    }
    ft.commit();

}



//========================= METHODE POUR AFFICHAGE DES BANNIERES ===================================

public final void buildDashboardFragments() {

    // A finishing activity skips the rebuild, so no transaction is started on its fragment
    // manager.
    if (isFinishing()) {
        return;
    }

    // Old fragments are removed in their own committed transaction before the new transaction
    // begins.
    removeFragments();

    final FragmentManager manager  = getSupportFragmentManager();
    final FragmentTransaction ft   = manager.beginTransaction();
    BaseFragment secondFragment = null;

    // The information fragment is placed and tracked only when the layout has its frame.
    if (findViewById(R.id.information_frame) != null) {
        final InformationFragment infoFragment = new InformationFragment();
        fragments.add(infoFragment);
        ft.replace(R.id.information_frame, infoFragment);
    }

    passMultiProtectionFragment = new PassMultiProtectDashboardFragment();
    /* Le PassMulti s'affiche en tout premier, avant la carte. */
    showPassMultiProtection(ft, passMultiProtectionFragment);

    /* On affiche le compte et les dernieres transactions si l'utilisateur a une carte pass
     * ou bien un credit
     * */

    if (hasCartePass || hasCreditAccount) {

        // Card or credit-pass holders get the account block. On a tablet without savings the
        // secondary frame depends on the credit count: one credit gives LoanTabletFragment, more
        // give SavingsTabletFragment, none gives TabletLastOpsFragment.
        if(isTablet) {
            // tablet
             if(!hasSavingAccount) {
                mainFragment = new DashboardAccountFragment();
                addPrimaryFrame1(mainFragment, ft);

                //  verifier l'existence d'un credit
                if (userCredits != null && !userCredits.isEmpty()) {
                    // Si on a un credit    on affiche les infos credit
                    if (userCredits.size() == 1) {
                        secondFragment = new LoanTabletFragment();

                    } else {
                        secondFragment = new SavingsTabletFragment();
                    }

                } else {

                    //on affiche les dernieres transactions
                    secondFragment = new TabletLastOpsFragment();
                }
                addSecondaryFrame(secondFragment, ft);
            } else {
               // le client a une epargne et une carte pass ou un credit
                 mainFragment = new DashboardAccountFragment();
                addPrimaryFrame1(mainFragment, ft);
                 }
            }
          else {
            // smartphone
            mainFragment = new DashboardAccountFragment();
            // On phone the account block is followed by the last operations block in primary frame
            // 2.
            addPrimaryFrame1(mainFragment, ft);

            final LastOperationsDashboardFragment consultationFragment = new LastOperationsDashboardFragment();

            addPrimaryFrame2(consultationFragment, ft);
        }
    }

    // Savings on phone: the savings block goes to the secondary frame when the account block
    // already holds primary frame 1; otherwise it takes primary frame 1 itself.
    if (hasSavingAccount && !isTablet) {

        final BlocPosition bloc;
        final int frameId;
        if (hasCartePass || hasCreditAccount) {
            bloc = BlocPosition.SECONDARY;
            frameId = R.id.secondary_frame;
        } else {
            bloc = BlocPosition.PRIMARY;
            frameId = R.id.primary_frame_1;
        }
        final BaseFragment consultationFragment =
                EpargnesFragment.newInstance(bloc);

        addFragmentToFrame(consultationFragment, ft, frameId);

    }else if(hasSavingAccount){
        // Savings on tablet: savings take primary frame 1 only when there is no card or credit
        // pass; otherwise the account block built above keeps that frame.
        if (!( hasCartePass || hasCreditAccount)){
            final BaseFragment consultationFragment = EpargnesFragment.newInstance(BlocPosition.PRIMARY);
            addPrimaryFrame1(consultationFragment, ft);
        }
            // Picks the secondary block for tablet savings holders. One credit and no card gives
            // LoanTabletFragment, and a card with credits gives SavingsTabletFragment. No card
            // with zero or several credits gives LastOpEpargneFragment, and a card with no credits
            // gives a secondary savings block.
            if((userCredits!=null && !userCredits.isEmpty()) || !hasCartePass) {
                if (userCredits != null && userCredits.size() == 1 && !hasCartePass) {
                    // un seul credit et pas de carte pass
                    secondFragment = new LoanTabletFragment();
                } else if (hasCartePass) {
                    secondFragment = new SavingsTabletFragment();
                }
                else{
                    LastOpEpargneFragment lastOpEpargneFragment=LastOpEpargneFragment.newInstance();
                    secondFragment= lastOpEpargneFragment;
                    // The savings accounts are handed over only when the last load returned
                    // deposit data.
                    if (versementData != null)
                    {
                        lastOpEpargneFragment.setSavingsAccounts(versementData.getAccounts());
                    }
                }
            }

            else {
                // On a une carte pass et pas de credit
                secondFragment = EpargnesFragment.newInstance(BlocPosition.SECONDARY);
            }

                addSecondaryFrame(secondFragment,ft);
    }

    // On phone, any credit adds the loan summary in the loan frame when that frame exists.
    if (!isTablet && !userCredits.isEmpty()){
        // le client a un credit, on affiche le fragment banniere recapitulative du credit pour smartphone
        final BaseFragment loanFragment = DashboardLoanFragment.newInstance();
        addFragmentToFrame(loanFragment, ft, R.id.loan_frame);
        }

    // The promotional banner is skipped in application mode.
    if(!CarrefourBankApplication.Companion.getInstance().isApplicationMode()) {
        final DashboardBannerFragment bannerFragment = new DashboardBannerFragment();
        addBannerFragment(ft, bannerFragment);
    }


    // Tablet clients with none of the three flags but with credits get a credit-only layout.
    // Primary frame 1 holds the loan or savings tablet block chosen by credit count, and the
    // secondary frame holds a last-operations block with a copy of the credits.
    if ((isTablet && !hasSavingAccount && !hasCartePass && !hasCreditAccount) && !userCredits.isEmpty()) {
        /** Si tablette && il n'a pas d'epargne && n'a pas de carte pass && n'a pas de credit**/

        if (userCredits.size() == 1) {
            addPrimaryFrame1(new LoanTabletFragment(), ft);
        } else {
            addPrimaryFrame1(new SavingsTabletFragment(), ft);
        }
        final LastOpEpargneFragment lastOpEpargneFragment=LastOpEpargneFragment.newInstance();
        lastOpEpargneFragment.setCredits(new ArrayList<>(userCredits));
        addSecondaryFrame(lastOpEpargneFragment, ft);

    }

    // Unlike commit, commitAllowingStateLoss does not throw when the activity state has already
    // been saved, so a build that arrives after that point still applies.
    ft.commitAllowingStateLoss();

}


/**
 * Fills the advertising and cross-selling frames once the main blocks are done. Each slot is
 * filled only when its frame exists, using pub locations fetched from the repository by number,
 * and every change goes into one transaction.
 */
public final void loadCrossSellingFragments() {

    if (isFinishing()) {
        return;
    }

    final FragmentManager manager   = getSupportFragmentManager();
    final FragmentTransaction ft    = manager.beginTransaction();

    /* recuperation de l'objet PubAppLocation*/
    if (findViewById(R.id.crossselling_frame) != null) {
        final PubAppLocation bandeau1 = MaybeExtKt.blockingGetUnwrap(pubAppRepository.getPubAppLocation(1));
        crossSellingFragment = CrossSellingFragment.newInstance(bandeau1, "bandeau-1");
        AppInfoHelper.removeBottomMarginOfPrevious(bandeau1, findViewById(R.id.crossselling_frame));
        ft.replace(R.id.crossselling_frame, crossSellingFragment);
    }

    /* La partie tablette utilise le bandeau 6.*/
    if (findViewById(R.id.pub_frame) != null) {
        // Tablets fetch location 6 for this frame but keep the bandeau-2 tag; phones use location
        // 2.
        if (isTablet) {
            final PubAppLocation bandeau6 = MaybeExtKt.blockingGetUnwrap(pubAppRepository.getPubAppLocation(6));
            pubFragment = PubAppSimpleFragment.newInstance(bandeau6, "bandeau-2");

        }
        else {
            final PubAppLocation bandeau2 = MaybeExtKt.blockingGetUnwrap(pubAppRepository.getPubAppLocation(2));

            pubFragment = PubAppSimpleFragment.newInstance(bandeau2, "bandeau-2");
            AppInfoHelper.removeBottomMarginOfPrevious(bandeau2, findViewById(R.id.pub_frame));
        }
        ft.replace(R.id.pub_frame, pubFragment);

    }
    if (isTablet) {
        passMultiProtectionFragment = new PassMultiProtectDashboardFragment();
        showPassMultiProtectionTab(ft, passMultiProtectionFragment);

        if (findViewById(R.id.crossselling2_frame) != null) {
            // The second tablet slot shows card management when the card status is active or the
            // last pass state says subscribed. Only otherwise does it fall back to pub location 3.
            if(retriever.hasActiveCardStatus()){
                ft.replace(R.id.crossselling2_frame, CardManagementDashboardFragment.Companion.create());
            }else{
                // Reading the field once into a local means the null check and isHasSuscribed see
                // the same object.
                PassWinDTO currentCardPassState = this.cardPassState;
                if(currentCardPassState != null && currentCardPassState.isHasSuscribed()){
                    ft.replace(R.id.crossselling2_frame, CardManagementDashboardFragment.Companion.create());
            } else{
                final PubAppLocation bandeau3 = MaybeExtKt.blockingGetUnwrap(pubAppRepository.getPubAppLocation(3));

                crossSelling2Fragment = PubAppLocationFragment.newInstance(R.layout.crossselling_dashboard_tab_square,bandeau3, "bandeau-3");
                ft.replace(R.id.crossselling2_frame, crossSelling2Fragment);
            }
            }
        }
        if (findViewById(R.id.crossselling3_frame) != null) {
            final PubAppLocation bandeau4 = MaybeExtKt.blockingGetUnwrap(pubAppRepository.getPubAppLocation(4));

            crossSelling3Fragment = PubAppLocationFragment.newInstance(R.layout.crossselling_dashboard_tab_square,bandeau4, "bandeau-4");
            ft.replace(R.id.crossselling3_frame, crossSelling3Fragment);
        }
        if (findViewById(R.id.crossselling4_frame) != null) {
            // The fourth tablet slot shows the loyalty block for card holders, and otherwise pub
            // location 38 with no tag.
            if(hasCartePass){
                fideliteFragment = LoyaltyFragment.newInstance(getFideliteFlag(), getBalanceString());
                ft.replace(R.id.crossselling4_frame, fideliteFragment);
            }
            else{
                final PubAppLocation bandeau38 = MaybeExtKt.blockingGetUnwrap(pubAppRepository.getPubAppLocation(38));
                crossSelling4Fragment = PubAppLocationFragment.newInstance(R.layout.crossselling_dashboard_tab_square,bandeau38, null);
                ft.replace(R.id.crossselling4_frame, crossSelling4Fragment);
            }

        }
    }
    else
    {
        /* Mobile: condition de l'affichage du frame fidelité*/
        final View fideliteFrame = findViewById(R.id.fidelite_frame);
        // On phone the loyalty frame is shown with its fragment for card holders and hidden
        // otherwise, so visibility follows the current flags on each pass.
        if (fideliteFrame != null)
        {
            if (hasCartePass)
            {
                fideliteFragment = LoyaltyFragment.newInstance(getFideliteFlag(), getBalanceString());

                ft.replace(R.id.fidelite_frame, fideliteFragment);
                fideliteFrame.setVisibility(View.VISIBLE);
            }
            else
            {
                fideliteFrame.setVisibility(View.GONE);
            }
        }

        /* Recuperation du PubApp bandeau 43 pour CPay*/
        final View cpayPubFrame = findViewById(R.id.cpay_pub_frame);
        if (cpayPubFrame != null)
        {
            // The pay banner frame is filled from location 43 when isCpayBannerVisible holds, and
            // hidden otherwise.
            if (isCpayBannerVisible())
            {
                final PubAppLocation bandeau43 = MaybeExtKt.blockingGetUnwrap(pubAppRepository.getPubAppLocation(43));
                cpayPubFragment = PubAppSimpleFragment.newInstance(bandeau43, "CPayBanniereCECP");
                AppInfoHelper.removeBottomMarginOfPrevious(bandeau43, findViewById(R.id.cpay_pub_frame));
                ft.replace(R.id.cpay_pub_frame, cpayPubFragment);
            }
            else
            {
                cpayPubFrame.setVisibility(View.GONE);
            }
        }
    }

    ft.commit();
}

public final void loadDashboardData() {
    // Shows the overlay, then creates the loader on first use or restarts it later. Restarting
    // discards the old result and loads again, whereas initLoader on an existing loader would
    // reuse it.
    showLoading();
    if (LoaderManager.getInstance(this).getLoader(loaderId) == null) {
        LoaderManager.getInstance(this).initLoader(loaderId, null, this);
    } else {
        LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
    }
}

public final String getBalanceString()
{
    // Null when no balance was loaded; otherwise the Double's default text, for example 12.5 gives
    // "12.5".
    return (balance != null) ? balance.toString() : null;
}

public final void onDashboardDataReceived(final DashboardData dashboardData)
{
    // Keeps the deposit data for later hub launches and publishes the single account to the
    // application only when there is exactly one. Zero accounts, several accounts or a missing
    // list publish null. The method then rebuilds every block.
    versementData = dashboardData.getSavingsDeposit();
    if ((versementData != null) && (versementData.getAccounts() != null) && (versementData.getAccounts().size() == 1))
    {
        CarrefourBankApplication.Companion.setVersementData(versementData.getAccounts().get(0));
    }
    else
    {
        CarrefourBankApplication.Companion.setVersementData(null);
    }

    buildDashboardFragments();
}

public final Boolean getFideliteFlag()
{
    // Returns the base login state when a balance was loaded or the app is in application mode,
    // and null otherwise. The loyalty fragment receives this value together with the balance text.
    return (balance != null || CarrefourBankApplication.Companion.getInstance().isApplicationMode()) ? isLoggedIn : null;
}

public final void initLoadingView() {
    loadingLayout = findViewById(R.id.loading_layout);
}

@Override
public void onError() {
    // Recovery is tried only when every tracked fragment has its view and a loader exists. Each
    // fragment then starts its own loader on the shared data source.
    if (allFragmentsReady() && fragments != null && dashboardLoader != null)
    {
        final DashboardDataSource dataSource =  dashboardLoader.getDataSource();
        for (final BaseFragment fragment : fragments) {
            fragment.startLoader(dataSource);
        }
    }
}

public final boolean isCpayBannerVisible()
{
    // Needs all three: isVersionSupported false, NFC payment support and a card.
    return !DeviceUtils.isVersionSupported() && DeviceUtils.supportsNfcPayment() && hasCartePass;
}

public final boolean allFragmentsReady() {
    // True only for a non-empty list whose fragments all have created views. An empty or null list
    // gives false, because ret starts false and is set only inside the loop.
    boolean ret = false;
    if (fragments != null) {
        for (final BaseFragment fragment : fragments) {
            if (!fragment.isViewCreated()) {
                return false;
            }

            ret = true;
        }
    }

    return ret;
}

public final boolean allFragmentsLoaded() {

    boolean ret = true;

    for (final BaseFragment fragment : fragments) {
        if (ret & fragment.isLoading()) {
            continue;
        }

        ret = false;
    }

    return ret;
}

public final boolean hasLoginParam(final Intent intent) {
    // True only when the intent carries a non-empty loginparam extra. onCreate uses it to route to
    // the connect screen with all the extras.
    boolean ret = false;
    try {
        if ((intent != null)
            && (intent.getExtras() != null)
            && !TextUtils.isEmpty(intent.getExtras().getString("loginparam"))) {
            ret = true;
        }
    } catch (final NullPointerException e) {
    }

    return ret;
}

public final boolean isConsultationSuccess()
{
    // A missing consultation counts as a failure, which hides the pass-multi block.
    if (consultationClient == null)
    {
        return false;
    }

    return consultationClient.isSuccess();

}

@Override
public void onLoaderReset(final Loader<AbstractDTO> loader) {

    // Posted, so the overlay is hidden on a later pass of the message queue rather than inside the
    // reset callback.
    new Handler().post(() -> hideLoading());
}

@Override
public void startActivityIfAllowed(final Class<?> activityClass, final Bundle extras, final int startId) {
    // Requests to open the dashboard itself are dropped, so no path can stack a second dashboard
    // on top.
    if (activityClass != getClass()) {
        super.startActivityIfAllowed(activityClass, extras, startId);
    }
}
private Unit onReviewDialogReady(final DialogFragment reviewFragment){
    // Called by the review dialog. It asks the review service for a ReviewInfo, which arrives
    // through the processor subscribed in subscribeToServices, and then closes the dialog.
    inAppReviewService.requestReviewInfo();
    reviewFragment.dismiss();
    return null;
}

private Unit updateProfileIcon(final TransactionState state) {
    // Tablet delegate for the secure key state; it updates the HeaderView built in onCreate.
    headerView.setIconProfil(state);
    return null;
}

private void handleDto(final AbstractDTO dto) {

    // Only DTOs accepted by the base handleDtoResult go further. A DTO carrying a message is shown
    // as a popup and does not rebuild the dashboard; otherwise the rebuild is posted.
    if (handleDtoResult(dto)) {
        if (!TextUtils.isEmpty(dto.getMessage())) {
            DialogHelper.showPopinMessage(this, dto.getMessage());
        } else {
            postSafely(() -> applyDashboardDto(dto));
        }
    }
}

private void applyDashboardDto(final AbstractDTO dto) {
    // The loader is expected to deliver only DashboardData; this cast relies on that.
    onDashboardDataReceived((DashboardData) dto);
}

@Override
public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    // Check which request we're responding to
    if (requestCode == 1) {
        // For request 1: a cancel finishes the dashboard and result 2 finishes with code 2. Any
        // other result sets the UAirship named user id to the account number and flags a reload
        // for onResume.
        if (resultCode == RESULT_CANCELED) {
            finish();
        }
        else if (resultCode == 2) {
            finishWithCode2();
        }
        else {
            UAirship.shared().getNamedUser().setId(UserRetriever.getInstance().getAccountNumber());

            needsReload = true;
        }
        return;
    } else if (requestCode == 2) {
        if (resultCode == 3) {
            if (data != null) {
                // Result 3 of request 2 carries a hub name, and each known name maps to a product
                // type and its hub activity, for example compteaterme gives CAT and
                // HubCompteATermeActivity. Matching ignores case, and an unknown name returns
                // without starting anything.
                final String hubName = data.getStringExtra("hub_name");
                if (hubName != null) {
                    final Bundle extras = new Bundle();
                    Class<?> activity = null;

                    String productType = null;

                    if (hubName.equalsIgnoreCase("carrefouravenir")) {
                        productType = ProductHelper.ProductType.CAV.toString();
                        activity = HubCarrefourAvenirActivity.class;
                    } else if (hubName.equalsIgnoreCase("carrefourhorizons")) {
                        productType = ProductHelper.ProductType.CHO.toString();
                        activity = HubCarrefourHorizonsActivity.class;
                    } else if (hubName.equalsIgnoreCase("carrefourperspective")) {
                        productType = ProductHelper.ProductType.DSK.toString();
                        activity = HubCarrefourPerspectivesDSKActivity.class;
                    } else if (hubName.equalsIgnoreCase("carteetcreditpass")) {
                        productType = ProductHelper.ProductType.CECP.toString();
                        activity = HubCarteEtCreditPassActivity.class;
                    } else if (hubName.equalsIgnoreCase("compteaterme")) {
                        productType = ProductHelper.ProductType.CAT.toString();
                        activity = HubCompteATermeActivity.class;
                    } else if (hubName.equalsIgnoreCase("compteepargnepass")) {
                        productType = ProductHelper.ProductType.CER.toString();
                        activity = HubCompteEpargnePassActivity.class;
                    } else if (hubName.equalsIgnoreCase("epargnelibrecarrefour")) {
                        productType = ProductHelper.ProductType.ELC.toString();
                        activity = HubEpargneLibreCarrefourActivity.class;
                    } else if (hubName.equalsIgnoreCase("livretcarrefourbanque")) {
                        productType = ProductHelper.ProductType.CSL.toString();
                        activity = HubLivretCarrefourBanqueActivity.class;
                    } else {
                        return;
                    }

                    // With deposit data, the last account whose product type matches supplies the
                    // RIB flag, the domiciliation and the number. With no match these stay false
                    // and null, but the hub still opens. Without deposit data only the card
                    // account number is sent.
                    if (this.versementData != null)
                    {
                        boolean HasRib = false;
                        String domiciliation = null;
                        String savingsAccountNumber = null;

                        for(final SavingsAccountDTO savingsAccount: versementData.getAccounts()) {
                            final String accountProductType = savingsAccount.getProductType();
                            if (accountProductType != null && accountProductType.equals(productType)) {
                                HasRib = savingsAccount.isHasRib();
                                domiciliation = savingsAccount.getDomiciliation();
                                savingsAccountNumber = savingsAccount.getAccountNumber();
                            }
                        }
                        extras.putBoolean("HAS_RIB", HasRib);
                        extras.putString("ACCOUNT_NUMBER", savingsAccountNumber);
                        extras.putString("PRODUCT_TYPE", productType);
                        extras.putString("ACCOUNT_AND_DOMICILIATION", domiciliation);
                        startActivityIfAllowed(activity, extras, 2);
                    }
                    else
                    {
                        extras.putString("ACCOUNT_NUMBER", retriever.getCardAccountNumber());
                        extras.putString("PRODUCT_TYPE", productType);
                        startActivityIfAllowed(activity, extras, 2);
                    }
                }
            }
            // A result 3 with no data or no hub name also ends here without opening anything.
            return;
        }
        else if (resultCode == 4) {
            return;
        }
        else if (resultCode == 5) {
            startActivityIfAllowed(NewProfileActivity.class, null, 2);
            return;
        }
        else if (resultCode == 15) {
            // Results 15 to 17 reload the data. Results 16 and 17 also show the success or failure
            // banner, and 16 runs the phone-update and phone-enforced hooks.
            loadDashboardData();
            return;
        }
        else if (resultCode == 16) {
            loadDashboardData();
            alertDelegate.showInfoBannerRes(R.string.phone_number_enforcement_successful_bandeau);
            onPhoneNumberUpdated();
            onPhoneEnforced();
            return;
        }
        else if (resultCode == 17) {
            loadDashboardData();
            alertDelegate.showTopBannerRes(R.string.phone_number_enforcement_failed_bandeau);
            return;
        }
        else if (resultCode == 18)
        {
            // Result 18 shows the refund-cancellation banner and runs the logout hook through
            // onRefundCancelled.
            alertDelegate.showInfoBannerRes(R.string.dashboard_bandeau_confirmation_cancel_refund_success);
            onRefundCancelled();
            return;
        }
    }
    // Other results of request 2, and any other request, fall through to the base handling; every
    // path for request 1 returns before this.
    super.onActivityResult(requestCode, resultCode, data);
}

/**
 * These wrappers only forward to base hooks: refund cancellation and phone enforcement go to the
 * logout hook, a phone update to the background hook.
 */
public final void onRefundCancelled()
{
    onLogoutHook();
}

public final void onPhoneNumberUpdated()
{
    onBackgroundHook();
}

public final void onPhoneEnforced()
{
    onLogoutHook();
}

@Override
public void onCreate(final Bundle savedInstanceState) {

    // The secure key state, and with it the header profile updates, exists only outside
    // application mode.
    if(!CarrefourBankApplication.Companion.getInstance().isApplicationMode()) {
        secureKeyState = new HelperCBankSecureKeyState();
    }

    boolean isCpayEnabled = false;

    AnalyticsTrackers.INSTANCE.getScreenTracker(PowerTagScreen.SYNTHESE).trackScreen(null);

    final Intent intent = this.getIntent();
    if (intent != null) {
        // This extra decides below whether the offline connect flow opens instead of the normal
        // login paths.
        isCpayEnabled = intent.getBooleanExtra("ENROLLMENT_REQUIRED_FROM_OFFLINE_TRANSACTION", false);

       /**
        * Récuperation du enrollmentId passé dans l'URI
        * */
		final Uri data = intent.getData();
		if(data != null)
		{
			// The id query parameter is Base64 decoded and then handed to IdDecoder. enrollmentId
			// stays null when the parameter is missing or is not valid Base64.
			final String encodedID = data.getQueryParameter("id");
			if(encodedID != null)
			{
				try
				{
					final byte[] idBytes = Base64.decode(encodedID, Base64.DEFAULT);
					if(idBytes != null)
					{
						// The UTF-8 text decoded here is what openConnectScreenWithParam receives
						// at the end of onCreate.
						enrollmentId = Utf8Decoder.INSTANCE.decodeUtf8(idBytes);
					}
				}
				catch (final IllegalArgumentException e)
				{
				}
			}
		}
		else if(intent.getExtras() != null && intent.getExtras().getBoolean("DESENROLEMENT_PASS_WIN"))
		{
			// Reached only when the intent has no data URI and carries the DESENROLEMENT_PASS_WIN
			// extra set to true.
			DialogHelper.showMessage(this, getString(R.string.pass_win_details_popin_desenrolement_impossible));
		}
	}

    // Seeded from the holder, so the pass-multi block can decide before subscribeToServices
    // delivers a fresh result.
    consultationClient = ConsultationClientHolder.getInstance().getConsultationClient();

    isTablet = super.isTablet();

    if(isTablet) {
        // The window feature request has to come before the window's content is set, which is why
        // it runs ahead of super.onCreate.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
    }

    super.onCreate(savedInstanceState);

    if(isTablet){
        refreshHeader();
    }

    this.setHeaderLevel(HeaderLevel.DASHBOARD, 0, 0);

    final com.cysanex.bank.common.header.HeaderView header = getHeader();
    if (header != null) {
        header.setTitleText(getString(R.string.dashboard_title));
        header.setTitleVisible(true);

        if(secureKeyState != null) {
            secureKeyState.setDelegate(state -> {
                header.setProfilState(state);
                return null;
            });
        }
    }

    // Created before any loader callback or build can run; removeFragments and allFragmentsLoaded
    // iterate it directly.
    fragments = new ArrayList<BaseFragment>();

    initLoadingView();

    // Tablets build their own HeaderView in headerContainer and place the side menu. On phones
    // sideMenu and headerView stay null, so refreshSessionData does nothing there, and only tablet
    // code paths use headerView.
    if(isTablet) {
        final LinearLayout headerContainer = (LinearLayout) findViewById(R.id.headerContainer);
        headerView = new HeaderView(this, this, HeaderLevel.DASHBOARD, R.string.dashboard_title, 0);

        if(secureKeyState != null) {secureKeyState.setDelegate(state -> updateProfileIcon(state));}

        headerContainer.addView(headerView);

        sideMenu = new MenuFragment();

        // Begin the transaction
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction ftr = fragmentManager.beginTransaction();
        // Replace the contents of the container with the new fragment
        ftr.replace(R.id.frame_menu_tablet, sideMenu, "CarrefourBank - CustomerRecordPersonalDataEditionFragment");
        // Complete the changes added above
        ftr.commit();
    }

    // Login routing tries the offline transaction first, then a login parameter, then the
    // enrollment id. The last two set needsReload only when their call returns true, so that
    // onResume loads the data.
    if (isCpayEnabled) {
        openConnectForOfflineTransaction();
    }else if (hasLoginParam(intent)) {
        final Intent connectIntent = new Intent(this, ConnectActivity.class);
        if (intent != null && intent.getExtras() != null) {
            connectIntent.putExtras(intent.getExtras());
        }
        // Already signed in (the forgotten-code flow logs in with the new code before it hands
        // the extras on): no login screen comes back, so the data loads as for the enrollment id.
        if (ensureConnected(connectIntent)) {
            needsReload = true;
        }
    } else if (openConnectScreenWithParam(enrollmentId)) {

        needsReload = true;
    }

    if (secureKeyState != null)
    {
        // Registered last, after the delegate has been set.
        getLifecycle().addObserver(secureKeyState);
    }
}

@Override
public void onResume() {
    super.onResume();

    AirshipAnalytics.Companion.trackEvent(AirshipEvent.DASHBOARD.getEventName());

    final UserRetriever userRetriever = UserRetriever.getInstance();
    final User currentUser = userRetriever.getUser();
    // Flags are refreshed from UserRetriever only when a user exists; onLoadFinished later
    // overwrites them from the loaded data.
    if (currentUser != null) {
        hasCartePass = userRetriever.hasCardForAccount();
        hasSavingAccount = currentUser.getSavingExisting();
        hasCreditAccount = userRetriever.isCrscCard();
    }

    // A pending reload runs on every resume while needsReload is set, which covers returns from
    // other screens after onStop.
    if (needsReload) {
        loadDashboardData();
    }

}

@Override
public void onStart() {
    super.onStart();

    // Services and the review prompt start only for a connected session.
    if(isSessionConnected()){
        subscribeToServices();

        if(inAppReviewService.shouldShowReview()){
            final DialogFragment reviewFragment = ReviewDialogFragment.newInstance(fragment -> onReviewDialogReady(fragment));
            reviewFragment.show(getSupportFragmentManager(), "ReviewDialogFragment");

        }

    }

}

@Override
public void onStop() {
    super.onStop();
    // Clearing here pairs with subscribeToServices in onStart. A loader that has existed means the
    // shown data may be stale, so fragments stop their loading state and the next onResume
    // reloads.
    disposables.clear();
    if (dashboardLoader != null) {
        stopFragments();
        needsReload = true;
    }
}

@Override
public void handleBack() {
    // Back does not leave the dashboard; it opens the disconnect dialog.
    this.showDisconnectDialog();
}

@Override
public void refreshSessionData() {

    // The first matching product-only case wins. With mixed products the menu item is left as it
    // was.
    if (isCreditPassOnly()) {
        if (sideMenu != null) {
            sideMenu.updateTransfertItem(MenuFragment.MenuItemType.CREDIT_PASS);
        }
    } else if (isCrscOnly()) {
        if (sideMenu != null) {
            sideMenu.updateTransfertItem(MenuFragment.MenuItemType.VIV7);
        }
    } else if (isEpargneOnly()) {
        if (sideMenu != null) {
            sideMenu.updateTransfertItem(MenuFragment.MenuItemType.EPARGNE);
        }
    }
}

@Override
public void openHelp() {
    super.openHelp();

}

@Override
public void onLoadFinished(final Loader<AbstractDTO> loader, final AbstractDTO data) {
    // The loaded flags, balance and credits are copied into fields before anything reads them,
    // then the tags and header are refreshed.
    final DashboardData dashboardData = (DashboardData) data;
    balance = dashboardData.getLoyaltyBalance();
    hasCartePass = dashboardData.getLoyaltyCard();
    hasSavingAccount = dashboardData.getSavingExisting();
    hasCreditAccount = dashboardData.getHasCreditPass();
    userCredits = dashboardData.getUserCredits();
    sendAirshipTags();

    setHeaderLevel(HeaderLevel.DASHBOARD, 0, 0);

    if (isTablet) {
        // Only the tablet header has the statement toggle; it follows the base demo-session check.
        headerView.setStatementVisible(isDemoSessionValid());
    }

    final com.cysanex.bank.common.header.HeaderView header = getHeader();
    if (header != null) {
        header.setTitleText(getString(R.string.dashboard_title));
        header.setTitleVisible(true);
    }
    // needsReload is cleared before the DTO is handled. handleDto is moved to the UI thread, where
    // it leads to buildDashboardFragments.
    needsReload = false;
    runOnUiThread(() -> handleDto(data));

    onSessionRefresh();
    analyticsTagger.trackUserData(getApplicationContext(), dashboardData);

    onBackgroundHook();
}

@Override
public void onCancel() {

}

}
