/*
 * Binds view_selectable_card, which is inflated straight into a caller-given parent that then acts
 * as the root. bind walks seven ids in a fixed order (checkbox, child, container, icon, radio
 * button, start and title), stopping at the first that is absent and throwing with its name. On
 * success the binding holds six of those views plus the root as public final fields, and getRoot
 * returns that root.
 */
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

public final class ViewSelectableCardBinding implements ViewBinding {
    /**
     * This field is typed as View, not a layout class, because the root is whatever parent was
     * passed to inflate or bind.
     */
    public final View rootView;
    public final CheckBox cardViewCheckbox;
    public final FrameLayout cardViewChild;
    public final ImageView cardViewIcon;
    public final RadioButton cardViewRadioButton;
    public final LinearLayout cardViewStart;
    public final TextView cardViewTitle;

    // The container view is looked up and required, but not kept as a field.
    public ViewSelectableCardBinding(View rootView, CheckBox cardViewCheckbox, FrameLayout cardViewChild,
            ConstraintLayout cardContainer, ImageView cardViewIcon, RadioButton cardViewRadioButton, LinearLayout cardViewStart,
            TextView cardViewTitle) {
        this.rootView = rootView;
        this.cardViewCheckbox = cardViewCheckbox;
        this.cardViewChild = cardViewChild;
        this.cardViewIcon = cardViewIcon;
        this.cardViewRadioButton = cardViewRadioButton;
        this.cardViewStart = cardViewStart;
        this.cardViewTitle = cardViewTitle;
    }
    @Override
    public View getRoot() {
        return this.rootView;
    }
    public static ViewSelectableCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent is rejected here with the message "parent", before any inflation starts.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(UiLayoutRes.view_selectable_card, parent);
        // Binding from parent means the lookups cover its whole subtree, so other views there with
        // the same ids could be matched first.
        return bind(parent);
    }
    public static ViewSelectableCardBinding bind(View rootView) {
        int id = UiIdRes.card_view_checkbox;
        CheckBox cardViewCheckbox = (CheckBox)rootView.findViewById(id);
        if (cardViewCheckbox != null) {
            id = UiIdRes.card_view_child;
            // cardViewChild is fetched as a FrameLayout, so the layout must give this id a
            // FrameLayout or a subclass of it, or the cast throws.
            FrameLayout cardViewChild = (FrameLayout)rootView.findViewById(id);
            if (cardViewChild != null) {
                id = UiIdRes.card_view_container;
                // If the container is absent, the chain stops here, and icon, radio button, start
                // and title are never looked up.
                ConstraintLayout cardContainer = (ConstraintLayout)rootView.findViewById(id);
                if (cardContainer != null) {
                    id = UiIdRes.card_view_icon;
                    ImageView cardViewIcon = (ImageView)rootView.findViewById(id);
                    if (cardViewIcon != null) {
                        // Both cardViewCheckbox and cardViewRadioButton are required, so the layout must
                        // always declare both.
                        id = UiIdRes.card_view_radio_button;
                        RadioButton cardViewRadioButton = (RadioButton)rootView.findViewById(id);
                        if (cardViewRadioButton != null) {
                            id = UiIdRes.card_view_start;
                            LinearLayout cardViewStart = (LinearLayout)rootView.findViewById(id);
                            if (cardViewStart != null) {
                                id = UiIdRes.card_view_title;
                                TextView cardViewTitle = (TextView)rootView.findViewById(id);
                                if (cardViewTitle != null) {
                                    // The binding is constructed only after all seven lookups
                                    // succeed, so no partial binding is ever returned.
                                    return new ViewSelectableCardBinding(rootView, cardViewCheckbox, cardViewChild, cardContainer, cardViewIcon, cardViewRadioButton, cardViewStart, cardViewTitle);
                                }
                            }
                        }
                    }
                }
            }
        }

        // At this point id is the first id whose lookup returned null, and the message carries its
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
