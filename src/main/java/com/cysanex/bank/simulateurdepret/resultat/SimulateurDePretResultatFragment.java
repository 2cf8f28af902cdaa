/*
 * Shows one loan simulation result inside SimulateurDePretResultatActivity and handles its three
 * actions. onCreateView inflates the layout and keeps the host twice, as Activity and as
 * SimulateurDePretResultatActivity. onActivityCreated then binds the views, fills them from the
 * host's getResultDto, and starts ResultatLoader behind the host's loading overlay. The loader
 * result fills six contact fields and wantRappel, which choose both the call button's label and
 * what a click on it does. The modify link finishes the host; the mail link builds an HTML summary
 * of the same DTO and opens a send chooser.
 */
package com.cysanex.bank.simulateurdepret.resultat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.cysanex.bank.CarrefourBankApplication;
import com.cysanex.bank.R;
import com.cysanex.bank.common.activity.BaseActivity;
import com.cysanex.bank.common.utils.DateUtils;
import com.cysanex.bank.common.utils.SequenceGenerator;
import com.cysanex.bank.common.view.CustomButton;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.simulateurdepret.critere.data.SimulationDePretResultDTO;
import com.cysanex.bank.simulateurdepret.resultat.data.ResultatLoader;
import com.cysanex.bank.simulateurdepret.resultat.data.SimulateurResultat;

import java.util.Date;

/**
 * Works only inside SimulateurDePretResultatActivity: the casts in onCreateView, bindViews and
 * onClick throw ClassCastException in any other host.
 */
public class SimulateurDePretResultatFragment extends Fragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<SimulateurResultat> {

    /**
     * Loader identifier. This is used to identify resultat loader for remote call
     */
    public final int loaderId = SequenceGenerator.getInstance().nextId();

    /**
     * View of the fragnent
     */
    public View rootView;

    /**
     * Simulated amount
     */
    public CustomFontTextView amountText;

    /**
     * Simulated monthly amount
     */
    public CustomFontTextView monthlyText;

    /**
     * Simulated duration
     */
    public CustomFontTextView durationText;

    /**
     * Title of the altopass
     */
    public CustomFontTextView titleText;

    /**
     * Insurance monthly amount
     */
    public CustomFontTextView insuranceText;

    /**
     * TEG of the altopass
     */
    public CustomFontTextView taegText;

    /**
     * Deb rate of the altopass
     */
    public CustomFontTextView debitRateText;

    /**
     * File fees
     */
    public CustomFontTextView fileFeesText;

    /**
     * Total amount due for the altopass
     */
    public CustomFontTextView totalAmountText;

    /**
     * Total cost of the altopass
     */
    public CustomFontTextView totalCostText;

    /**
     * Activity that contains fragment
     */
    public SimulateurDePretResultatActivity resultActivity;

    /**
     * Activity that contains fragment
     */
    public Activity hostActivity;

    /**
     * Resultat to dislpay
     */
    public SimulationDePretResultDTO resultDto;

    /**
     * Contact details copied from the loader result and passed unchanged, in this order, to
     * openRdvPhone when the call button is clicked without wantRappel. They stay null until a
     * non-null result arrives.
     */
    public String contactCode;
    public String contactPhone;
    public String contactReason;
    public String contactDate;
    public String contactSlot;
    public String contactChannel;
    public CustomButton callButton;
    /**
     * Stays false until a loaded result reports availability. When true, call-button clicks go to
     * the host's number dialog; when false, they go to openRdvPhone.
     */
    public boolean wantRappel = false;

    @Override
    public Loader<SimulateurResultat> onCreateLoader(int id, Bundle args) {
        // Takes nothing from the bundle or the DTO; the loader is built from the host activity
        // alone.
        return new ResultatLoader(getActivity());
    }

    @Override
    public void onLoaderReset(Loader<SimulateurResultat> loader) {
        // On reset the button goes back to its demande rappel label and the overlay is hidden, but
        // wantRappel and the contact fields keep their last values.
        updateBtn(false);
        resultActivity.hideLoading();
    }

    /**
     * Load the resultat data
     */
    public final void loadResult() {
        // The overlay shown here is hidden again by onLoadFinished or onLoaderReset.
        resultActivity.showLoading();

        // Restart the loader if one is already registered
        if (LoaderManager.getInstance(this).getLoader(loaderId) == null) {
            // The id comes from SequenceGenerator once per fragment instance. initLoader creates
            // the loader once; later calls restart it, so each call queries again.
            LoaderManager.getInstance(this).initLoader(loaderId, null, this);
        } else {
            LoaderManager.getInstance(this).restartLoader(loaderId, null, this);
        }
    }

    /**
     * Null leaves every field as the layout inflated it and skips the host's onBackgroundHook. The
     * amount gets a space and the txt_euro string appended, so 5000 shows as 5000 followed by the
     * euro text. The title goes through the simul_pret_resultat_title format string, and every
     * other value is set as the DTO returns it.
     */
    public void bindResult(SimulationDePretResultDTO resultDto) {
        if (resultDto != null) {
            titleText.setText(String.format(getResources().getString(R.string.simul_pret_resultat_title), resultDto.getTitre()));
            amountText.setText(resultDto.getMontant() + " " + getResources().getString(R.string.txt_euro));
            monthlyText.setText(resultDto.getMensualite());
            durationText.setText(resultDto.getDuree());
            taegText.setText(resultDto.getTeg());
            debitRateText.setText(resultDto.getTaux());
            fileFeesText.setText(resultDto.getFraisdos());
            totalAmountText.setText(resultDto.getMontantTotalDu());
            totalCostText.setText(resultDto.getCoutAvecAssurance());
            insuranceText.setText(resultDto.getMensualiteAssurance());
            // Requires the host to be a BaseActivity; called only after all ten views are filled.
            BaseActivity baseActivity = (BaseActivity) getActivity();
            baseActivity.onBackgroundHook();
        }
    }

    /**
     * Bind the views of this fragment
     */
    public final void bindViews() {
        // rootView is set by onCreateView, which runs before onActivityCreated calls this method.
        titleText = (CustomFontTextView) rootView.findViewById(R.id.simulateur_de_pret_resultat_titre);
        amountText = (CustomFontTextView) rootView.findViewById(R.id.simulateur_de_pret_resultat_montant_contenu);
        monthlyText = (CustomFontTextView) rootView.findViewById(R.id.simulateur_de_pret_resultat_mensualite_contenu);
        durationText = (CustomFontTextView) rootView.findViewById(R.id.simulateur_de_pret_resultat_duree_du_projet_contenu);
        taegText = (CustomFontTextView) rootView.findViewById(R.id.simulateur_de_pret_resultat_taeg_contenu);
        debitRateText = (CustomFontTextView) rootView.findViewById(R.id.simulateur_de_pret_resultat_taux_debiteur_contenu);
        fileFeesText = (CustomFontTextView) rootView.findViewById(R.id.simulateur_de_pret_resultat_frais_de_dossier_contenu);
        totalAmountText = (CustomFontTextView) rootView.findViewById(R.id.simulateur_de_pret_resultat_montant_total_du_contenu);
        totalCostText = (CustomFontTextView) rootView.findViewById(R.id.simulateur_de_pret_resultat_cout_total_du_credit_contenu);
        insuranceText = (CustomFontTextView) rootView.findViewById(R.id.simulateur_de_pret_resultat_cout_assurance_facultative);
        callButton = (CustomButton) rootView.findViewById(R.id.simulateur_de_pret_etre_rappele_gratos_Button);
        // Call button is hidden in demo mode
        if(callButton!=null && CarrefourBankApplication.Companion.getInstance().isApplicationMode()){
            callButton.setVisibility(View.GONE);
        }
        CustomFontTextView modify = (CustomFontTextView) rootView.findViewById(R.id.simulateur_de_pret_resultat_modifier_simulation);
        CustomFontTextView mail = (CustomFontTextView) rootView.findViewById(R.id.simulateur_de_pret_resultat_envoyer_par_mail);
        // The fragment itself is the listener for all three clickable views; onClick tells them
        // apart by id.
        callButton.setOnClickListener(this);
        modify.setOnClickListener(this);
        mail.setOnClickListener(this);

        // Bind resultat
        resultDto = ((SimulateurDePretResultatActivity) getActivity()).getResultDto();
        // This runs from onActivityCreated before loadResult(), so the fields are shown before any loader result
        // arrives.
        bindResult(resultDto);
    }

    @Override
    public void onLoadFinished(Loader<SimulateurResultat> loader, SimulateurResultat data) {
        // The overlay is hidden whether or not data arrived.
        resultActivity.hideLoading();
        // Refresh UI
        if (data != null) {
            // A non-null result sets the contact fields, wantRappel and the button label from the
            // same availability flag. A null result resets wantRappel to false and shows the
            // demande rappel label, keeping any earlier contact fields.
            contactCode = data.getLastName();
            contactPhone = data.getFirstName();
            contactReason = data.getEmail();
            contactDate = data.getPhone();
            contactSlot = data.getRefClient();
            contactChannel = data.getTitle();
            wantRappel = data.getAvailable();
            updateBtn(data.getAvailable());
        } else {
            wantRappel = false;
            updateBtn(false);
        }
    }

    public final void updateBtn(Boolean show) {
        // true shows the etre rappele gratos text and false the demande rappel text. Only the
        // label changes here; the click behaviour is decided by wantRappel.
        if (show) {
            callButton.setText(getResources().getString(R.string.simulateur_de_pret_resultat_etre_rappele_gratos));
        } else {
            callButton.setText(getResources().getString(R.string.simulateur_de_pret_resultat_demande_rappel));
        }
    }
    /**
     * Send a mail with the simulation result
     */
    public final void sendResultByEmail() {
        // Create text of the mail
        Date now = new Date();
        // Today's date in the longYearFrDateFormat pattern fills the placeholder of the subject
        // format string.
        String date = DateUtils.formatDate(DateUtils.getInstance(getActivity()).longYearFrDateFormat, now);
        String subject = String.format(getResources().getString(R.string.simulateur_envoyer_par_mail_oject), date);
        // The body is assembled as HTML markup, and each br tag becomes a line break after
        // Html.fromHtml, so pairs and triples separate paragraphs and sections. resultDto must be
        // non-null here, since its getters are called directly.
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append(getResources().getString(R.string.simulateur_envoyer_par_mail_bonjour));
        text.append("<br/><br/>");
        text.append(getResources().getString(R.string.simulateur_envoyer_par_mail_vous_avez_effectue));
        text.append("<br/><br/>");
        text.append(getResources().getString(R.string.simulateur_envoyer_par_mail_vous_avez_effectue2));
        text.append("<br/><br/><br/>");
        text.append(getResources().getString(R.string.simulateur_envoyer_par_mail_rappel_de_votre_simulation));
        text.append("<br/><br/>");
        // Each value line fills one format string with a single DTO getter; unlike bindResult, the
        // amount gets no euro suffix added here.
        text.append(String.format(getResources().getString(R.string.simulateur_envoyer_par_mail_projet), resultDto.getTitre()));
        text.append("<br/>");
        text.append(String.format(getResources().getString(R.string.simulateur_envoyer_par_mail_montant), resultDto.getMontant()));
        text.append("<br/>");
        text.append(String.format(getResources().getString(R.string.simulateur_envoyer_par_mail_duree), resultDto.getDuree()));
        text.append("<br/>");
        text.append(String.format(getResources().getString(R.string.simulateur_envoyer_par_mail_mensualite), resultDto.getMensualite()));
        text.append("<br/>");
        // The loan-duration line is filled from getDuree, the same value as the project-duration
        // line above.
        text.append(String.format(getResources().getString(R.string.simulateur_envoyer_par_mail_duree_du_pret), resultDto.getDuree()));
        text.append("<br/>");
        text.append(String.format(getResources().getString(R.string.simulateur_envoyer_par_mail_taeg), resultDto.getTeg()));
        text.append("<br/>");
        text.append(String.format(getResources().getString(R.string.simulateur_envoyer_par_mail_taux_debiteur), resultDto.getTaux()));
        text.append("<br/>");
        text.append(String.format(getResources().getString(R.string.simulateur_envoyer_par_mail_montant_total_du), resultDto.getMontantTotalDu()));
        text.append("<br/>");
        text.append(String.format(getResources().getString(R.string.simulateur_envoyer_par_mail_cout_total_du_credit), resultDto.getCoutAvecAssurance()));
        text.append("<br/>");
        text.append(String.format(getResources().getString(R.string.simulateur_envoyer_par_mail_frais_de_dossier), resultDto.getFraisdos()));
        text.append("<br/>");
        text.append(String.format(getResources().getString(R.string.simulateur_envoyer_par_mail_cout_mensuel_assurance_facultative), resultDto.getMensualiteAssurance()));
        text.append("<br/>");

        // The closing text blocks come from string resources only and hold no simulation values.
        text.append(getResources().getString(R.string.simulateur_envoyer_par_mail_hors_assurance));
        text.append("<br/><br/><br/>");

        text.append(getResources().getString(R.string.simulateur_envoyer_par_mail_comment_souscrire));
        text.append("<br/><br/>");
        text.append(getResources().getString(R.string.simulateur_envoyer_par_mail_comment_souscrire2));
        text.append("<br/>");
        text.append(getResources().getString(R.string.simulateur_envoyer_par_mail_comment_souscrire3));
        text.append("<br/><br/>");

        text.append(getResources().getString(R.string.simulateur_envoyer_par_mail_comment_souscrire4));
        text.append("<br/>");
        text.append(getResources().getString(R.string.simulateur_envoyer_par_mail_comment_souscrire5));
        text.append("<br/><br/>");

        text.append(getResources().getString(R.string.simulateur_envoyer_par_mail_comment_souscrire6));
        text.append("<br/>");
        text.append(getResources().getString(R.string.simulateur_envoyer_par_mail_comment_souscrire7));
        text.append("<br/><br/>");

        text.append(getResources().getString(R.string.simulateur_envoyer_par_mail_comment_souscrire8));
        text.append("<br/><br/>");

        text.append(getResources().getString(R.string.simulateur_envoyer_par_mail_comment_souscrire9));
        text.append("<br/>");
        text.append(getResources().getString(R.string.simulateur_envoyer_par_mail_comment_souscrire10));
        text.append("<br/><br/><br/>");

        text.append(getResources().getString(R.string.simulateur_envoyer_par_mail_hors_conditions));
        text.append("<br/><br/><br/>");

        text.append(getResources().getString(R.string.simulateur_envoyer_par_mail_hors_conditions2));
        text.append("<br/><br/>");

        text.append(getResources().getString(R.string.simulateur_envoyer_par_mail_hors_conditions3));
        text.append("<br/><br/>");

        text.append(getResources().getString(R.string.simulateur_envoyer_par_mail_hors_conditions4));
        text.append("<br/><br/><br/>");

        text.append(getResources().getString(R.string.simulateur_envoyer_par_mail_hors_conditions5));

        // Start email intent activity
        Intent selectorIntent = new Intent(Intent.ACTION_SEND);
        // Declared as text/html, with the converted Spanned as EXTRA_TEXT. createChooser shows an
        // app picker titled Send mail... instead of using a default handler.
        selectorIntent.setType("text/html");
        selectorIntent.putExtra(Intent.EXTRA_SUBJECT, "" + subject);
        selectorIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(text.toString()));
        getActivity().startActivity(Intent.createChooser(selectorIntent, "Send mail..."));
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // bindViews runs first, so the DTO fields are on screen and callButton is bound before
        // loadResult can update its label.
        bindViews();

        // Load resultat
        loadResult();
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three bound views fall to default and do nothing.
        switch (v.getId()) {
            case R.id.simulateur_de_pret_resultat_modifier_simulation:
                // Modifier simulation should exit to criteria activity
                getActivity().finish();
                break;
            case R.id.simulateur_de_pret_resultat_envoyer_par_mail:
                sendResultByEmail();
                break;
            case R.id.simulateur_de_pret_etre_rappele_gratos_Button:
                // When wantRappel is true, the host's number dialog opens, and confirming a number
                // that starts with 0 starts the host's ResultatActionLoader. When false, the
                // stored contact fields go to openRdvPhone, and they are null if no result has
                // loaded.
                if (wantRappel) {
                    ((SimulateurDePretResultatActivity) getActivity()).showDialog(BaseActivity.DialogType.SIMULATEUR_DE_PRET_CALL, null);
                } else {
                    ((BaseActivity) hostActivity).openRdvPhone(contactCode, contactPhone, contactReason, contactDate, contactSlot, contactChannel);
                }
                break;
            default:
                // Nothing to do here
                break;
        }
    }

    /**
     * Inflated without attaching; the container adds the returned view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.simulateur_de_pret_resultat_fragment, container, false);
        // Both references point to the same activity: resultActivity serves the loading overlay
        // and hostActivity serves openRdvPhone.
        hostActivity = getActivity();
        resultActivity = (SimulateurDePretResultatActivity) hostActivity;
        return rootView;
    }
}
