package com.cysanex.bank.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.cysanex.bank.common.utils.FontHelper;
import com.cysanex.bank.Styleables;

/**
 * CustomEditText applies a font (Roboto Light by default) to
 * EditText instances inflated from XML and enables the SUBPIXEL_TEXT paint flag.
 *
 * This class does not manage specific input filters or logic: it serves as a base
 * for other custom edit texts.
 */
public class CustomEditText extends AppCompatEditText {

    /**
     * Instances created from code keep the platform font and paint flags, since only the XML
     * constructors apply them.
     */
    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        // Font loading is skipped in the layout editor preview.
        if (!isInEditMode()) {
            FontHelper.applyStyledFont(this, context, attrs, Styleables.CustomFontTextView, 0, "Roboto-Light.ttf");
        }
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        if (!isInEditMode()) {
            FontHelper.applyStyledFont(this, context, attrs, Styleables.CustomFontTextView, 0, "Roboto-Light.ttf");
        }
    }
}
