/*
 * Gives typed access to the fragment_ceiling_increase_success layout. inflate builds it under an
 * optional parent and passes the root to bind. bind requires an alert view, a subtitle, a button,
 * an image and a title, checked in that order, and throws a NullPointerException naming the first
 * one that is absent. Only the ScrollView root and the button are kept for callers.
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
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.galneria.ui.components.alert.AlertView;

public final class FragmentCeilingIncreaseSuccessBinding implements ViewBinding {
    /**
     * bind casts the bound root to ScrollView, so the layout's top element must be one.
     */
    @NonNull
    public final ScrollView rootView;

    /**
     * The only child view exposed by this binding. The alert, the subtitle, the image and the
     * title are verified by bind but not kept.
     */
    @NonNull
    public final Button ceilingIncreaseSuccessButton;

    public FragmentCeilingIncreaseSuccessBinding(@NonNull ScrollView rootView,
            @NonNull AlertView ceilingIncreaseInfoAlertView,
            @NonNull TextView ceilingIncreaseSubtitleTextView,
            @NonNull Button ceilingIncreaseSuccessButton,
            @NonNull ImageView ceilingIncreaseSuccessImageView,
            @NonNull TextView ceilingIncreaseTitleTextView) {
        this.rootView = rootView;
        this.ceilingIncreaseSuccessButton = ceilingIncreaseSuccessButton;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * This class has only the three-argument inflate. The layout is inflated with attachToRoot
     * false, and the root is added through addView only when attachToParent is true; that step
     * requires a non-null parent.
     */
    @NonNull
    public static FragmentCeilingIncreaseSuccessBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_ceiling_increase_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run alert view, subtitle, success button, success image, title. If the image and the
     * title were both missing, ceilingIncreaseSuccessImageView would be reported, because it comes
     * first.
     */
    @NonNull
    public static FragmentCeilingIncreaseSuccessBinding bind(@NonNull View rootView) {
        // Leaving the block means a required view was not found; "id" then holds its id.
        int id;
        missingId: {
            id = R.id.ceilingIncreaseInfoAlertView;
            AlertView ceilingIncreaseInfoAlertView = rootView.findViewById(id);
            if (ceilingIncreaseInfoAlertView == null) {
                break missingId;
            }

            id = R.id.ceilingIncreaseSubtitleTextView;
            TextView ceilingIncreaseSubtitleTextView = rootView.findViewById(id);
            if (ceilingIncreaseSubtitleTextView == null) {
                break missingId;
            }

            id = R.id.ceilingIncreaseSuccessButton;
            Button ceilingIncreaseSuccessButton = rootView.findViewById(id);
            if (ceilingIncreaseSuccessButton == null) {
                break missingId;
            }

            id = R.id.ceilingIncreaseSuccessImageView;
            ImageView ceilingIncreaseSuccessImageView = rootView.findViewById(id);
            if (ceilingIncreaseSuccessImageView == null) {
                break missingId;
            }

            id = R.id.ceilingIncreaseTitleTextView;
            TextView ceilingIncreaseTitleTextView = rootView.findViewById(id);
            if (ceilingIncreaseTitleTextView == null) {
                break missingId;
            }

            // Reached only when all five lookups succeeded. The ScrollView cast happens after the
            // checks, so a missing view is reported before a wrong root type.
            return new FragmentCeilingIncreaseSuccessBinding((ScrollView) rootView,
                    ceilingIncreaseInfoAlertView, ceilingIncreaseSubtitleTextView,
                    ceilingIncreaseSuccessButton, ceilingIncreaseSuccessImageView,
                    ceilingIncreaseTitleTextView);
        }
        // Converts the last id tried into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
