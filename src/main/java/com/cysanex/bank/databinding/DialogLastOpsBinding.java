/*
 * Binds the dialog_fragment_last_ops layout to typed references. bind requires six children under
 * a ConstraintLayout root: account type, close button, date, a FragmentContainerView, title and
 * account number. It throws, naming the first missing id, if any of them is absent. The inflate
 * overloads build the view tree and then defer to bind. The object exposes the root, the close
 * image and three text views that callers fill with details of an operation.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;

public final class DialogLastOpsBinding implements ViewBinding {
    public final ConstraintLayout root;

    public final TextView dialogLastOpAccountType;

    public final ImageView dialogLastOpCloseButton;

    public final TextView dialogLastOpDate;

    public final TextView dialogLastOpAccountNumber;

    public DialogLastOpsBinding(ConstraintLayout root, TextView dialogLastOpAccountType, ImageView dialogLastOpCloseButton, TextView dialogLastOpDate, FragmentContainerView dialogLastOpFragmentContainer, TextView dialogLastOpTitle, TextView dialogLastOpAccountNumber) {
        this.root = root;
        this.dialogLastOpAccountType = dialogLastOpAccountType;
        this.dialogLastOpCloseButton = dialogLastOpCloseButton;
        this.dialogLastOpDate = dialogLastOpDate;
        this.dialogLastOpAccountNumber = dialogLastOpAccountNumber;
    }

    /**
     * Lookups run in a fixed order, and i records the id under search so the failure names the
     * first gap. The last lookup uses the id R.id.dialogLastoOpAccountNumber, and its view becomes
     * the dialogLastOpAccountNumber field. Each findViewById result is cast to the declared type,
     * so a view of another class under one of these ids throws ClassCastException.
     */
    public static DialogLastOpsBinding bind(View rootView) {
        int i = R.id.dialogLastOpAccountType;
        TextView textView1 = rootView.findViewById(R.id.dialogLastOpAccountType);
        if (textView1 != null) {
            i = R.id.dialogLastOpCloseButton;
            ImageView imageView = rootView.findViewById(R.id.dialogLastOpCloseButton);
            if (imageView != null) {
                i = R.id.dialogLastOpDate;
                TextView textView2 = rootView.findViewById(R.id.dialogLastOpDate);
                if (textView2 != null) {
                    i = R.id.dialogLastOpFragmentContainer;
                    FragmentContainerView fragmentContainerView = rootView.findViewById(R.id.dialogLastOpFragmentContainer);
                    if (fragmentContainerView != null) {
                        i = R.id.dialogLastOpTitle;
                        TextView textView3 = rootView.findViewById(R.id.dialogLastOpTitle);
                        if (textView3 != null) {
                            i = R.id.dialogLastoOpAccountNumber;
                            TextView textView4 = rootView.findViewById(R.id.dialogLastoOpAccountNumber);
                            if (textView4 != null)
                                return new DialogLastOpsBinding((ConstraintLayout)rootView, textView1, imageView, textView2, fragmentContainerView, textView3, textView4);
                        }
                    }
                }
            }
        }
        // For example, if the date view is absent, i is R.id.dialogLastOpDate and the message
        // reads "Missing required view with ID: " followed by that id's qualified
        // "package:id/dialogLastOpDate" name.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * No parent is given, so the root element's layout_* attributes are ignored and nothing is
     * attached.
     */
    public static DialogLastOpsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A parent is passed only so the inflater can build matching layout params; addView attaches
     * the view when requested, and a true flag needs a non-null parent.
     */
    public static DialogLastOpsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.dialog_fragment_last_ops, parent, false);
        if (attachToParent)
            parent.addView(view);
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
