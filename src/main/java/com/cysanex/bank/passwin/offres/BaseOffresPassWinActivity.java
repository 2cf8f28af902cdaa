/*
 * Shared base for the offer screens: it shows a loading overlay, fills its fragments through the
 * subclass's loadFragments, and routes a tap on an offer to login, terms acceptance or a card
 * activation dialog. offerId and offerRef are kept across the login round trip, which uses request
 * code 3, and onActivityResult then picks the next screen from the saved session flags. Subclasses
 * supply the header, the fragments and onDetailsCompleted, and both onCreate and onResume call
 * setupHeader. The two service objects are fetched, when the activity is constructed, from the
 * Koin scope that ApplicationModeManager reports as current.
 */
package com.cysanex.bank.passwin.offres;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.cysanex.bank.R;
import com.cysanex.bank.business.services.UnpaidNoticeService;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.view.CustomButton;
import com.cysanex.bank.connexion.ConnectActivity;
import com.cysanex.bank.passwin.transactions.PassWinTransactionsViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import org.koin.java.KoinJavaComponent;

public abstract class BaseOffresPassWinActivity extends BaseActivity  {

    public Long offerId;
    public int offerRef;

    public View loadingView;
    public boolean loadingShown2 = false;

    /**
     * Lazy injection, resolved on the first getValue call, which happens in the field initializers
     * below.
     */
    public final Lazy<ApplicationModeManager> modeScope = KoinJavaComponent.inject(ApplicationModeManager.class);

    /**
     * Déclaration du composant de services métier
     */
    public final UnpaidNoticeService offersService = KoinJavaComponent.getKoin().getScope(modeScope.getValue().getCurrentScope().getId()).get(UnpaidNoticeService.class);
    /**
     * Resolved from the same scope id as offersService; onCreate uses it to load cards before the
     * fragments when the user has a credit pass.
     */
    public final PassWinTransactionsViewModel offersRepository = KoinJavaComponent.getKoin().getScope(modeScope.getValue().getCurrentScope().getId()).get(PassWinTransactionsViewModel.class);

    private void loadServiceData() throws Exception {
        // Anchors the unpaid-notice snackbar on the drawer_layout view and shows it; called once
        // the unpaid-status stream ends.
        offersService.buildUnpaidSnackbar(findViewById(R.id.drawer_layout), this).show();
    }

    /**
     * Ouvre la page de détail d'une offre
     * @param offerId L'identifiant de l'offre à afficher
     * @param mproduit Le numéro du produit
     */
    public void openOffer(Long offerId, int mproduit) {

        // Stored so that onActivityResult can resume the same offer after the login screen
        // returns.
        this.offerId = offerId;
        this.offerRef = mproduit;

        if (isSessionConnected()) {
            if (saver.hasCreditPass()) {
                openCgu(this.offerId, mproduit);
            } else {
                showMastercardDialog();
            }
        } else {
            // Request code 3 marks the login round trip that onActivityResult handles.
            startActivityIfAllowed(ConnectActivity.class, null, 3);
        }
    }

    /**
     * Open the CGU activity for a specific product
     *
     * @param offerId the offer identifier.
     * @param mproduit the product
     */

    public void openCgu(Long offerId, int mproduit) {
        // With no offer, the terms screen opens without extras; request code 2 is used for every
        // onward navigation here.
        if(offerId != null) {
            Bundle params = new Bundle();
            params.putLong("PARCELABLE", offerId);
            params.putInt("REF_CLIENT_OR_NB_OFFRE", mproduit);
            startActivityIfAllowed(PassWinCGUActivity.class, params, 2);
        } else {
            startActivityIfAllowed(PassWinCGUActivity.class, null, 2);
        }
    }

    public void showMastercardDialog(){
        LayoutInflater factory = LayoutInflater.from(this);

        final View activateDialogView = factory.inflate(R.layout.dialog_mastercard_activation_layout, null);

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setView(activateDialogView);
        // show() both builds and displays the dialog; the activation button and the close view
        // both only cancel it.
        AlertDialog alertDialogActivation = adb.show();

        CustomButton activationButton = (CustomButton) activateDialogView.findViewById(R.id.activation_mastercard_button);

        activationButton.setOnClickListener(view -> alertDialogActivation.cancel());

        activateDialogView.findViewById(R.id.close).setOnClickListener(view -> alertDialogActivation.cancel());
    }

    /**
     * Show the loading dialog.
     */
    public void showLoading() {
        // loadingShown2 stops repeated calls from reapplying the overlay; making the overlay
        // clickable lets it take touches while it is shown.
        if (loadingView != null && !loadingShown2) {
            loadingShown2 = true;
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setClickable(true);
        }
    }

    /**
     * Hide the loading dialog.
     */
    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingView.setClickable(false);
            loadingShown2 = false;
        }
    }

    public void showDetails(Long offerId) { }

    @Override
    public void refreshSessionData() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_offres_pass_win;
    }

    public abstract void onDetailsCompleted();

    public abstract void loadFragments();

    public abstract void setupHeader();

    /**
     * Création de l'activité.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderLevel(HeaderLevel.FIRSTLEVEL_NOTCONNECTED, R.string.header_offres_pass_win, 0);
        setupHeader();

        // Gestion des paramètres d'entrée
        if (getIntent().getExtras() != null) {
            // Bundle.getLong returns 0 for a missing key, so offerId becomes 0 rather than null
            // whenever any extras are present.
            offerId = getIntent().getExtras().getLong("PARCELABLE");
            offerRef = getIntent().getExtras().getInt("REF_CLIENT_OR_NB_OFFRE");
        }

        loadingView = findViewById(R.id.activity_offres_pass_win_loading_layout);

        // Dispatched to the subclass override, which may suppress the overlay.
        showLoading();


        // With a credit pass, fragments load only after loadCards ends, whether it succeeds or
        // fails, because doFinally runs in both cases; otherwise they load at once.
        if(saver.hasCreditPass()) {
            disposables.add(
            offersRepository.loadCards().
            subscribeOn(Schedulers.io()).
            observeOn(AndroidSchedulers.mainThread()).
                    doFinally(() -> loadFragments()).subscribe());
        } else {
            loadFragments();
        }

            // Runs independently of the card load: whenever the unpaid-status stream terminates,
            // the snackbar is shown on the main thread.
            disposables.add(
            offersService.observeUnpaidStatus().
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    doFinally(() -> {
                        loadServiceData();
                    }).subscribe());

    }

    /**
     * Request Result Callback.
     *
     * @param requestCode - the request
     * @param resultCode- the result
     * @param data- the data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the login round trip is handled here; other request codes go to the base class.
        if (requestCode == 3) {

            // If the user came back without a session, nothing further opens.
            if (isSessionConnected()) {

                // Active or subscribed users skip the terms: with a saved offer they go to its
                // details (the tablet screen or the pager), otherwise to the offer list.
                if (saver.isPassWinActive() || saver.isSubscribed()) {
                    if (offerId != null) {
                        Bundle params = new Bundle();
                        params.putLong("PARCELABLE", offerId);
                        params.putInt("REF_CLIENT_OR_NB_OFFRE", offerRef);

                        startActivityIfAllowed((isTablet() ?
                                OffresPassWinTabletActivity.class
                                : DetailsOffresPassWinPagerActivity.class), params, 2);
                    } else {
                        startActivityIfAllowed((isTablet() ?
                                OffresPassWinTabletActivity.class
                                : OffresPassWinMobileActivity.class), null, 2);
                    }

                } else {
                    // Same branch as in openOffer, for users who are not yet enrolled.
                    if (saver.hasCreditPass()) {
                        openCgu(offerId, offerRef);
                    } else {
                        showMastercardDialog();
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Resume l'activité.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Reapplies the header on every resume, not only on creation.
        setupHeader();

    }
}
