/*
 * Binds the view_alert layout, whose inflated content is attached directly to a caller-supplied
 * parent that then becomes the binding's root. The root is therefore typed as a plain View, and
 * bind checks that the icon, message, title and separator all exist beneath it, throwing with the
 * first missing id.
 */
package com.galneria.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.galneria.ui.UiIdRes;
import com.galneria.ui.UiLayoutRes;

import java.util.Objects;

public final class ViewAlertBinding implements ViewBinding {
    public final View rootView;
    public final ImageView alertIcon;
    public final TextView alertMessage;
    public final TextView alertTitle;
    public final FrameLayout contentSeparator;

    public ViewAlertBinding(View rootView, ImageView alertIcon, TextView alertMessage, TextView alertTitle,
            FrameLayout contentSeparator) {
        this.rootView = rootView;
        this.alertIcon = alertIcon;
        this.alertMessage = alertMessage;
        this.alertTitle = alertTitle;
        this.contentSeparator = contentSeparator;
    }
    @Override
    public View getRoot() {
        return this.rootView;
    }
    public static ViewAlertBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent is mandatory because the two-argument inflate attaches to it and bind searches
        // from it; a null parent fails here with the message "parent".
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(UiLayoutRes.view_alert, parent);
        // The lookups search parent's whole subtree, including views added before this call, and
        // findViewById returns the first match, so parent is expected to hold no other view with
        // these ids.
        return bind(parent);
    }
    public static ViewAlertBinding bind(View rootView) {
        int id = UiIdRes.alertIcon;
        ImageView alertIcon = (ImageView)rootView.findViewById(id);
        if (alertIcon != null) {
            id = UiIdRes.alertMessage;
            TextView alertMessage = (TextView)rootView.findViewById(id);
            if (alertMessage != null) {
                id = UiIdRes.alertTitle;
                TextView alertTitle = (TextView)rootView.findViewById(id);
                if (alertTitle != null) {
                    id = UiIdRes.contentSeparator;
                    FrameLayout contentSeparator = (FrameLayout)rootView.findViewById(id);
                    if (contentSeparator != null) {
                        return new ViewAlertBinding(rootView, alertIcon, alertMessage, alertTitle, contentSeparator);
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
