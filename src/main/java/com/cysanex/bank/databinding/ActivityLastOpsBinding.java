/*
 * Gives typed access to the views of the activity_last_ops layout, either by inflating that layout
 * or by binding a root that already exists. The three-argument inflate inflates without attaching,
 * adds the result to the parent only when asked, and hands the root to bind. bind looks up every
 * required id in a fixed order and builds the binding only when all of them are present. The first
 * absent id stops the lookup and is reported by its resource name in a NullPointerException. The
 * fields are final and set once by the constructor, so each binding holds the views of exactly one
 * hierarchy.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.cysanex.bank.common.view.CustomFontTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Each instance wraps one inflated hierarchy. bind casts that hierarchy's root to
 * CoordinatorLayout, so the layout's top element must be of that type.
 */
public final class ActivityLastOpsBinding implements ViewBinding {
    /**
     * Top of the bound hierarchy, returned by getRoot. The cast in bind happens only after every
     * lookup succeeds, so a root of the wrong type fails with ClassCastException rather than with
     * the missing-view message.
     */
    @NonNull
    public final CoordinatorLayout rootView;

    /**
     * Each view field is typed to the class used in the layout. findViewById returns a generic
     * type that is cast on assignment, so a layout element of another class causes a
     * ClassCastException in bind.
     */
    @NonNull
    public final CustomFontTextView lastOpTitre;

    @NonNull
    public final MaterialToolbar lastOpToolbar;

    @NonNull
    public final TextInputLayout lastOpsFilterInput;

    @NonNull
    public final TextInputEditText lastOpsFilterInputEditText;

    @NonNull
    public final LinearLayout lastOpsShadow;

    @NonNull
    public final AutoCompleteTextView lastOpsSortAutoComplete;

    @NonNull
    public final TextInputLayout lastOpsSortInput;

    @NonNull
    public final ConstraintLayout lastOpsTopSheet;

    @NonNull
    public final ImageView topSheetCloseButton;

    @NonNull
    public final Button virementbutton;

    /**
     * The constructor receives every view that bind found but stores only some of them.
     * lastOpAppBar, the loading-layout binding and lastopcecpFrame are still required by bind, so
     * removing any of them from the layout makes bind throw even though no field exposes them.
     */
    public ActivityLastOpsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout lastOpAppBar,
            @NonNull RelativeLayoutBinding lastOpGlobalLoadingLayout, @NonNull CustomFontTextView lastOpTitre,
            @NonNull MaterialToolbar lastOpToolbar, @NonNull TextInputLayout lastOpsFilterInput,
            @NonNull TextInputEditText lastOpsFilterInputEditText,
            @NonNull LinearLayout lastOpsShadow,
            @NonNull AutoCompleteTextView lastOpsSortAutoComplete,
            @NonNull TextInputLayout lastOpsSortInput, @NonNull ConstraintLayout lastOpsTopSheet,
            @NonNull FrameLayout lastopcecpFrame, @NonNull ImageView topSheetCloseButton,
            @NonNull Button virementbutton) {
        this.rootView = rootView;
        this.lastOpTitre = lastOpTitre;
        this.lastOpToolbar = lastOpToolbar;
        this.lastOpsFilterInput = lastOpsFilterInput;
        this.lastOpsFilterInputEditText = lastOpsFilterInputEditText;
        this.lastOpsShadow = lastOpsShadow;
        this.lastOpsSortAutoComplete = lastOpsSortAutoComplete;
        this.lastOpsSortInput = lastOpsSortInput;
        this.lastOpsTopSheet = lastOpsTopSheet;
        this.topSheetCloseButton = topSheetCloseButton;
        this.virementbutton = virementbutton;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. The root therefore gets no parent-derived layout params and is not
     * attached anywhere, and the caller must place getRoot() into a hierarchy itself.
     */
    @NonNull
    public static ActivityLastOpsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLastOpsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and calling addView separately lets a non-null parent supply layout params
        // during inflation, while attachment stays under the attachToParent flag. If
        // attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_last_ops, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Running bind on the freshly inflated root means that a layout missing any required id
        // fails right here instead of at some later use.
        return bind(root);
    }

    /**
     * Checks ids in this order: app bar, loading layout, title, toolbar, filter input, filter edit
     * text, shadow, sort auto-complete, sort input, top sheet, frame, close button,
     * virementbutton. For example, if both lastOpToolbar and top_sheet_close_button were missing,
     * the exception would name lastOpToolbar, because it is checked first and the lookup stops
     * there.
     */
    @NonNull
    public static ActivityLastOpsBinding bind(@NonNull View rootView) {
        // Leaving the block means a required view was not found; "id" then holds its id.
        int id;
        missingId: {
            id = R.id.lastOpAppBar;
            AppBarLayout lastOpAppBar = rootView.findViewById(id);
            if (lastOpAppBar == null) {
                break missingId;
            }

            id = R.id.last_op_global_loading_layout;
            View lastOpGlobalLoadingLayout = rootView.findViewById(id);
            if (lastOpGlobalLoadingLayout == null) {
                break missingId;
            }
            // The included loading layout is found as a plain View and then wrapped by
            // RelativeLayoutBinding.bind before the later ids are checked. Any failure inside that
            // call therefore surfaces before the title and the views after it are looked up.
            RelativeLayoutBinding binding_lastOpGlobalLoadingLayout = RelativeLayoutBinding.bind(lastOpGlobalLoadingLayout);

            id = R.id.lastOpTitre;
            CustomFontTextView lastOpTitre = rootView.findViewById(id);
            if (lastOpTitre == null) {
                break missingId;
            }

            id = R.id.lastOpToolbar;
            MaterialToolbar lastOpToolbar = rootView.findViewById(id);
            if (lastOpToolbar == null) {
                break missingId;
            }

            id = R.id.lastOpsFilterInput;
            TextInputLayout lastOpsFilterInput = rootView.findViewById(id);
            if (lastOpsFilterInput == null) {
                break missingId;
            }

            id = R.id.lastOpsFilterInputEditText;
            TextInputEditText lastOpsFilterInputEditText = rootView.findViewById(id);
            if (lastOpsFilterInputEditText == null) {
                break missingId;
            }

            id = R.id.lastOpsShadow;
            LinearLayout lastOpsShadow = rootView.findViewById(id);
            if (lastOpsShadow == null) {
                break missingId;
            }

            id = R.id.lastOpsSortAutoComplete;
            AutoCompleteTextView lastOpsSortAutoComplete = rootView.findViewById(id);
            if (lastOpsSortAutoComplete == null) {
                break missingId;
            }

            id = R.id.lastOpsSortInput;
            TextInputLayout lastOpsSortInput = rootView.findViewById(id);
            if (lastOpsSortInput == null) {
                break missingId;
            }

            id = R.id.lastOpsTopSheet;
            ConstraintLayout lastOpsTopSheet = rootView.findViewById(id);
            if (lastOpsTopSheet == null) {
                break missingId;
            }

            id = R.id.lastopcecp_frame;
            FrameLayout lastopcecpFrame = rootView.findViewById(id);
            if (lastopcecpFrame == null) {
                break missingId;
            }

            id = R.id.top_sheet_close_button;
            ImageView topSheetCloseButton = rootView.findViewById(id);
            if (topSheetCloseButton == null) {
                break missingId;
            }

            id = R.id.virementbutton;
            Button virementbutton = rootView.findViewById(id);
            if (virementbutton == null) {
                break missingId;
            }

            // This return is reached only when every lookup above returned non-null, so no binding
            // is ever built with a null view.
            return new ActivityLastOpsBinding((CoordinatorLayout) rootView, lastOpAppBar,
                    binding_lastOpGlobalLoadingLayout, lastOpTitre, lastOpToolbar, lastOpsFilterInput,
                    lastOpsFilterInputEditText, lastOpsShadow, lastOpsSortAutoComplete,
                    lastOpsSortInput, lastOpsTopSheet, lastopcecpFrame, topSheetCloseButton,
                    virementbutton);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message
        // names the layout id that is absent instead of showing a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null means callers of bind and inflate never receive
        // a partly built binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
