/*
 * Narrows a text view's measured width to its widest laid-out line plus compound padding, keeping
 * the height the superclass measured. onMeasure runs the normal measurement first so that a Layout
 * exists, then getMaxLineWidth scans its lines.
 */
package com.cysanex.bank.common.view;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

/**
 * Textview se redimensionant suivant la plus grande ligne du texte.
 */
public class FitWidthTextView extends CustomFontTextView {

    public FitWidthTextView(Context context) {
        super(context);
    }

    public FitWidthTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitWidthTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns 0 for a layout with no lines, in which case the width is the padding alone.
     */
    public final float getMaxLineWidth(Layout layout) {
        float maxLineWidth = 0;
        final int n = layout.getLineCount();
        for (int i=0; i<n; i++) {
            if (layout.getLineWidth(i) > maxLineWidth) {
                maxLineWidth = layout.getLineWidth(i);
            }
        }
        return maxLineWidth;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout myLayout = this.getLayout();

        // The layout can be null before text is laid out; the superclass size is then kept.
        if(myLayout!=null) {
            // Rounding up keeps the width at or above the line width, e.g. 120.3 px becomes 121
            // before padding is added.
            int desiredWidth = (int) Math.ceil(getMaxLineWidth(myLayout)) + getCompoundPaddingLeft() + getCompoundPaddingRight();
            this.setMeasuredDimension(desiredWidth, getMeasuredHeight());
        }
    }
}
