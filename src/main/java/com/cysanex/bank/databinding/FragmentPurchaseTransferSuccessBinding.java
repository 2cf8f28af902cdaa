/*
 * Gives typed access to the views of the fragment_purchase_transfer_success layout, whose root is
 * a ScrollView. inflate creates the tree and hands its root to bind. bind checks five required
 * views in a fixed order: the button, the image and the message, subtitle and title texts. It
 * returns a binding only when all five are found; otherwise it throws with the first missing ID.
 * The binding keeps the button and the message and subtitle text views as fields.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class FragmentPurchaseTransferSuccessBinding implements ViewBinding {
    public final ScrollView rootView;

    public final Button fragmentPurchaseTransferSuccessButton;

    public final TextView fragmentPurchaseTransferSuccessMessageTextView;

    public final TextView fragmentPurchaseTransferSuccessSubtitleTextView;

    public FragmentPurchaseTransferSuccessBinding(ScrollView rootView, Button button, ImageView imageView, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = rootView;
        this.fragmentPurchaseTransferSuccessButton = button;
        this.fragmentPurchaseTransferSuccessMessageTextView = textView;
        this.fragmentPurchaseTransferSuccessSubtitleTextView = textView2;
    }

    @Override
    public ScrollView getRoot() {
        return this.rootView;
    }

    public static FragmentPurchaseTransferSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, because it would then return the parent;
        // attachment, when requested, is done by hand just below.
        View root = inflater.inflate(R.layout.fragment_purchase_transfer_success, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentPurchaseTransferSuccessBinding bind(View rootView) {
        // The IDs in this layout use snake_case and differ from the field names. i tracks the
        // current ID: if the button is present but purchase_transfer_success_image_view is
        // missing, the exception reports that image ID and the three text views are not searched.
        int i = R.id.purchase_transfer_success_button;
        Button purchaseTransferSuccessButton = (Button) rootView.findViewById(i);
        if (purchaseTransferSuccessButton != null) {
            i = R.id.purchase_transfer_success_image_view;
            ImageView purchaseTransferSuccessImageView = (ImageView) rootView.findViewById(i);
            if (purchaseTransferSuccessImageView != null) {
                i = R.id.purchase_transfer_success_message_text_view;
                TextView purchaseTransferSuccessMessageTextView = (TextView) rootView.findViewById(i);
                if (purchaseTransferSuccessMessageTextView != null) {
                    i = R.id.purchase_transfer_success_subtitle_text_view;
                    TextView purchaseTransferSuccessSubtitleTextView = (TextView) rootView.findViewById(i);
                    if (purchaseTransferSuccessSubtitleTextView != null) {
                        i = R.id.purchase_transfer_success_title_text_view;
                        TextView purchaseTransferSuccessTitleTextView = (TextView) rootView.findViewById(i);
                        if (purchaseTransferSuccessTitleTextView != null) {
                            // Requires a ScrollView root; any other root type throws
                            // ClassCastException at this cast.
                            return new FragmentPurchaseTransferSuccessBinding((ScrollView) rootView, purchaseTransferSuccessButton, purchaseTransferSuccessImageView, purchaseTransferSuccessMessageTextView, purchaseTransferSuccessSubtitleTextView, purchaseTransferSuccessTitleTextView);
                        }
                    }
                }
            }
        }
        // Converts the failing ID in i into its full resource name for the message.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
