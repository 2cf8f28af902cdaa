/*
 * Gives typed access to the fragment_purchase_transfer_error layout. inflate builds it and passes
 * the root to bind. bind requires a button, an image, a subtitle, a title, a second image and a
 * second text, checked in that order. It throws a NullPointerException naming the first one that
 * is missing. Only the ConstraintLayout root and the button are exposed.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class FragmentPurchaseTransferErrorBinding implements ViewBinding {
    /**
     * Cast from the view given to bind after all checks, so the layout's top element must be a
     * ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The only child view kept. The images and texts are verified to exist but are not reachable
     * through this binding.
     */
    @NonNull
    public final Button purchaseTransferErrorButton;

    /**
     * Accepts six views and stores only purchaseTransferErrorButton. bind still fails if any of
     * the other five is missing from the layout.
     */
    public FragmentPurchaseTransferErrorBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button purchaseTransferErrorButton,
            @NonNull ImageView purchaseTransferErrorImage,
            @NonNull TextView purchaseTransferErrorSubtitle,
            @NonNull TextView purchaseTransferErrorTitle,
            @NonNull AppCompatImageView purchaseTransferErrorVadImage,
            @NonNull TextView purchaseTransferErrorVadText) {
        this.rootView = rootView;
        this.purchaseTransferErrorButton = purchaseTransferErrorButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent true requires a non-null parent, because the root is attached through
     * parent.addView after an inflation that does not attach it.
     */
    @NonNull
    public static FragmentPurchaseTransferErrorBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_purchase_transfer_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Order of the checks: button, image, subtitle, title, vad image, vad text. A layout lacking
     * only purchase_transfer_error_vad_text passes five lookups and then reports that id.
     */
    @NonNull
    public static FragmentPurchaseTransferErrorBinding bind(@NonNull View rootView) {
        // Leaving the block means a required view was not found; "id" then holds its id.
        int id;
        missingId: {
            id = R.id.purchase_transfer_error_button;
            Button purchaseTransferErrorButton = rootView.findViewById(id);
            if (purchaseTransferErrorButton == null) {
                break missingId;
            }

            id = R.id.purchase_transfer_error_image;
            ImageView purchaseTransferErrorImage = rootView.findViewById(id);
            if (purchaseTransferErrorImage == null) {
                break missingId;
            }

            id = R.id.purchase_transfer_error_subtitle;
            TextView purchaseTransferErrorSubtitle = rootView.findViewById(id);
            if (purchaseTransferErrorSubtitle == null) {
                break missingId;
            }

            id = R.id.purchase_transfer_error_title;
            TextView purchaseTransferErrorTitle = rootView.findViewById(id);
            if (purchaseTransferErrorTitle == null) {
                break missingId;
            }

            // Declared as AppCompatImageView, so this layout element must be an AppCompatImageView
            // or a subclass. Otherwise the cast on assignment throws ClassCastException.
            id = R.id.purchase_transfer_error_vad_image;
            AppCompatImageView purchaseTransferErrorVadImage = rootView.findViewById(id);
            if (purchaseTransferErrorVadImage == null) {
                break missingId;
            }

            id = R.id.purchase_transfer_error_vad_text;
            TextView purchaseTransferErrorVadText = rootView.findViewById(id);
            if (purchaseTransferErrorVadText == null) {
                break missingId;
            }

            // Reached only once all six lookups have returned views.
            return new FragmentPurchaseTransferErrorBinding((ConstraintLayout) rootView,
                    purchaseTransferErrorButton, purchaseTransferErrorImage,
                    purchaseTransferErrorSubtitle, purchaseTransferErrorTitle,
                    purchaseTransferErrorVadImage, purchaseTransferErrorVadText);
        }
        // getResourceName converts the numeric id so that the message names the absent layout
        // entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
