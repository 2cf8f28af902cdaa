/*
 * Holds the TypingIndicatorView styleable array and its attribute indices as static constants
 * copied from R.styleable. Callers read the view's custom XML attributes through them.
 */
package com.cysanex.chatbot;

import com.cysanex.bank.R;

/** Resource ids under the names the callers use; each is the R entry of the same name. */
public final class ResourceIds {
    private ResourceIds() {}

    /**
     * The array goes to obtainStyledAttributes. Each constant below is a position in that array,
     * so typedArray.getInt(TypingIndicatorView_dotCount, fallback) reads the dotCount attribute.
     */
    public static final int[] TypingIndicatorView = R.styleable.TypingIndicatorView;
    public static final int TypingIndicatorView_animateFrequency = R.styleable.TypingIndicatorView_animateFrequency;
    public static final int TypingIndicatorView_backgroundColor = R.styleable.TypingIndicatorView_backgroundColor;
    public static final int TypingIndicatorView_dotAnimationDuration = R.styleable.TypingIndicatorView_dotAnimationDuration;
    public static final int TypingIndicatorView_dotColor = R.styleable.TypingIndicatorView_dotColor;
    public static final int TypingIndicatorView_dotCount = R.styleable.TypingIndicatorView_dotCount;
    public static final int TypingIndicatorView_dotHorizontalSpacing = R.styleable.TypingIndicatorView_dotHorizontalSpacing;
    public static final int TypingIndicatorView_dotSecondColor = R.styleable.TypingIndicatorView_dotSecondColor;
    /**
     * An index is only valid against the TypedArray obtained with this same array.
     */
    public static final int TypingIndicatorView_dotSize = R.styleable.TypingIndicatorView_dotSize;
}
