/*
 * Finds the seven views of the text_input layout by id and holds them as final fields. inflate
 * requires a parent, inflates the layout into it and binds against that parent. bind can also be
 * called alone on any view that already contains the seven ids. Either path ends in bind, which
 * returns a binding only when every lookup succeeds and otherwise throws.
 */
package com.galneria.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.galneria.ui.components.inputs.CBEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binding of text_input, a merge layout: inflate attaches its views to the given parent, which is
 * then the root.
 */
public final class TextInputBinding implements ViewBinding {
    /**
     * For a binding made by inflate this is the caller's parent, so getRoot returns a view the
     * binding did not create.
     */
    private final View rootView;
    public final TextView textInputCounter;
    public final CBEditText textInputEditText;
    public final TextView textInputError;
    public final TextView textInputHelp;
    public final ImageView textInputHelpIcon;
    public final TextView textInputLabel;
    public final TextInputLayout textInputLayout;

    /**
     * Only bind calls this, after all seven lookups succeeded, so no field is ever null.
     */
    private TextInputBinding(View rootView, TextView textInputCounter, CBEditText textInputEditText,
                             TextView textInputError, TextView textInputHelp, ImageView textInputHelpIcon,
                             TextView textInputLabel, TextInputLayout textInputLayout) {
        this.rootView = rootView;
        this.textInputCounter = textInputCounter;
        this.textInputEditText = textInputEditText;
        this.textInputError = textInputError;
        this.textInputHelp = textInputHelp;
        this.textInputHelpIcon = textInputHelpIcon;
        this.textInputLabel = textInputLabel;
        this.textInputLayout = textInputLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static TextInputBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent fails here with the message parent, before inflate is reached.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.text_input, parent);
        return bind(parent);
    }

    /**
     * Each lookup runs only if the one before it found its view, and id is set just before each
     * lookup, so after a failure it holds the first missing id. For example, with the counter and
     * edit text present but no error view, the throw reports R.id.textInputError.
     */
    public static TextInputBinding bind(View rootView) {
        int id = R.id.textInputCounter;
        TextView textInputCounter = rootView.findViewById(id);
        if (textInputCounter != null) {
            id = R.id.textInputEditText;
            CBEditText textInputEditText = rootView.findViewById(id);
            if (textInputEditText != null) {
                id = R.id.textInputError;
                TextView textInputError = rootView.findViewById(id);
                if (textInputError != null) {
                    id = R.id.textInputHelp;
                    TextView textInputHelp = rootView.findViewById(id);
                    if (textInputHelp != null) {
                        id = R.id.textInputHelpIcon;
                        ImageView textInputHelpIcon = rootView.findViewById(id);
                        if (textInputHelpIcon != null) {
                            id = R.id.textInputLabel;
                            TextView textInputLabel = rootView.findViewById(id);
                            if (textInputLabel != null) {
                                id = R.id.textInputLayout;
                                TextInputLayout textInputLayout = rootView.findViewById(id);
                                if (textInputLayout != null) {
                                    return new TextInputBinding(rootView, textInputCounter, textInputEditText,
                                            textInputError, textInputHelp, textInputHelpIcon, textInputLabel,
                                            textInputLayout);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName yields the full package:type/entry name of that id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
