/*
 * Gives typed access to the views of the fragment_deposit_error layout. inflate builds the tree
 * and passes its root to bind. bind checks six child views in a fixed order: two labels, an image,
 * the image description, a subtitle and a title. It returns a binding only when all six exist;
 * otherwise it throws, naming the first missing one. The binding keeps the root and the four text
 * views in fields.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class FragmentDepositErrorBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView depositErrorEpargneBottomLabel;

    public final TextView depositErrorEpargneTopLabel;

    public final TextView depositErrorSubtitle;

    public final TextView depositErrorTitle;

    public FragmentDepositErrorBinding(ConstraintLayout rootView, TextView epargneBottomLabel, TextView epargneTopLabel, AppCompatImageView image, TextView imageDescription, TextView subtitleTextView, TextView titleTextView) {
        this.rootView = rootView;
        this.depositErrorEpargneBottomLabel = epargneBottomLabel;
        this.depositErrorEpargneTopLabel = epargneTopLabel;
        this.depositErrorSubtitle = subtitleTextView;
        this.depositErrorTitle = titleTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The parent must be non-null when attachToParent is true, since attaching is done by calling
     * addView on it.
     */
    public static FragmentDepositErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the inflated ConstraintLayout
        // rather than the parent, and bind always gets the layout root.
        View root = inflater.inflate(R.layout.fragment_deposit_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDepositErrorBinding bind(View rootView) {
        // Each lookup first stores its ID in i, so the failure path below always reports the view
        // that was being checked. For example, if both labels are found but depositErrorImage is
        // not, the message names depositErrorImage, and the image description, subtitle and title
        // are not searched.
        int i = R.id.depositErrorEpargneBottomLabel;
        TextView depositErrorEpargneBottomLabel = (TextView) rootView.findViewById(i);
        if (depositErrorEpargneBottomLabel != null) {
            i = R.id.depositErrorEpargneTopLabel;
            TextView depositErrorEpargneTopLabel = (TextView) rootView.findViewById(i);
            if (depositErrorEpargneTopLabel != null) {
                i = R.id.depositErrorImage;
                // The cast requires the view with this ID to be an AppCompatImageView; a plain
                // ImageView here would throw ClassCastException.
                AppCompatImageView depositErrorImage = (AppCompatImageView) rootView.findViewById(i);
                if (depositErrorImage != null) {
                    i = R.id.depositErrorImageDescription;
                    TextView depositErrorImageDescription = (TextView) rootView.findViewById(i);
                    if (depositErrorImageDescription != null) {
                        i = R.id.depositErrorSubtitle;
                        TextView depositErrorSubtitle = (TextView) rootView.findViewById(i);
                        if (depositErrorSubtitle != null) {
                            i = R.id.depositErrorTitle;
                            TextView depositErrorTitle = (TextView) rootView.findViewById(i);
                            if (depositErrorTitle != null) {
                                // The root must be a ConstraintLayout, or this cast throws
                                // ClassCastException after every lookup has already succeeded.
                                return new FragmentDepositErrorBinding((ConstraintLayout) rootView, depositErrorEpargneBottomLabel, depositErrorEpargneTopLabel, depositErrorImage, depositErrorImageDescription, depositErrorSubtitle, depositErrorTitle);
                            }
                        }
                    }
                }
            }
        }
        // The ID that failed is turned into its "package:type/entry" name so the
        // NullPointerException message identifies the missing view.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
