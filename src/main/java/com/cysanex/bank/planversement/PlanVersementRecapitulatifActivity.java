/*
 * Shows the recap screen for creating or changing a savings deposit plan, then submits it and
 * opens the confirmation screen. onCreate copies the plan values from the intent extras into
 * fields. refreshSessionData fills the recap views from those fields. onCreateLoader turns them
 * into a PlanVersementInputDto for PlanVersementSubmitLoader. onResult forwards the texts built
 * during the refresh to PlanVersementConfirmationActivity. The extras must be present before the
 * views are refreshed, because existingInstallment is unboxed there and in onResume.
 */
package com.cysanex.bank.planversement;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.behaviors.airship.AirshipAnalytics;
import com.cysanex.bank.behaviors.airship.AirshipStepEvent;
import com.cysanex.bank.business.laravel.models.PlanVersementInputDto;
import com.cysanex.bank.business.repositories.SavingRepository;
import com.cysanex.bank.common.di.applicationmode.scope.ApplicationModeManager;
import com.cysanex.bank.common.ext.StringExtensionsKt;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.interfaces.ResultConsumer;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.hub.carteetcreditpass.common.data.CreditPassOperationDTO;
import com.cysanex.bank.hub.common.CreditPassRecapActivity;
import com.cysanex.bank.hub.common.loader.PlanVersementSubmitLoader;

import kotlin.Lazy;

public class PlanVersementRecapitulatifActivity extends CreditPassRecapActivity implements View.OnClickListener, ResultConsumer {
    /**
     * Boxed flag: it is null until onCreate reads the extras, and getBoolean then sets false when
     * the key is absent.
     */
    public Boolean existingInstallment;
    public int month, year, day, periodicity;
    public String montantText, beneficiaryAccount, lastTransaction, transactionDate, montant;
    public final Lazy<ApplicationModeManager> scopeProvider = org.koin.java.KoinJavaComponent.inject(ApplicationModeManager.class);
    /**
     * Resolved from the current application-mode scope when the activity is instantiated, so that
     * scope must already exist at that point.
     */
    public final SavingRepository planVersementRepository = (SavingRepository) scopeProvider.getValue().getCurrentScope().get(SavingRepository.class);


    /**
     * Methode controleur
     *
     * @param id     id de la requete
     * @param bundle information transmis à la requete
     * @return loader de soumission de la creation ou modification du plan de versement
     */
    @Override
    public Loader<CreditPassOperationDTO> onCreateLoader(int id, Bundle bundle) {
          // rawAmount is rewritten in place with dots before parsing, so any later reader of
          // rawAmount sees the dot form. The entry screen sends it formatted ("1 250,50"): the
          // grouping spaces are dropped and the cents cut, as the DTO takes whole euros. Text that
          // is not a number falls back to the default 0.
          int amount= StringExtensionsKt.parseIntOrDefault(StringExtensionsKt.removeWhitespace(this.rawAmount = this.rawAmount.replace(",", ".")), 0);
          // periodicity is a zero-based step, sent as a two-digit count: 0 becomes "01" and 9
          // becomes "10". month is a zero-based index, so index 0 is sent as 1. A missing last
          // transaction is sent as "0", and a non-numeric transaction date as 0.
          return new PlanVersementSubmitLoader(
                     this,
                     new PlanVersementInputDto(
                             beneficiaryAccount,
                             amount,
                             existingInstallment != null && existingInstallment,
                             (periodicity+1 > 9) ? (periodicity + 1) + "" : "0" + (periodicity + 1), day, month + 1, year,
                             lastTransaction==null?"0":lastTransaction,
                             StringExtensionsKt.toIntOrDefault(transactionDate, 0))
             );
      }


    @Override
    public String getAmountLabel() {
        return getString(R.string.vcp_montant);
    }

    /**
     * Methode d'ajout du titre de la page
     */
    @Override
    public void setHeaderTitle() {
        header3.setTitleText(getResources().getString(R.string.versement_epargne_title));
    }

    /**
     * Methode pour l'ajout du numero de compte en fonction du type de produit
     *
     * @return String numero de compte
     */
    public String getAccountLabel() {
        // Only six product types get a labelled account number. Any other type shows the bare
        // beneficiary account.
        switch (accountType) {
            case CAV:
                return getString(R.string.txt_carrefour_avenir_numero, beneficiaryAccount);
            case CER:
                return getString(R.string.txt_epargne_pass_numero, beneficiaryAccount);
            case DSK:
                return getString(R.string.txt_carrefour_perspective_dsk_numero, beneficiaryAccount);
            case ELC:
                return getString(R.string.txt_epargne_libre_carrefour_numero, beneficiaryAccount);
            case CSL:
                return getString(R.string.livret_carrefour_CSL_banque_numero, beneficiaryAccount);
            case CHO:
                return getString(R.string.txt_carrefour_horizons_numero, beneficiaryAccount);
            default:
                return beneficiaryAccount;
        }
    }

    /**
     * Methode d'ajout du montant du plan à partir du rawAmount (remplacement de . en ,),
     * recuperation de la periode et ajout du texte, libelles de la page en fonction de si une modification ou création (existingInstallment)
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void refreshSessionData() {
        // Set before the parent refresh runs, so the parent already holds this activity as its
        // listener.
        super.listener = this;
        super.refreshSessionData();

        // The null checks let a layout without these views go through. The single amount line is
        // swapped for the plan zone.
        if (amountText != null) {
            amountText.setVisibility(View.GONE);
        }
        if (zonePlanVersement != null) {
            zonePlanVersement.setVisibility(View.VISIBLE);
        }

        // Turns the dot form back into a comma for display, e.g. "12.5" becomes "12,5". onResult
        // later forwards montant, so this refresh must run before a result arrives.
        this.montant = rawAmount.replace(".", ",");
        // Periodicity 0 gives the every-month wording. Otherwise the interval is periodicity+1, so
        // 2 reads as every 3 months, with the debit day in both cases.
        if (periodicity + 1 <= 1) {
             montantText = getString(R.string.pdv_step_1_planactuel_tous_mois, montant, day + "");
        } else {
            montantText = getString(R.string.pdv_step_1_planactuel_tous_x_mois, montant, (periodicity + 1) + "", day + "");
        }

        tvCurrentPlan.setText(montantText);


        // The same flag picks the creation or modification texts and title. It also chooses which
        // analytics step onResume sends.
        if (existingInstallment) {
            confirmRequestText.setText(getString(R.string.confirm_plan_versement_modification));
            conditionsText.setText(getResources().getString(R.string.confirm_plan_versement_48h_modification));
        } else {
            confirmRequestText.setText(getString(R.string.confirm_plan_versement_creation));
            conditionsText.setText(getResources().getString(R.string.confirm_plan_versement_48h_creation));
        }

        header3.setTitleText(getString(existingInstallment ? R.string.pdv_step_1_title_modification : R.string.pdv_step_1_title_creation));


        accountText.setText(getString(R.string.compte_a_prélever) + " " + accountAndDomiciliation.toUpperCase());
        //blocs intro compte beneficiaire

        findViewById(R.id.compte_bloc_retrait_d_epargne_beneficiaire).setVisibility(View.VISIBLE);
        CustomFontTextView textView = findViewById(R.id.retrait_compte_beneficiaire);
        textView.setText(getResources().getString(R.string.compte_beneficiaire));
        // With no product type the debtor line keeps its layout text. The label is null only when
        // the default branch returns a null account.
        if (null != accountType) {
            String label = getAccountLabel();
            if (null != label) {
                CustomFontTextView compte_debiteur = findViewById(R.id.retrait_compte_debiteur);
                compte_debiteur.setText(label);
            }
        }

        // month indexes the month-name array directly, and only the first letter of the chosen
        // name is capitalised.
        String[] months = getResources().getStringArray(R.array.array_months);
        String mois = months[month];
        mois = mois.substring(0, 1).toUpperCase() + mois.substring(1);
        tvEffetDate.setText(mois + " " + year);
        zoneDateEffet.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResult(CreditPassOperationDTO creditPassOperationDTO) {
        // The repository call is made before the confirmation bundle is built.
        planVersementRepository.cancelPlanVersement(beneficiaryAccount);
        Bundle bundle = new Bundle();
            bundle.putBoolean("EXISTING_INSTALLMENT", existingInstallment);
            bundle.putSerializable("ACCOUNT_PRODUCT_TYPE", accountType);
            bundle.putString("MONTANT", montant);
            String[] months = getResources().getStringArray(R.array.array_months);
            String mois = months[month];
            mois = mois.substring(0, 1).toUpperCase() + mois.substring(1);
            bundle.putString("DATE", mois + " " + year);
            bundle.putString("TEXT_MONTANT", montantText);
            // Unlike the recap text, PERIOD carries the raw zero-based periodicity.
            bundle.putString("PERIOD", String.valueOf(periodicity));
            bundle.putString("TEXT_ACCOUNT_BENEF", getAccountLabel());
            bundle.putString("SOURCE_ACCOUNT", accountAndDomiciliation.toUpperCase());

            // An event is sent only for product types that define one.
            AirshipStepEvent carteEvent = accountType.getAirshipEvent();
            if (carteEvent != null) {
                AirshipAnalytics.Companion.trackCode(carteEvent.getEventName(), carteEvent.getEventValue());
            }
            startActivityIfAllowed(PlanVersementConfirmationActivity.class, bundle, 2);
        }

    @Override
    public void onDataReady(String s) {

    }




    /**
     * Methode d'alimentation et recuperation des infos, flag de creation ou de modification, la date de modification
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without extras every field keeps its default, and the unboxing of existingInstallment
        // later fails.
        if (getIntent() != null && getIntent().getExtras() != null) {
            this.beneficiaryAccount = getIntent().getExtras().getString("ACCOUNT_BENEF", "");
            this.accountType = (ProductHelper.ProductType) getIntent().getExtras().getSerializable("ACCOUNT_PRODUCT_TYPE");
            this.rawAmount = getIntent().getExtras().getString("MONTANT");
            this.year = getIntent().getExtras().getInt("YEAR");
            this.month = getIntent().getExtras().getInt("MONTH");
            this.day = getIntent().getExtras().getInt("DAY");
            this.periodicity = getIntent().getExtras().getInt("PERIODICITY");
            this.lastTransaction = getIntent().getExtras().getString("LAST_TRANSACTION");
            this.existingInstallment = getIntent().getExtras().getBoolean("EXISTING_INSTALLMENT");
            this.transactionDate = getIntent().getExtras().getString("TRANSACTION_DATE");

            // A missing date becomes "0", which the DTO then parses as 0.
            if( this.transactionDate==null){
                this.transactionDate="0";
            }
        }

        // Called only after the extras are copied into fields, so it sees the plan values.
        this.onBackgroundHook();
    }


    /**
     * Methode pour envoi de donnees à airship en fonction du type
     */
    @Override
    public void onResume() {
        super.onResume();
        if (existingInstallment) {
            AirshipAnalytics.Companion.trackCode(AirshipStepEvent.VERS_PLAN_UPDATE_2.getEventName(), AirshipStepEvent.VERS_PLAN_UPDATE_2.getEventValue());
        } else {
            AirshipAnalytics.Companion.trackCode(AirshipStepEvent.VERS_PLAN_CREATION_2.getEventName(), AirshipStepEvent.VERS_PLAN_CREATION_2.getEventValue());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_plan_versement_recap;
    }

    @Override
    public void submitRequest() {

    }


    @Override
    public void onClick(View view) {

    }
}
