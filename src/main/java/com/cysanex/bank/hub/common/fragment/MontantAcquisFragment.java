/*
 * Shows the acquired amount and the contract details of one account in eight text views.
 * newInstance stores the account number in the arguments, and onCreate reads it back together with
 * operationType. onCreateView inflates the layout and binds the views, and onCreateLoader starts
 * an AccountBalanceLoader for that account. When loading ends, onLoadFinished keeps the result's
 * SoldeDTO in solde and fills every view through bindSolde, which needs the views bound first.
 */
package com.cysanex.bank.hub.common.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.SuperscriptSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.dto.SoldeDTO;
import com.cysanex.bank.common.dto.SoldesEtOpDTO;
import com.cysanex.bank.common.fragment.BaseFragment;
import com.cysanex.bank.common.helper.ProductHelper;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.cysanex.bank.hub.carteetcreditpass.common.loader.AccountBalanceLoader;

public class MontantAcquisFragment extends BaseFragment{

    //region Fields

    public CustomFontTextView montantAcquisView;

    public CustomFontTextView dateMontantAcquisView;

    public CustomFontTextView tauxMontantAcquisView;

    public CustomFontTextView montantValoriseView;

    public CustomFontTextView dateFinContratView;

    public CustomFontTextView dateOuvertureContratView;

    public CustomFontTextView montantVersementInitialView;

    public CustomFontTextView dureeContratView;

    /**
     * This stays null until onLoadFinished receives data. bindSolde dereferences it without a check.
     */
    public SoldeDTO solde;
    public String accountNumber;
    /**
     * Set only in onCreate from the arguments. onCreateLoader passes it to ProductType2.valueOf,
     * so it must match a constant name exactly or that call throws.
     */
    public String operationType;


    /**
     * Return new instance
     * @param accountNumber to pass to arguments
     * @return fragment
     */
    public static MontantAcquisFragment newInstance(String accountNumber) {

        MontantAcquisFragment fragment = new MontantAcquisFragment();
        Bundle args = new Bundle();
        args.putString("ACCOUNT_NUMBER", accountNumber);
        fragment.setArguments(args);
        return fragment;
    }

    //endregion

    //region Life Cycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.montant_acquis_fragment, container, false);
        // The view fields are assigned before super.onCreateView runs, and the inflated layout is returned
        // rather than whatever super.onCreateView returns.
        bindViews(root);
        super.onCreateView(inflater, container, savedInstanceState);
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        if (null != bundle) {
            this.accountNumber = bundle.getString("ACCOUNT_NUMBER");
            this.operationType = bundle.getString("", "");
        }
    }

    //endregion

    //region Methods

    public final void bindSolde() {

        // The acquired amount is shown with the part from the first comma to the end raised and
        // scaled to 75%. For "1234,56" the comma is at index 4, so ",56" (indices 4 to 7) is
        // superscripted. A string with no comma, or one starting with a comma, gets no superscript
        // because indexOf returns -1 or 0.
        SpannableStringBuilder spannable = new SpannableStringBuilder(solde.getMontant_acquis());
        int indexOfComma = solde.getMontant_acquis().indexOf(',');
        if(indexOfComma > 0) {
            spannable.setSpan(new SuperscriptSpan(), indexOfComma, solde.getMontant_acquis().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new RelativeSizeSpan(0.75f), indexOfComma, solde.getMontant_acquis().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Bold covers the whole string, so the raised decimals are bold too.
        spannable.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, spannable.length(), 0);
        montantAcquisView.setText(spannable);
        // The remaining lines join DTO text with localized strings: the date gets the au string
        // and a space in front, and the two amounts get a space and the euro string after them.
        dateMontantAcquisView.setText(requireContext().getString(R.string.au) + " " + solde.getMontant_acquis_au());
        tauxMontantAcquisView.setText(requireContext().getString(R.string.s_et_o_au_taux_de_, solde.getMontant_acquis_au_taux_de()) + " " + requireContext().getString(R.string.pourcentage));
        montantValoriseView.setText(solde.getMontant_valorise_au_terme_du_contrat() + " " + requireContext().getString(R.string.euro));
        dateFinContratView.setText(solde.getDate_de_fin_du_contrat());
        dateOuvertureContratView.setText(solde.getDate_d_ouverture_du_contrat());
        montantVersementInitialView.setText(solde.getMontant_du_versement_initial() + " " + requireContext().getString(R.string.euro));
        // The duration is formatted into s_et_o_avec_rendement_annuel, followed by a space and the
        // same rate as the rate view. The percentage string comes directly after the rate with no
        // space, unlike the rate view above.
        dureeContratView.setText(
                new StringBuilder()
                    .append(
                            requireContext().getString(R.string.s_et_o_avec_rendement_annuel, solde.getDuree_du_contrat())
                    )
                    .append(" ")
                    .append(solde.getMontant_acquis_au_taux_de())
                    .append(requireContext().getString(R.string.pourcentage))
        );
     }


    /**
     * Called from onCreateView with the inflated layout; it must run before bindSolde, which
     * writes to all eight fields.
     */
    public final void bindViews(View root) {

        montantAcquisView = (CustomFontTextView) root.findViewById(R.id.montant_acquis_montant);
        dateMontantAcquisView = (CustomFontTextView) root.findViewById(R.id.date_montant_acquis);
        tauxMontantAcquisView = (CustomFontTextView) root.findViewById(R.id.date_montant_acquis_taux);
        montantValoriseView = (CustomFontTextView) root.findViewById(R.id.montant_valorise_au_terme_du_contrat_montant);
        dateFinContratView = (CustomFontTextView) root.findViewById(R.id.date_fin_contrat_date);
        dateOuvertureContratView = (CustomFontTextView) root.findViewById(R.id.date_ouverture_du_contrat_date);
        montantVersementInitialView = (CustomFontTextView) root.findViewById(R.id.montant_du_versement_initial_montant);
        dureeContratView = (CustomFontTextView) root.findViewById(R.id.duree_du_contrat_duree);
    }

    //endregion

    //region Loaders

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {

        // A null argument bundle is replaced so that the account number can be added under the
        // same key newInstance uses.
        if(args == null) {
            args = new Bundle();
        }
        args.putString("ACCOUNT_NUMBER", accountNumber);
        return new AccountBalanceLoader(activity, ProductHelper.ProductType2.valueOf(operationType), args);
    }

    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, AbstractDTO data) {
        // A Handler built with no arguments binds to the calling thread's Looper, so the runnable
        // runs later on that thread. It reads data directly, which Java allows because the
        // parameter is effectively final.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null result skips binding and leaves solde and the views as they were, but
                // showLoading still runs.
                if (data != null) {
                    SoldesEtOpDTO soldesOp = (SoldesEtOpDTO) data;
                    solde = soldesOp.getSoldeDTO();
                    bindSolde();
                }
                showLoading();
            }
        });
    }

    /**
     * Nothing is released on reset, so solde keeps the last loaded value.
     */
    @Override
    public void onLoaderReset(Loader<AbstractDTO> loader) {

    }
    //endregion
}
