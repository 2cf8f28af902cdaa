/*
 * Binds the fragment_loan_services_transactions layout. bind requires an image and two text views
 * under a ConstraintLayout root and throws with the first missing id. inflate builds the layout
 * and defers to bind. Of the children, only the contact image is kept as a field.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class LoanServicesTransactionsBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final ImageView loanContactImage;

    public LoanServicesTransactionsBinding(ConstraintLayout root, ImageView loanContactImage, TextView loanSTAttestationText, TextView loanSTHoursText) {
        this.root = root;
        this.loanContactImage = loanContactImage;
    }

    /**
     * The lookup order is loan_contact_image, loanSTAttestationText, loanSTHoursText. i follows
     * the current id, so if the image is found but the attestation text is not, the message names
     * R.id.loanSTAttestationText.
     */
    public static LoanServicesTransactionsBinding bind(View rootView) {
        int i = R.id.loan_contact_image;
        ImageView imageView = rootView.findViewById(R.id.loan_contact_image);
        if (imageView != null) {
            i = R.id.loanSTAttestationText;
            TextView textView1 = rootView.findViewById(R.id.loanSTAttestationText);
            if (textView1 != null) {
                i = R.id.loanSTHoursText;
                TextView textView2 = rootView.findViewById(R.id.loanSTHoursText);
                if (textView2 != null)
                    return new LoanServicesTransactionsBinding((ConstraintLayout)rootView, imageView, textView1, textView2);
            }
        }
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The inflater returns the layout root because attach is false. addView attaches it only when
     * asked, which needs a non-null parent.
     */
    public static LoanServicesTransactionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_loan_services_transactions, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
