/*
 * Binds the dialog_fragment_purchase_dispute_cancel layout to typed references. bind requires six
 * children under a ConstraintLayout root: a cancel control, a close image, a confirm button, an
 * info image, a subtitle and a title. It throws with the first missing id. The inflate overloads
 * build the view tree and defer to bind. The object exposes the root and the three controls a
 * dialog wires up: cancel, close and confirm.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.cysanex.bank.common.view.CustomFontTextView;

public final class PurchaseDisputeCancelDialogBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final CustomFontTextView dialogCancelButton;

    public final ImageView dialogCloseButton;

    public final Button dialogConfirmButton;

    public PurchaseDisputeCancelDialogBinding(ConstraintLayout root, CustomFontTextView dialogCancelButton, ImageView dialogCloseButton, Button dialogConfirmButton, ImageView dialogInfoImageView, TextView dialogSubtitle, TextView dialogTitle) {
        this.root = root;
        this.dialogCancelButton = dialogCancelButton;
        this.dialogCloseButton = dialogCloseButton;
        this.dialogConfirmButton = dialogConfirmButton;
    }

    /**
     * The ids mix naming styles, such as dialogCancelButton and dialog_close_button; each must
     * match the layout exactly. The lookup order is cancel, close, confirm, info image, subtitle,
     * title. i holds the id under search, so if the confirm button is missing the message names
     * R.id.dialogConfirmButton.
     */
    public static PurchaseDisputeCancelDialogBinding bind(View rootView) {
        int i = R.id.dialogCancelButton;
        // The cancel control is looked up as a CustomFontTextView, not a Button. A view of another
        // class under this id fails the cast with ClassCastException.
        CustomFontTextView customFontTextView = rootView.findViewById(R.id.dialogCancelButton);
        if (customFontTextView != null) {
            i = R.id.dialog_close_button;
            ImageView imageView1 = rootView.findViewById(R.id.dialog_close_button);
            if (imageView1 != null) {
                i = R.id.dialogConfirmButton;
                Button button = rootView.findViewById(R.id.dialogConfirmButton);
                if (button != null) {
                    i = R.id.dialog_info_image_view;
                    ImageView imageView2 = rootView.findViewById(R.id.dialog_info_image_view);
                    if (imageView2 != null) {
                        i = R.id.dialog_subtitle;
                        TextView textView1 = rootView.findViewById(R.id.dialog_subtitle);
                        if (textView1 != null) {
                            i = R.id.dialog_title;
                            TextView textView2 = rootView.findViewById(R.id.dialog_title);
                            if (textView2 != null)
                                return new PurchaseDisputeCancelDialogBinding((ConstraintLayout)rootView, customFontTextView, imageView1, button, imageView2, textView1, textView2);
                        }
                    }
                }
            }
        }
        // getResourceName turns the id left in i into its qualified "package:id/entry" name for
        // the message.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Without a parent the inflater ignores the root element's layout_* attributes and attaches
     * nothing, which fits a dialog whose window supplies the size.
     */
    public static PurchaseDisputeCancelDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attach flag needs a non-null parent, because addView is called on it directly.
     */
    public static PurchaseDisputeCancelDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_fragment_purchase_dispute_cancel, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
