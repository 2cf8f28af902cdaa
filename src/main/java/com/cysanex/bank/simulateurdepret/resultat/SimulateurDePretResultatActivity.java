/*
 * Hosts the loan simulation result screen. onCreate reads the result DTO from the launching intent
 * and keeps it for the result fragment, which fetches it through getResultDto. Each onResume
 * refreshes the header, sends an analytics step event and swaps in the ad fragment. The call-back
 * dialog stores the typed number in phoneNumber and, for numbers starting with 0, starts
 * ResultatActionLoader through reloadResult; the loader reads phoneNumber when it is created.
 * loadingView is bound in onCreate, so showLoading and hideLoading do nothing before that.
 */
package com.cysanex.bank.simulateurdepret.resultat;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipStepEvent;
import com.cysanex.bank.business.models.ext.MaybeExtKt;
import com.cysanex.bank.business.repositories.PubAppRepository;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.interfaces.LoadListener;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.common.view.NumberInputDialog;
import com.cysanex.bank.contactaide.informations.MentionsLegalesActivity;
import com.cysanex.bank.simulateurdepret.critere.data.SimulationDePretResultDTO;
import com.cysanex.bank.simulateurdepret.critere.fragment.PubImageFragment;
import com.cysanex.bank.simulateurdepret.resultat.data.ResultatActionLoader;

import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;

/**
 * Apart from onCreateLoader, the loader and LoadListener callbacks are no-ops, so the outcome of
 * the call-back request is not shown by this class.
 */
public class SimulateurDePretResultatActivity extends BaseActivity implements LoadListener, LoaderManager.LoaderCallbacks<Object> {

    /**
     * Loader identifier. This is used to identify resultat loader for remote call
     */
    public final int loaderId = SequenceGenerator.getInstance().nextId();

    /**
     * The {@link PubAppRepository} containing all ads from server
     */
    public Lazy<ApplicationModeManager> scopeLazy;
    /**
     * Resolved during construction, before onCreate. The same expression stores the injected
     * ApplicationModeManager in scopeLazy and fetches PubAppRepository from that manager's current
     * scope.
     */
    public PubAppRepository pubRepository = (PubAppRepository) (scopeLazy = KoinJavaComponent.inject(ApplicationModeManager.class))
            .getValue().getCurrentScope().get(PubAppRepository.class);

    public View loadingView;

    public SimulationDePretResultDTO resultDto;

    public String phoneNumber;

    @NonNull
    @Override
    public Loader<Object> onCreateLoader(int id, @Nullable Bundle args) {
        // Called by initLoader the first time and again by each restartLoader, so every request
        // reads phoneNumber as set by the latest dialog confirm.
        return new ResultatActionLoader(SimulateurDePretResultatActivity.this, phoneNumber);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Object> loader, Object data) {
        // Nothing to do here
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Object> loader) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.simulateur_de_pret_resultat_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set header level
        setHeaderLevel(HeaderLevel.OTHERLEVEL_NOTCONNECTED, 0, 0);
        // Bind views
        HeaderView header = getHeader();
        refreshHeader2();
        // Set header
        if (header != null) {
            header.setTitleText(getResources().getString(R.string.simulateur_de_pret_resultat_title_header));
            header.setTitleVisible(true);
        }
        loadingView = findViewById(R.id.loading_layout);

        // getParcelableExtra yields null when the intent has no PARCELABLE extra; the fragment
        // then receives null from getResultDto and leaves its fields as inflated.
        resultDto = getIntent().getParcelableExtra("PARCELABLE");
        getIntent().getStringExtra("CODE_PROJECT");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated here so the deco indicator follows a session change made while this screen was
        // in the background.
        refreshHeader2();

        AirshipAnalytics.Companion.trackCode(AirshipStepEvent.VERS_SIMUL_RESULT.getEventName(), AirshipStepEvent.VERS_SIMUL_RESULT.getEventValue());
        // Runs on each resume, so the ad container gets a fresh PubImageFragment every time the
        // screen comes back.
        loadPubFragment();
    }

    @Override
    public void refreshSessionData() {
        CustomFontTextView linkText = (CustomFontTextView) findViewById(R.id.button_cond_offre);
        if (linkText != null) {
            linkText.setOnClickListener(vue -> {
                // Go to mention legale activity
                startActivityIfAllowed(MentionsLegalesActivity.class, null, 2);
            });
        }

        // Phones show the legal conditions from a bundled HTML asset in a WebView, read as UTF-8;
        // tablets only look up a text view.
        if (!this.isTablet()) {
            WebView webView = (WebView) this.findViewById(R.id.simulateur_resultat_conditions_legales);
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.loadUrl("file:///android_asset/conditions_legales.html");
        } else {
            CustomFontTextView cgvtxtview = (CustomFontTextView) this.findViewById(R.id.simulateur_resultat_conditions_legales_textview);

        }
    }

    @Override
    public void onCancel() {
        // Nothing to do here
    }

    /**
     * Call dialog for contact
     *
     * @param type type of dialog
     * @param data payload
     */
    @Override
    public void showDialog(DialogType type, String data) {
        super.showDialog(type, data);

        final NumberInputDialog dialog = new NumberInputDialog(this, true);
        dialog.setTitleText(
                getResources().getString(R.string.simulateur_de_pret_resultat_un_conseiller_vous_rappelle));
        dialog.setMessageText(
                getResources().getString(R.string.simulateur_de_pret_resultat_un_conseiller_vous_rappelle_body));
        dialog.addButton(this, getResources().getString(R.string.simulateur_de_pret_resultat_un_conseiller_vous_rappelle_envoyer), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumber = dialog.getNumber();
                // Only a number beginning with 0 starts the request; any other input, including
                // one beginning with +, just closes the dialog.
                if (phoneNumber.startsWith("0")) {
                    reloadResult();
                }
                dialog.dismiss();
            }
        });
        dialog.disableConfirm();
        dialog.show();
    }

    public final void loadPubFragment() {
        // Replace the pub container with the pub fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (findViewById(R.id.simulateur_de_pret_resultat_pub_fragment) != null) {
            // The container is replaced only when the current layout has it; commit runs either
            // way, with an empty transaction otherwise. The null second argument leaves the
            // fragment's NAME argument unset.
            transaction.replace(R.id.simulateur_de_pret_resultat_pub_fragment, PubImageFragment.newInstance(MaybeExtKt.blockingGetUnwrap(pubRepository.getPubAppLocation(37)), null));
        }
        transaction.commit();
    }

    @Override
    public void onSuccess() {
        // Nothing to do here
    }

    @Override
    public void onError() {
        // Nothing to do here
    }

    /**
     * Resultat to be shown.
     * This is used for communication with resultat fragment
     * @return Resultat to be shown
     */
    public SimulationDePretResultDTO getResultDto() {
        return resultDto;
    }

    /**
     * Start or restart the callback request loader
     */
    public final void reloadResult() {
        // Restart the loader if one is already registered
        if (LoaderManager.getInstance(this).getLoader(loaderId) == null) {
            // initLoader creates the loader the first time. Later calls use restartLoader, so a
            // new ResultatActionLoader is built with the current phoneNumber instead of reusing
            // the previous one.
            LoaderManager.getInstance(this).initLoader(loaderId, null, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
        }
    }

    /**
     * Refresh header
     */
    public final void refreshHeader2() {
        HeaderView header = getHeader();
        if (header != null) {
            // The deco indicator shows only while sessionManager reports a connected session.
            header.setDecoShown(sessionManager.isConnected());
        }
    }

    /**
     * The overlay is made clickable while visible so it consumes touches that land on it;
     * hideLoading clears both.
     */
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
}
