/*
 * Terms screen the user accepts before offers are enabled. The first checkbox gates the submit
 * button. Tapping the button shows the overlay and runs OffresLoader, with a forced reload,
 * through the LoaderManager. The result is handled in a posted message: the message "0" marks Pass
 * Win active in the saver and opens the activation screen with the offer extras forwarded. Any
 * other message hides the overlay and shows a generic error dialog.
 */
package com.cysanex.bank.passwin.offres;

import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipEvent;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.header.HeaderView;
import com.cysanex.bank.common.utils.DialogHelper;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.common.view.CustomButton;
import com.cysanex.bank.common.view.CustomFontTextView;

/**
 * Activity for displaying the CGU prior to the detail.
 * 
 */
public class PassWinCGUActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<AbstractDTO> {

    /** Identifiant du loader. */
    public final int loaderId = SequenceGenerator.getInstance().nextId();

    /** Les vues. */
    public View loadingLayout;

    /**
     * Handle the task result.
     * 
     * @param result
     *            dto
     */
    private void handleResult(AbstractDTO result) {
        // A null result is ignored and the overlay is left as it is.
        if (result != null) {
            handleResponse(result);
        }
    }

    /**
     * Create the loader for this task.
     * 
     * @param id
     *            - the loader id
     * @param args
     *            - the loader arguments
     * @return the loader
     */
    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        // Passes true as forceReload on every creation; the id and args are not used.
        return new OffresLoader(this, true);
    }

    /**
     * Initialisation des éléments graphiques.
     */
    public final void bindViews() {

        loadingLayout = findViewById(R.id.loading_layout_relative);

        // Gestion de la description liée à l'activation
        final CustomFontTextView intro = (CustomFontTextView) findViewById(R.id.offres_pass_win_cgu_intro);

        CustomButton btn = (CustomButton) findViewById(R.id.offres_pass_win_cgu_btn);

        final CheckBox cb1 = (CheckBox) findViewById(R.id.offres_pass_win_cgu_cb1);
        final CheckBox cb2 = (CheckBox) findViewById(R.id.offres_pass_win_cgu_cb2);
        LinearLayout ll1 = (LinearLayout) findViewById(R.id.offres_pass_win_cgu_ll1);
        LinearLayout ll2 = (LinearLayout) findViewById(R.id.offres_pass_win_cgu_ll2);

        // Tapping either row toggles its checkbox, so the whole row acts as the tap target.
        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cb1.setChecked(!cb1.isChecked());
            }
        });
        ll2.setOnClickListener(v -> cb2.setChecked(!cb2.isChecked()));


        // Lien hypertexte
        intro.setMovementMethod(LinkMovementMethod.getInstance());

        // Only the first checkbox drives the button; the second can be toggled but does not affect
        // it.
        cb1.setOnCheckedChangeListener((buttonView, isChecked) -> btn.setEnabled(isChecked));


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appel du web service
                loadData();
            }
        });
    }

    /**
     * Load the data.
     */
    public final void loadData() {

        showLoading();

        // initLoader on the first tap; later taps use restartLoader, because initLoader would
        // reuse the existing loader and its last result instead of running the request again.
        Loader<AbstractDTO> loader = LoaderManager.getInstance(this).getLoader(loaderId);

        if (loader == null) {
            LoaderManager.getInstance(this).initLoader(loaderId, null, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
        }
    }

    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, AbstractDTO result) {
        // Posts to the current thread's looper, so the response, which may start an activity or
        // show a dialog, is handled after onLoadFinished returns.
        new Handler().post(() -> handleResult(result));
    }

    /**
     * Setup the header.
     */
    public final void setupHeader() {
        final HeaderView header = getHeader();
        if (header != null) {
            header.setConfig(HeaderTitles.getConfig());
            header.setBackVisible(true);
            header.setMenuVisible(false);

        }
    }

    /**
     * Handle the web service response. Display next activity
     * or error dialog.
     * 
     * @param dto
     *            the webservice response.
     */
    public final void handleResponse(final AbstractDTO dto) {

        // Only the message "0" counts as success; any other value goes to the error branch.
        if (dto.getMessage().equalsIgnoreCase("0")) {
            // Recorded before navigating, so later screens see the user as active and skip the
            // terms, as BaseOffresPassWinActivity.onActivityResult does.
            saver.setPassWinActive(true);

            // Récupération de l'identifiant de la référence client
            if ((this.getIntent() != null) && (this.getIntent().getExtras() != null)) {
                // Bundle defaults apply for missing keys (0 for both), and the values are
                // forwarded under the same keys.
                long offerId = this.getIntent().getExtras().getLong("PARCELABLE");
                int offerRef = this.getIntent().getExtras().getInt("REF_CLIENT_OR_NB_OFFRE");
                Bundle bundle = new Bundle();
                bundle.putLong("PARCELABLE", offerId);
                bundle.putInt("REF_CLIENT_OR_NB_OFFRE", offerRef);
                startActivityIfAllowed(PassWinCGUActivationActivity.class, bundle, 2);
            } else {
                startActivityIfAllowed(PassWinCGUActivationActivity.class, null, 2);
            }
        } else {

            // Hides the overlay so the user can retry from the same screen.
            hideLoading();
            DialogHelper.showHtmlMessage(this, getResources().getString(R.string.ws_error_other));

        }
    }

    /**
     * Show the loading dialog.
     */
    public void showLoading() {
        // Null until bindViews runs in onCreate; making the overlay clickable lets it absorb
        // touches on the form beneath.
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingLayout.setClickable(true);
        }
    }

    /**
     * Hide the loading dialog.
     */
    public void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
            loadingLayout.setClickable(false);

        }
    }

    @Override
    public void onLoaderReset(Loader<AbstractDTO> loader) {
        // Clears the overlay when the loader's data is discarded, such as when the activity is
        // destroyed.
        hideLoading();
    }

    /**
     * Création de l'activité.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeaderLevel(HeaderLevel.FIRSTLEVEL_NOTCONNECTED, R.string.header_offres_pass_win_cgus, 0);
        setupHeader();
        if (showMenu) {
            getHeader().setBackVisible(false);
            getHeader().setMenuVisible(true);
        }
        // showLoading and hideLoading do nothing until loadingLayout is bound here.
        bindViews();
    }

    /**
     * Resume l'activité.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Tracked on every resume, including returns from other screens.
        AirshipAnalytics.Companion.trackEvent(AirshipEvent.WIN_PASS_ACTIVATION.getEventName());
    }

    @Override
    public void showDisconnectDialog() {
        super.showDisconnectDialog();
    }

    @Override
    public void refreshSessionData() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_offres_pass_win_cgu;
    }

}
