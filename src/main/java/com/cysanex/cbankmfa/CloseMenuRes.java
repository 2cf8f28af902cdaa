/*
 * Holds a single int, close_menu, set once when the class initializes.
 */
package com.cysanex.cbankmfa;

public final class CloseMenuRes {
    public static final int close_menu;

    static {
        close_menu = 2131623944;
    }
}
