/*
 * Shared Boolean constants; DEFAULT_VALUE is the same object as FALSE_VALUE.
 */
package com.cysanex.bank;

public final class BooleanConstants {

    public static final Boolean TRUE_VALUE = Boolean.TRUE;
    public static final Boolean FALSE_VALUE = Boolean.FALSE;
    public static final Boolean DEFAULT_VALUE = FALSE_VALUE;

}
