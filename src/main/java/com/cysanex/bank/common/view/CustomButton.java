package com.cysanex.bank.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.cysanex.bank.common.utils.FontHelper;
import com.cysanex.bank.R;
import com.cysanex.bank.Styleables;

/**
 * CustomButton automatically applies a font (Roboto Light by default) through
 * FontHelper.applyStyledFont and adds the SUBPIXEL_TEXT paint flag.
 *
 * Also exposes a main constructor and specific constructors for XML inflation.
 */
public class CustomButton extends AppCompatButton {
    public final Context context;
    public String fontName = "Roboto-Light.ttf";

    public CustomButton(Context context) {
        super(context);
        this.context = context;
        // The attributes are read before the font is applied, so a font attribute overrides the
        // Roboto-Light default. With null attrs the default stays.
        applyAttributes(null);
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
        FontHelper.applyStyledFont(this, context, null, Styleables.CustomFontTextView, 0, fontName);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyAttributes(attrs);
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        // Font loading is skipped in the layout editor preview; the one-argument constructor does
        // not make this check.
        if (!isInEditMode()) {
            FontHelper.applyStyledFont(this, context, attrs, Styleables.CustomFontTextView, 0, fontName);
        }
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        applyAttributes(attrs);
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);

        if (!isInEditMode()) {
            FontHelper.applyStyledFont(this, context, attrs, Styleables.CustomFontTextView, 0, fontName);
        }
    }

    /**
     * Applies the font attribute (if present) overriding the default font.
     * TypedArray is safely recycled (finally).
     *
     * @param attrs raw attribute set
     */
    public final void applyAttributes(AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
                Styleables.CustomFontTextView, 0, 0);
        String fontName;
        try {
            // getString returns null when the attribute is absent, which TextUtils.isEmpty below
            // handles.
            fontName = typedArray.getString(R.styleable.CustomFontTextView_customFont);
        } finally {
            typedArray.recycle();
        }
        if (!TextUtils.isEmpty(fontName)) {
            this.fontName = fontName;
        }
    }
}
