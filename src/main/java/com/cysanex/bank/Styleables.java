/*
 * Exposes generated R.styleable attribute arrays as static int[] fields under the names callers
 * use, one field per array, most under the R entry's own name.
 */
package com.cysanex.bank;

import com.cysanex.bank.R;

/** Resource ids under the names the callers use; each is the R entry of the same name. */
public final class Styleables {
    /**
     * Private so the holder is never instantiated.
     */
    private Styleables() {}

    /**
     * final fixes only the reference: each field holds the very array R.styleable holds, not a
     * copy, so its elements must be treated as read-only, since a write would be seen by every
     * other reader.
     */
    public static final int[] AccordionLayout = R.styleable.AccordionLayout;
    public static final int[] BannerLayout = R.styleable.BannerLayout;
    public static final int[] BulletPointTextView = R.styleable.BulletPointTextView;
    public static final int[] CircleView = R.styleable.CircleView;
    public static final int[] CustomArcView = R.styleable.CustomArcView;
    public static final int[] CustomFontTextView = R.styleable.CustomFontTextView;
    public static final int[] CustomPasswordInputView = R.styleable.CustomPasswordInputView;
    public static final int[] DepositAccountChooserView = R.styleable.DepositAccountChooserView;
    public static final int[] InfoBubbleView = R.styleable.InfoBubbleView;
    public static final int[] LabelValueView = R.styleable.LabelValueView;
    public static final int[] MultiIconView = R.styleable.MultiIconView;
    public static final int[] PassWinScrollView = R.styleable.PassWinScrollView;
    public static final int[] PhoneNumber = R.styleable.PhoneNumber;
    // common.view.TabLayout's own styleable (its tab titles at 13 and 14), not material's TabLayout
    public static final int[] TabLayout = R.styleable.CommonTabLayout;
    public static final int[] TextInputEditTextAccessibility = R.styleable.TextInputEditTextAccessibility;
    public static final int[] VectorAnimationView = R.styleable.VectorAnimationView;
}
