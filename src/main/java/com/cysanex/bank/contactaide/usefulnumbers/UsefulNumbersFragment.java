/*
 * Shows a list of contact entries. Four taps fill in a display number and a dialed number from
 * string resources, then ask the host activity for call permission. The insurance entry instead
 * opens a web page through an ACTION_VIEW intent. onCreateView inflates rootView and then binds
 * the listeners, since bindClickListeners looks every view up in rootView. The host activity reads
 * both numbers through the getters once call permission is granted.
 */
package com.cysanex.bank.contactaide.usefulnumbers;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.fragment.BaseFragment;

public class UsefulNumbersFragment extends BaseFragment {

    public View rootView;

    private void onPaymentMobileClick(View view) {
        getResources().getString(R.string.paiement_mobile);
        // Both fields come from the same resource here, so the shown and dialed text are
        // identical, the same pair that onBankingProductsClick sets.
        phoneNumber = getResources().getString(R.string.tel_produits_bancaires);
        dialedNumber = getResources().getString(R.string.tel_produits_bancaires);
        activity.requestCallPermission();
    }

    private void onAdviceClick(View view) {
        getResources().getString(R.string.conseils_d_ordre_juridique);
        phoneNumber = getResources().getString(R.string.tel_pass_conseil);
        // Here the dialed form comes from a separate _number resource, distinct from the displayed
        // one.
        dialedNumber = getResources().getString(R.string.tel_pass_conseil_number);
        activity.requestCallPermission();
    }

    private void onMagazineClick(View view) {
        getResources().getString(R.string.abonnement_pass_magazines);
        phoneNumber = getResources().getString(R.string.tel_pass_magazines);
        dialedNumber = getResources().getString(R.string.tel_pass_magazines_number);
        activity.requestCallPermission();
    }

    private void onBankingProductsClick(View view) {
        getResources().getString(R.string.produits_bancaires);
        phoneNumber = getResources().getString(R.string.tel_produits_bancaires);
        dialedNumber = getResources().getString(R.string.tel_produits_bancaires);
        activity.requestCallPermission();
    }

    private void onInsuranceClick(View view) {
        openInsuranceContact();
    }

    public final void openInsuranceContact() {
        // Opens a fixed web page in whichever app handles ACTION_VIEW; no call permission or
        // number fields are involved.
        final Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://assurance.example/nous-contacter"));
        startActivity(i);
    }

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        // Returns a plain Loader bound to the fragment's context. requireContext throws if the
        // fragment is not attached.
        return new Loader<>(requireContext());
    }

    public String getDialedNumber() {
        return dialedNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public final void bindClickListeners() {
        // Two of the views are cast to Button, so the layout must declare those ids as Button
        // types. The other two are used as plain views.
        View call_carte_fab = rootView.findViewById(R.id.useful_numbers_call_layout1);
        Button call_assurance = (Button) rootView.findViewById(R.id.useful_numbers_call_assurance);
        View call_paiement_mobile = rootView.findViewById(R.id.useful_numbers_call_paiement_mobile);
        Button call_conseil = (Button) rootView.findViewById(R.id.useful_numbers_call_pass_conseil);
        Button call_abonnement_magazines = (Button) rootView.findViewById(R.id.useful_numbers_call_pass_magazines);

        // Cartes bancaires & gestion de comptes
        call_carte_fab.setOnClickListener(view -> onBankingProductsClick(view));

        // Assurance
        call_assurance.setOnClickListener(view -> onInsuranceClick(view));

        // Paiement mobile
        call_paiement_mobile.setOnClickListener(view -> onPaymentMobileClick(view));

        // Conseil
        call_conseil.setOnClickListener(view -> onAdviceClick(view));

        // Abonnements magazines
        call_abonnement_magazines.setOnClickListener(view -> onMagazineClick(view));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView must be assigned before bindClickListeners runs, because every lookup goes
        // through it.
        rootView = inflater.inflate(R.layout.useful_numbers_fragment, container, false);
        bindClickListeners();
        return rootView;
    }

    // XXX ATTENTION, ne surtout pas rendre statique !! Sinon le téléphone sera toujours celui du dernier fragment instancié
    // (soit depuis les urgences ...)

    public String dialedNumber;
    /**
     * Holds the number as shown to the user, while dialedNumber holds the form handed over for
     * dialing.
     */
    public String phoneNumber;

    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, AbstractDTO data) {
    }

    @Override
    public void onLoaderReset(Loader<AbstractDTO> loader) {
    }
}
