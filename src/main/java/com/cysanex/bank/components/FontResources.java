/*
 * Fixed integer resource ids for seven Roboto font variants; the values follow alphabetical name
 * order rather than weight, so refer to fonts by constant name only.
 */
package com.cysanex.bank.components;

/* Font resource ids of the components module. */
public final class FontResources {

    public static final int roboto = 2131296256;


    public static final int roboto_bold = 2131296258;


    public static final int roboto_black = 2131296257;


    public static final int roboto_light = 2131296259;


    public static final int roboto_medium = 2131296260;


    public static final int roboto_regular = 2131296261;


    public static final int roboto_thin = 2131296262;

}
