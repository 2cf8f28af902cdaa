/*
 * Gives typed access to the views of the activity_profile_web_update layout. The inflate methods
 * build the view tree and pass its root to bind. bind looks up six child views in a fixed order: a
 * button, an image view and four text views. It returns a binding only when every one is present;
 * otherwise it throws, naming the first that is absent. Only the root, the button and the rgpd
 * text view are kept as fields.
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

public final class ActivityProfileWebUpdateBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final Button activityProfileWebUpdateButton;

    public final TextView activityProfileWebUpdateRgpd;

    public ActivityProfileWebUpdateBinding(ConstraintLayout rootView, Button button, TextView description, TextView detail, ImageView icIdentity, TextView rgpd, TextView title) {
        this.rootView = rootView;
        this.activityProfileWebUpdateButton = button;
        this.activityProfileWebUpdateRgpd = rgpd;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityProfileWebUpdateBinding inflate(LayoutInflater inflater) {
        // Convenience form for activity use: no parent and no attachment, so the returned root is
        // detached.
        return inflate(inflater, null, false);
    }

    public static ActivityProfileWebUpdateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attachment is always left to the code below so that bind receives the inflated root and
        // not the parent; the parent, when given, only shapes the root's layout params.
        View root = inflater.inflate(R.layout.activity_profile_web_update, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; a null parent here throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityProfileWebUpdateBinding bind(View rootView) {
        // The lookups run button, description, detail, identity icon, rgpd, title, and i tracks
        // the current ID. If the button and description exist but
        // activity_profile_web_update_detail does not, the thrown message names the detail ID and
        // the later views are never searched.
        int i = R.id.activity_profile_web_update_button;
        Button activityProfileWebUpdateButton = (Button) rootView.findViewById(i);
        if (activityProfileWebUpdateButton != null) {
            i = R.id.activity_profile_web_update_description;
            TextView activityProfileWebUpdateDescription = (TextView) rootView.findViewById(i);
            if (activityProfileWebUpdateDescription != null) {
                i = R.id.activity_profile_web_update_detail;
                TextView activityProfileWebUpdateDetail = (TextView) rootView.findViewById(i);
                if (activityProfileWebUpdateDetail != null) {
                    i = R.id.activity_profile_web_update_ic_identity;
                    ImageView activityProfileWebUpdateIcIdentity = (ImageView) rootView.findViewById(i);
                    if (activityProfileWebUpdateIcIdentity != null) {
                        i = R.id.activity_profile_web_update_rgpd;
                        TextView activityProfileWebUpdateRgpd = (TextView) rootView.findViewById(i);
                        if (activityProfileWebUpdateRgpd != null) {
                            i = R.id.activity_profile_web_update_title;
                            TextView activityProfileWebUpdateTitle = (TextView) rootView.findViewById(i);
                            if (activityProfileWebUpdateTitle != null) {
                                // Reached only when all six lookups succeeded; the root must be a
                                // ConstraintLayout or the cast throws ClassCastException.
                                return new ActivityProfileWebUpdateBinding((ConstraintLayout) rootView, activityProfileWebUpdateButton, activityProfileWebUpdateDescription, activityProfileWebUpdateDetail, activityProfileWebUpdateIcIdentity, activityProfileWebUpdateRgpd, activityProfileWebUpdateTitle);
                            }
                        }
                    }
                }
            }
        }
        // Resolves the failing ID held in i to its "package:type/entry" resource name for the
        // exception message.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
