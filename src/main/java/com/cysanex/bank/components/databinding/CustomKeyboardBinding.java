/*
 * Binds the keypad layout's views in one pass: inflate builds the view tree from the layout
 * resource and passes its root to bind. bind looks up each required child by id and throws, naming
 * the missing id, as soon as one is absent. The returned object holds the root ConstraintLayout,
 * the ten numbered text keys, the delete key and the image button, so callers can attach listeners
 * without repeated lookups.
 */
package com.cysanex.bank.components.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cysanex.bank.components.ComponentIds;
import com.cysanex.bank.components.LayoutIds;
import com.cysanex.bank.components.textview.FontTextView;

/** View binding for R.layout.custom_keyboard_layout layout file. */
    public final class CustomKeyboardBinding implements ViewBinding {
    /** The root view for this layout. */
    public final ConstraintLayout rootView;
    /** The view corresponding to: R.id.key_1. */
    public final FontTextView key1;
    /** The view corresponding to: R.id.key_10. */
    public final FontTextView key10;
    /** The view corresponding to: R.id.key_2. */
    public final FontTextView key2;
    /** The view corresponding to: R.id.key_3. */
    public final FontTextView key3;
    /** The view corresponding to: R.id.key_4. */
    public final FontTextView key4;
    /** The view corresponding to: R.id.key_5. */
    public final FontTextView key5;
    /** The view corresponding to: R.id.key_6. */
    public final FontTextView key6;
    /** The view corresponding to: R.id.key_7. */
    public final FontTextView key7;
    /** The view corresponding to: R.id.key_8. */
    public final FontTextView key8;
    /** The view corresponding to: R.id.key_9. */
    public final FontTextView key9;
    /** The view corresponding to: R.id.key_del. */
    public final FontTextView keyDelete;
    /** The view corresponding to: R.id.key_touch. */
    public final ImageButton keyTouch;

    /**
     * Parameters follow the id-sorted order key_1, key_10, key_2 and so on, so key10 comes second.
     * All keys share one type, so passing them in numeric order would swap keys with no compile
     * error.
     */
    public CustomKeyboardBinding(
            ConstraintLayout rootView,
            AppCompatImageView imageView2,
            FontTextView key1,
            FontTextView key10,
            FontTextView key2,
            FontTextView key3,
            FontTextView key4,
            FontTextView key5,
            FontTextView key6,
            FontTextView key7,
            FontTextView key8,
            FontTextView key9,
            FontTextView keyDelete,
            ImageButton keyTouch,
            ConstraintLayout layout) {
        this.rootView = rootView;
        this.key1 = key1;
        this.key10 = key10;
        this.key2 = key2;
        this.key3 = key3;
        this.key4 = key4;
        this.key5 = key5;
        this.key6 = key6;
        this.key7 = key7;
        this.key8 = key8;
        this.key9 = key9;
        this.keyDelete = keyDelete;
        this.keyTouch = keyTouch;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** Inflates CustomKeyboardBinding from layout file  R.layout.custom_keyboard_layout.
     **/
    public static CustomKeyboardBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false and adding the view by hand means bind always
        // receives the inflated layout root itself. When attachToParent is true, parent must be
        // non-null or addView throws.
        final View root = inflater.inflate(LayoutIds.custom_keyboard_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the provided root view to the layout file: R.layout.custom_keyboard_layout. */
    public static CustomKeyboardBinding bind(View rootView) {
        // Holds the id of the lookup in progress, so after a break it names exactly the view that
        // was missing.
        int id;
        // Any missing view breaks out of this labeled block to the throw below; only a complete
        // set of lookups reaches the return.
        missingId: {
            id = ComponentIds.imageView2;
            // Lookups run in a fixed order and stop at the first miss. If key_1 exists but key_10
            // does not, id equals ComponentIds.key_10 at the break, and the message names that id.
            AppCompatImageView imageView2 = rootView.findViewById(id);
            if (imageView2 == null) {
                break missingId;
            }

            id = ComponentIds.key_1;
            FontTextView key1 = rootView.findViewById(id);
            if (key1 == null) {
                break missingId;
            }

            id = ComponentIds.key_10;
            FontTextView key10 = rootView.findViewById(id);
            if (key10 == null) {
                break missingId;
            }

            id = ComponentIds.key_2;
            FontTextView key2 = rootView.findViewById(id);
            if (key2 == null) {
                break missingId;
            }

            id = ComponentIds.key_3;
            FontTextView key3 = rootView.findViewById(id);
            if (key3 == null) {
                break missingId;
            }

            id = ComponentIds.key_4;
            FontTextView key4 = rootView.findViewById(id);
            if (key4 == null) {
                break missingId;
            }

            id = ComponentIds.key_5;
            FontTextView key5 = rootView.findViewById(id);
            if (key5 == null) {
                break missingId;
            }

            id = ComponentIds.key_6;
            FontTextView key6 = rootView.findViewById(id);
            if (key6 == null) {
                break missingId;
            }

            id = ComponentIds.key_7;
            FontTextView key7 = rootView.findViewById(id);
            if (key7 == null) {
                break missingId;
            }

            id = ComponentIds.key_8;
            FontTextView key8 = rootView.findViewById(id);
            if (key8 == null) {
                break missingId;
            }

            id = ComponentIds.key_9;
            FontTextView key9 = rootView.findViewById(id);
            if (key9 == null) {
                break missingId;
            }

            id = ComponentIds.key_del;
            FontTextView keyDel = rootView.findViewById(id);
            if (keyDel == null) {
                break missingId;
            }

            id = ComponentIds.key_touch;
            ImageButton keyTouch = rootView.findViewById(id);
            if (keyTouch == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout; any other root type fails here with a
            // ClassCastException rather than the missing-view error.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            return new CustomKeyboardBinding(
                    (ConstraintLayout) rootView, imageView2, key1, key10, key2, key3, key4, key5, key6, key7, key8,
                    key9, keyDel, keyTouch, layout);
        }
        // Converts the numeric id into its resource name for a readable message; getResourceName
        // throws Resources.NotFoundException if the id is not a resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
