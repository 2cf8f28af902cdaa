/*
 * Binds the profile_address_simplied layout to typed references. bind requires seven children
 * under a ConstraintLayout root: four text views, a LinearLayout support block and two buttons. It
 * throws naming the first one absent. inflate builds the layout and defers to bind. The object
 * exposes the root and the download and understand buttons so callers can attach click handling.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class ProfileAddressSimplifiedBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final Button downloadButton;

    public final Button understandButton;

    public ProfileAddressSimplifiedBinding(ConstraintLayout root, TextView correspondence, TextView description, Button downloadButton, TextView subtitle, TextView support, LinearLayout supportLayout, Button understandButton) {
        this.root = root;
        this.downloadButton = downloadButton;
        this.understandButton = understandButton;
    }

    /**
     * The seven lookups run in this order: correspondence, description, download button, subtitle,
     * support text, support layout, understand button. i is updated before each lookup, so a
     * layout that lacks only the understand button fails with
     * R.id.profileAddressSimplifiedUnderstandButton in the message.
     */
    public static ProfileAddressSimplifiedBinding bind(View rootView) {
        int i = R.id.profileAddressSimplifiedCorrespondence;
        TextView textView1 = rootView.findViewById(R.id.profileAddressSimplifiedCorrespondence);
        if (textView1 != null) {
            i = R.id.profileAddressSimplifiedDescription;
            TextView textView2 = rootView.findViewById(R.id.profileAddressSimplifiedDescription);
            if (textView2 != null) {
                i = R.id.profileAddressSimplifiedDownloadButton;
                Button button1 = rootView.findViewById(R.id.profileAddressSimplifiedDownloadButton);
                if (button1 != null) {
                    i = R.id.profileAddressSimplifiedSubtitle;
                    TextView textView3 = rootView.findViewById(R.id.profileAddressSimplifiedSubtitle);
                    if (textView3 != null) {
                        i = R.id.profileAddressSimplifiedSupport;
                        TextView textView4 = rootView.findViewById(R.id.profileAddressSimplifiedSupport);
                        if (textView4 != null) {
                            i = R.id.profileAddressSimplifiedSupportLayout;
                            // The support block is looked up as a LinearLayout. Any other view
                            // class under this id throws ClassCastException rather than the
                            // missing-view error.
                            LinearLayout linearLayout = rootView.findViewById(R.id.profileAddressSimplifiedSupportLayout);
                            if (linearLayout != null) {
                                i = R.id.profileAddressSimplifiedUnderstandButton;
                                Button button2 = rootView.findViewById(R.id.profileAddressSimplifiedUnderstandButton);
                                if (button2 != null)
                                    return new ProfileAddressSimplifiedBinding((ConstraintLayout)rootView, textView1, textView2, button1, textView3, textView4, linearLayout, button2);
                            }
                        }
                    }
                }
            }
        }
        // The message uses the qualified "package:id/entry" name of the id left in i.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Passing parent with attach false returns the inflated root itself for bind while giving it
     * layout params from parent. Attaching is a separate addView, which requires a non-null
     * parent.
     */
    public static ProfileAddressSimplifiedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.profile_address_simplied, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
