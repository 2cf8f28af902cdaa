package com.cysanex.bank.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.cysanex.bank.common.utils.FontHelper;
import com.cysanex.bank.R;
import com.cysanex.bank.Styleables;

/**
 * CustomFontTextView allows to apply an application font (Roboto Light by default)
 * through a custom attribute and the FontHelper helper.
 *
 * It also adds the SUBPIXEL_TEXT paint flag and sets the link color.
 */
public class CustomFontTextView extends AppCompatTextView {
    public final Context context;

    public String fontName = "Roboto-Light.ttf";

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        applyAttributes(attrs);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyAttributes(attrs);
    }

    /**
     * applyAttributes is not called here, so neither the default font nor the link color is
     * applied.
     */
    public CustomFontTextView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Apply custom attributes to view: display custom font and use the text color for links.
     */
    public final void applyAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, Styleables.CustomFontTextView, 0, 0);
        String fontName;
        try {
            fontName = typedArray.getString(R.styleable.CustomFontTextView_customFont);
        }
        finally {
            typedArray.recycle();
        }
        if (!TextUtils.isEmpty(fontName)) {
            this.fontName = fontName;
        }

        // set custom font
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        if (!isInEditMode()) {
            // this.fontName is used because the attribute, when present, has already replaced the
            // default.
            FontHelper.applyStyledFont(this, getContext(), attrs, Styleables.CustomFontTextView, 0, this.fontName);
        }

        // This copies the text color at construction; a later setTextColor does not update the
        // link color.
        this.setLinkTextColor(this.getCurrentTextColor());
    }
}
