package com.galneria.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.galneria.ui.UiIdRes;
import com.galneria.ui.UiLayoutRes;

import java.util.Objects;

/**
 * Card with checkbox, radio button, icon, title and a child slot; all seven ids, including the
 * container that is not kept, must be present.
 */
public final class ViewSelectableCardBinding implements ViewBinding {
    public final View rootView;
    public final CheckBox cardCheckbox;
    public final FrameLayout cardChild;
    public final ImageView cardIcon;
    public final RadioButton cardRadioButton;
    public final LinearLayout cardStart;
    public final TextView cardTitle;

    // The container view is looked up and required, but not kept as a field.
    public ViewSelectableCardBinding(View rootView, CheckBox cardCheckbox, FrameLayout cardChild,
            ConstraintLayout cardContainer, ImageView cardIcon, RadioButton cardRadioButton, LinearLayout cardStart,
            TextView cardTitle) {
        this.rootView = rootView;
        this.cardCheckbox = cardCheckbox;
        this.cardChild = cardChild;
        this.cardIcon = cardIcon;
        this.cardRadioButton = cardRadioButton;
        this.cardStart = cardStart;
        this.cardTitle = cardTitle;
    }
    @Override
    public View getRoot() {
        return this.rootView;
    }
    /**
     * Inflates into parent and binds parent itself, so the binding root is the caller's view, not
     * a ConstraintLayout.
     */
    public static ViewSelectableCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(UiLayoutRes.view_selectable_card, parent);
        return bind(parent);
    }
    /**
     * Seven lookups in fixed order; the first missing id ends the chain and is named in the
     * exception.
     */
    public static ViewSelectableCardBinding bind(View rootView) {
        int id = UiIdRes.card_view_checkbox;
        CheckBox cardCheckbox = (CheckBox)rootView.findViewById(id);
        if (cardCheckbox != null) {
            id = UiIdRes.card_view_child;
            FrameLayout cardChild = (FrameLayout)rootView.findViewById(id);
            if (cardChild != null) {
                id = UiIdRes.card_view_container;
                // A card whose container id is absent, or not a ConstraintLayout, fails to bind
                // even though no field keeps it.
                ConstraintLayout cardContainer = (ConstraintLayout)rootView.findViewById(id);
                if (cardContainer != null) {
                    id = UiIdRes.card_view_icon;
                    ImageView cardIcon = (ImageView)rootView.findViewById(id);
                    if (cardIcon != null) {
                        // Both cardCheckbox and cardRadioButton are required, so the layout must
                        // always declare both.
                        id = UiIdRes.card_view_radio_button;
                        RadioButton cardRadioButton = (RadioButton)rootView.findViewById(id);
                        if (cardRadioButton != null) {
                            id = UiIdRes.card_view_start;
                            LinearLayout cardStart = (LinearLayout)rootView.findViewById(id);
                            if (cardStart != null) {
                                id = UiIdRes.card_view_title;
                                TextView cardTitle = (TextView)rootView.findViewById(id);
                                if (cardTitle != null) {
                                    return new ViewSelectableCardBinding(rootView, cardCheckbox, cardChild, cardContainer, cardIcon, cardRadioButton, cardStart, cardTitle);
                                }
                            }
                        }
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
