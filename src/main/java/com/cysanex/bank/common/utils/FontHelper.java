/*
 * Loads custom fonts from the fonts folder in assets and applies them to text views. getTypeface
 * caches each loaded Typeface by file name behind a soft reference, so the cache can be cleared
 * under memory pressure and fonts are reloaded on demand. All cache access is synchronized on the
 * cache itself. applyStyledFont reads a font name from a styled attribute and hands it to
 * applyFont, which falls back to a default font and sets it with subpixel rendering.
 */
package com.cysanex.bank.common.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.Hashtable;

public class FontHelper {

    /**
     * Values are SoftReferences, so an entry can still be present after its Typeface has been
     * collected.
     */
    public static final Hashtable<String, SoftReference<Typeface>> typefaceCache = new Hashtable<>();

    public static Typeface getTypeface(Context context, String fontFile) {
        synchronized (typefaceCache) {
            if (typefaceCache.get(fontFile) != null) {
                SoftReference<Typeface> typefaceRef = typefaceCache.get(fontFile);
                // Covers both a missing entry and a collected one. In either case the font is
                // reloaded and the entry replaced.
                if (typefaceRef != null && typefaceRef.get() != null) {
                    return typefaceRef.get();
                }
            }
            // fontFile is relative to assets/fonts/; for example, "a.ttf" loads
            // assets/fonts/a.ttf.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontFile);
            typefaceCache.put(fontFile, new SoftReference<Typeface>(typeface));
            return typeface;
        }
    }

    public static void applyStyledFont(View view, Context context, AttributeSet attrs, int[] attrIds, int fontIndex, String defaultFontFile) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, attrIds);
        String fontFile = typedArray.getString(fontIndex);
        applyFont(view, context, fontFile, defaultFontFile);
        // Recycled after reading, since TypedArray instances are pooled for reuse.
        typedArray.recycle();
    }

    public static void applyFont(View view, Context context, String fontFile, String defaultFontFile) {
        // An empty or null font name falls back to the default. If both are empty, the view is
        // left unchanged.
        fontFile = TextUtils.isEmpty(fontFile) ? defaultFontFile : fontFile;
        if (TextUtils.isEmpty(fontFile)) {
            return;
        }

        // Any failure below, such as a missing asset file, is swallowed and leaves the view's
        // current typeface.
        try {
            Typeface typeface = getTypeface(context, fontFile);

            if (view instanceof TextView) {
                ((TextView) view).setTypeface(typeface);
                ((TextView) view).setPaintFlags(((TextView) view).getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            }
            if (view instanceof Button) {
                ((Button) view).setTypeface(typeface);
                ((Button) view).setPaintFlags(((Button) view).getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
            }
        } catch (Exception e) {
        }
    }
}
