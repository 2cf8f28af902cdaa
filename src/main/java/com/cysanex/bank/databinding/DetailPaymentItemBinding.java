/*
 * Binds a payment detail item: inflate loads R.layout.item_detail_payment_fragment, and bind
 * requires two CustomFontTextView children. It exposes them as purchaseContent and purchaseTitle
 * alongside the ConstraintLayout root.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.cysanex.bank.common.view.CustomFontTextView;

public final class DetailPaymentItemBinding implements ViewBinding {
    public final CustomFontTextView purchaseContent;
    public final CustomFontTextView purchaseTitle;
    public final ConstraintLayout root;

    /**
     * Argument order matters: the first text view becomes purchaseContent and the second becomes
     * purchaseTitle. This matches the lookup order in bind, which looks up the content ID first
     * and then the title ID.
     */
    public DetailPaymentItemBinding(ConstraintLayout rootView, CustomFontTextView customFontTextView, CustomFontTextView customFontTextView2) {
        this.root = rootView;
        this.purchaseContent = customFontTextView;
        this.purchaseTitle = customFontTextView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static DetailPaymentItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_detail_payment_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * The content view is looked up before the title, so when both are missing the exception names
     * detail_purchase_content. If the layout declares either ID with another view class, the cast
     * throws ClassCastException.
     */
    public static DetailPaymentItemBinding bind(View view) {
        int i = R.id.detail_purchase_content;
        CustomFontTextView customFontTextView = (CustomFontTextView) view.findViewById(i);
        if (customFontTextView != null) {
            i = R.id.detail_purchase_title;
            CustomFontTextView customFontTextView2 = (CustomFontTextView) view.findViewById(i);
            if (customFontTextView2 != null) {
                return new DetailPaymentItemBinding((ConstraintLayout) view, customFontTextView, customFontTextView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
