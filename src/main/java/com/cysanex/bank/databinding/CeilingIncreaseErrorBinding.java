/*
 * Gives typed access to every view on the ceiling-increase error screen: the title, subtitle and
 * icon, a dynamic alert, a contact image with its caption, and buttons for the dashboard and for
 * finding an advisor. inflate builds fragment_ceiling_increase_error, and bind checks all eight
 * children before building the object. Unlike the narrower bindings nearby, the constructor keeps
 * every view it receives, so each child that bind requires can be reached as a field.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.galneria.ui.components.alert.AlertView;

public final class CeilingIncreaseErrorBinding implements ViewBinding {

    @NonNull
    public final ScrollView root;

    @NonNull
    public final ImageView contactImage;

    @NonNull
    public final TextView contactImageSubtitle;

    @NonNull
    public final Button dashboardButton;

    @NonNull
    public final AlertView dynamicAlertView;

    @NonNull
    public final Button findAdvisorButton;

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /**
     * All nine arguments, the root and eight children, are stored one-to-one. Because several
     * parameters share a type (three TextViews, two Buttons), swapping arguments at the call site
     * would still compile, so the order must match bind's call exactly.
     */
    public CeilingIncreaseErrorBinding(@NonNull ScrollView rootView, @NonNull ImageView ceilingIncreaseErrorContactImage,
                                       @NonNull TextView ceilingIncreaseErrorContactImageSubtitle,
                                       @NonNull Button ceilingIncreaseErrorDashboardButton,
                                       @NonNull AlertView ceilingIncreaseErrorDynamicAlertView,
                                       @NonNull Button ceilingIncreaseErrorFindAdvisorButton,
                                       @NonNull AppCompatImageView ceilingIncreaseErrorIcon,
                                       @NonNull TextView ceilingIncreaseErrorSubtitle,
                                       @NonNull TextView ceilingIncreaseErrorTitle) {
        this.root = rootView;
        this.contactImage = ceilingIncreaseErrorContactImage;
        this.contactImageSubtitle = ceilingIncreaseErrorContactImageSubtitle;
        this.dashboardButton = ceilingIncreaseErrorDashboardButton;
        this.dynamicAlertView = ceilingIncreaseErrorDynamicAlertView;
        this.findAdvisorButton = ceilingIncreaseErrorFindAdvisorButton;
        this.icon = ceilingIncreaseErrorIcon;
        this.subtitle = ceilingIncreaseErrorSubtitle;
        this.title = ceilingIncreaseErrorTitle;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static CeilingIncreaseErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the ScrollView root itself rather than the
        // parent. A true attachToParent is honoured by the addView below.
        View root = inflater.inflate(R.layout.fragment_ceiling_increase_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CeilingIncreaseErrorBinding bind(@NonNull View rootView) {
        // Children are checked in the order written, which is alphabetical by ID. The first one
        // absent aborts binding, so fixing one missing ID can reveal the next.
        int id = R.id.ceiling_increase_error_contact_image;
        ImageView ceilingIncreaseErrorContactImage = rootView.findViewById(id);
        // The thrown message is the fixed prefix joined to the resource's full name, so the log
        // shows which ID in fragment_ceiling_increase_error is missing.
        if (ceilingIncreaseErrorContactImage == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.ceiling_increase_error_contact_image_subtitle;
        TextView ceilingIncreaseErrorContactImageSubtitle = rootView.findViewById(id);
        if (ceilingIncreaseErrorContactImageSubtitle == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.ceiling_increase_error_dashboard_button;
        Button ceilingIncreaseErrorDashboardButton = rootView.findViewById(id);
        if (ceilingIncreaseErrorDashboardButton == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.ceiling_increase_error_dynamic_alert_view;
        // findViewById is generic, so the cast to AlertView happens at this assignment. A view of
        // another class under this ID throws ClassCastException here rather than being reported as
        // missing.
        AlertView ceilingIncreaseErrorDynamicAlertView = rootView.findViewById(id);
        if (ceilingIncreaseErrorDynamicAlertView == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.ceiling_increase_error_find_advisor_button;
        Button ceilingIncreaseErrorFindAdvisorButton = rootView.findViewById(id);
        if (ceilingIncreaseErrorFindAdvisorButton == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.ceiling_increase_error_icon;
        // The icon must be an AppCompatImageView or a subclass of it. A plain ImageView under this
        // ID passes findViewById but then fails the implicit cast on assignment.
        AppCompatImageView ceilingIncreaseErrorIcon = rootView.findViewById(id);
        if (ceilingIncreaseErrorIcon == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.ceiling_increase_error_subtitle;
        TextView ceilingIncreaseErrorSubtitle = rootView.findViewById(id);
        if (ceilingIncreaseErrorSubtitle == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.ceiling_increase_error_title;
        TextView ceilingIncreaseErrorTitle = rootView.findViewById(id);
        if (ceilingIncreaseErrorTitle == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }

        // The root must be a ScrollView, or this cast throws ClassCastException. The argument
        // order mirrors the constructor's parameter order.
        return new CeilingIncreaseErrorBinding((ScrollView) rootView, ceilingIncreaseErrorContactImage,
                ceilingIncreaseErrorContactImageSubtitle, ceilingIncreaseErrorDashboardButton,
                ceilingIncreaseErrorDynamicAlertView, ceilingIncreaseErrorFindAdvisorButton, ceilingIncreaseErrorIcon,
                ceilingIncreaseErrorSubtitle, ceilingIncreaseErrorTitle);
    }
}
