/*
 * Holds seven int identifiers named for Roboto font styles. roboto_bold and roboto_regular are
 * blank finals set in the static block, so callers read them from this class at run time instead
 * of inlining them.
 */
package com.cysanex.cbankmfa;

public final class RobotoFontRes {
    public static final int roboto = 2131296256;
    public static final int roboto_black = 2131296257;
    public static final int roboto_bold;
    public static final int roboto_light = 2131296259;
    public static final int roboto_medium = 2131296260;
    public static final int roboto_regular;
    public static final int roboto_thin = 2131296262;

    static {
        roboto_bold = 2131296258;
        roboto_regular = 2131296261;
    }
}
