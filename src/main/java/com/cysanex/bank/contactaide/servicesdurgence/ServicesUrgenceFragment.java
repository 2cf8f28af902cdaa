/*
 * Lists emergency phone numbers plus two card-blocking shortcuts. onCreateView binds six number
 * views to this fragment's onClick, and two buttons to lambdas that start other screens through
 * the host activity's startActivityIfAllowed. A number click reads the text shown on the view,
 * strips its formatting into dialedNumber, and stores both forms in instance fields. It then asks
 * the host activity for call permission, and the activity reads the fields back through the
 * getters once permission is granted.
 */
package com.cysanex.bank.contactaide.servicesdurgence;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.loader.content.Loader;

import com.cysanex.bank.R;
import com.cysanex.bank.common.dto.AbstractDTO;
import com.cysanex.bank.common.fragment.BaseFragment;
import com.cysanex.bank.common.utils.PhoneUtils;
import com.cysanex.bank.common.view.CustomButton;
import com.cysanex.bank.common.view.PhoneNumberLayout;
import com.cysanex.bank.contactaide.obstruction.PhoneObstructionActivity;
import com.cysanex.bank.paymentcard.selection.CardSelectionActivity;

/**
 * Services d'urgence
 */
public class ServicesUrgenceFragment extends BaseFragment implements View.OnClickListener {

    public static ServicesUrgenceFragment newInstance() {
        return new ServicesUrgenceFragment();
    }

    private void onPhoneObstructionClick(View view) {
        activity.startActivityIfAllowed(PhoneObstructionActivity.class, null, 2);
    }

    private void onCardSelectionClick(View view) {
        activity.startActivityIfAllowed(CardSelectionActivity.class, null, 2);
    }
    // ===========================
    // Callbacks de View.OnClickListener
    // ==========================

    @Override
    public void onClick(View view) {
        handleAppels(view);
    }

    private void handleAppels(View view) {
        // Only the six number ids reach the extraction; any other id falls to the empty default,
        // and no permission is requested.
        switch (view.getId()) {
            case R.id.services_urgences_fragment_unblock_carte_pass_phone_number:
            case R.id.services_urgences_fragment_medical_assistance_phone_number1:
            case R.id.services_urgences_fragment_medical_assistance_phone_number2:
            case R.id.services_urgences_fragment_car_house_insurance_damage_declaration_phone_number:
            case R.id.services_urgences_fragment_pass_multi_protection_damage_declaration_phone_number:
            case R.id.services_urgences_fragment_health_care_refund_phone_number:
                // The first matching view type decides how the text is read. If none matches,
                // phoneNumber keeps its value from an earlier click, or null on the first one.
                if (view instanceof PhoneNumberLayout)
                    phoneNumber = ((PhoneNumberLayout) view).getNumberText();
                else if (view instanceof CustomButton)
                    phoneNumber = ((CustomButton) view).getText().toString();
                else if (view instanceof Button)
                    phoneNumber = ((Button) view).getText().toString();

                // The dialed form is derived from the displayed text, so the two fields always
                // come from the same click.
                dialedNumber = PhoneUtils.stripPhoneFormatting(phoneNumber);

                // Both fields must be set before this request, because the host reads them back in
                // onCallPermissionGranted.
                notifyNumberSelected();
                break;

            default:
        }
    }

    public final void notifyNumberSelected() {
        // The call itself is left to the host activity, which acts after the permission result.
        activity.requestCallPermission();
    }

    public String getDialedNumber() {
        return dialedNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    // ===========================
    // Overriden methods
    // ===========================

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.services_urgences_fragment, container, false);
        // The six number views share this fragment as their listener and are told apart by id in
        // handleAppels.
        v.findViewById(R.id.services_urgences_fragment_unblock_carte_pass_phone_number).setOnClickListener(this);

        v.findViewById(R.id.services_urgences_fragment_medical_assistance_phone_number1).setOnClickListener(this);
        v.findViewById(R.id.services_urgences_fragment_medical_assistance_phone_number2).setOnClickListener(this);
        v.findViewById(R.id.services_urgences_fragment_car_house_insurance_damage_declaration_phone_number).setOnClickListener(this);
        v.findViewById(R.id.services_urgences_fragment_pass_multi_protection_damage_declaration_phone_number).setOnClickListener(this);
        v.findViewById(R.id.services_urgences_fragment_health_care_refund_phone_number).setOnClickListener(this);
        // The two obstruction buttons bypass handleAppels and open another screen instead of
        // asking for call permission.
        v.findViewById(R.id.services_urgences_fragment_phone_obstruction_button).setOnClickListener(vw -> onPhoneObstructionClick(vw));
        v.findViewById(R.id.services_urgences_fragment_immediate_obstruction_button).setOnClickListener(vw -> onCardSelectionClick(vw));

        return v;
    }

    @Override
    public void onLoadFinished(Loader<AbstractDTO> loader, AbstractDTO data) {
    }

    @Override
    public Loader<AbstractDTO> onCreateLoader(int id, Bundle args) {
        return null;
    }

    @Override
    public void onLoaderReset(Loader<AbstractDTO> loader) {

    }

    // XXX ATTENTION, ne surtout pas rendre statique !! Sinon le téléphone sera toujours celui du dernier fragment instancié
    // (soit depuis les urgences ...)

    public String dialedNumber;
    /**
     * Holds the text as shown on the tapped view, while dialedNumber holds the stripped form
     * passed along for dialing.
     */
    public String phoneNumber;
}
