/*
 * Gives typed access to the views of the ceiling-increase attachment screen. inflate builds the
 * fragment_ceiling_increase_attachment layout and hands its root to bind. bind finds each required
 * child by ID and stops at the first one that is absent. It then passes every child to the
 * constructor, which keeps the scroll root, continue button, table and attachments view in public
 * final fields. An instance only holds references to these views and does not change them.
 */
package com.cysanex.bank.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.R;
import com.galneria.ui.components.attachments.AttachmentsView;
import com.galneria.ui.components.table.TableView;

public final class CeilingIncreaseAttachmentBinding implements ViewBinding {

    @NonNull
    public final ScrollView root;

    @NonNull
    public final Button continueButton;

    @NonNull
    public final TableView tableView;

    @NonNull
    public final AttachmentsView attachmentsView;

    /**
     * Of the six views passed in, only the root, continue button, table and attachments view are
     * kept in fields, so the title and description cannot be reached from the binding.
     */
    public CeilingIncreaseAttachmentBinding(@NonNull ScrollView rootView, @NonNull Button ceilingIncreaseAttachmentsContinueButton,
                                            @NonNull TextView ceilingIncreaseAttachmentsDesription,
                                            @NonNull TableView ceilingIncreaseAttachmentsTableView,
                                            @NonNull TextView ceilingIncreaseAttachmentsTitle,
                                            @NonNull AttachmentsView ceilingIncreaseAttachmentsView) {
        this.root = rootView;
        this.continueButton = ceilingIncreaseAttachmentsContinueButton;
        this.tableView = ceilingIncreaseAttachmentsTableView;
        this.attachmentsView = ceilingIncreaseAttachmentsView;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static CeilingIncreaseAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // attachToRoot is always false here, even when attaching. The inflater then returns the
        // layout's own root rather than the parent, and the parent's layout params still apply.
        // The manual addView below does the attaching.
        View root = inflater.inflate(R.layout.fragment_ceiling_increase_attachment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CeilingIncreaseAttachmentBinding bind(@NonNull View rootView) {
        // id is reused for each lookup so the error message can name the exact resource that
        // failed. findViewById searches rootView and all of its descendants.
        int id = R.id.ceiling_increase_attachments_continue_button;
        Button ceilingIncreaseAttachmentsContinueButton = rootView.findViewById(id);
        // A null result means the layout has no view with this ID. The message carries the full
        // resource name in package:type/entry form, ending in
        // id/ceiling_increase_attachments_continue_button for this check.
        if (ceilingIncreaseAttachmentsContinueButton == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.ceiling_increase_attachments_desription;
        TextView ceilingIncreaseAttachmentsDesription = rootView.findViewById(id);
        if (ceilingIncreaseAttachmentsDesription == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.ceiling_increase_attachments_table_view;
        TableView ceilingIncreaseAttachmentsTableView = rootView.findViewById(id);
        if (ceilingIncreaseAttachmentsTableView == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        // The title and description are checked too, so removing either from the layout makes bind
        // throw even though no field exposes them.
        id = R.id.ceiling_increase_attachments_title;
        TextView ceilingIncreaseAttachmentsTitle = rootView.findViewById(id);
        if (ceilingIncreaseAttachmentsTitle == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }
        id = R.id.ceiling_increase_attachments_view;
        AttachmentsView ceilingIncreaseAttachmentsView = rootView.findViewById(id);
        if (ceilingIncreaseAttachmentsView == null) {
            String missing = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missing));
        }

        // The cast requires the layout root to be a ScrollView. Any other root type throws
        // ClassCastException here, after all child checks have passed.
        return new CeilingIncreaseAttachmentBinding((ScrollView) rootView, ceilingIncreaseAttachmentsContinueButton,
                ceilingIncreaseAttachmentsDesription, ceilingIncreaseAttachmentsTableView,
                ceilingIncreaseAttachmentsTitle, ceilingIncreaseAttachmentsView);
    }
}
