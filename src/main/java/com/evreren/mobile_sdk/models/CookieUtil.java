/*
 * Translates a numbered cookie kind into a version number and into a cookie-name suffix. Both
 * methods accept only 1, 2 or 3 and throw Kotlin's NoWhenBranchMatchedException for any other
 * value.
 */
package com.evreren.mobile_sdk.models;

import kotlin.NoWhenBranchMatchedException;

public final class CookieUtil {
    // cookieType is the 1-based position of the cookie kind
    public static final int toVersion(int cookieType) {
        // Moves to a 0-based index, so cookieType 2 becomes index 1, which gives version 2; for
        // valid input the version always equals cookieType.
        int index = cookieType - 1;

        int version;
        switch (index) {
            case 0:
                version = 1;
                break;
            case 1:
                version = 2;
                break;
            case 2:
                version = 3;
                break;
            default:
                NoWhenBranchMatchedException exception = new NoWhenBranchMatchedException();
                throw exception;
        }

        return version;
    }

    public static final String cookieSuffix(int cookieType) {
        // Same shift as toVersion: cookieType 3 becomes index 2, which gives "_px3", while kind 1
        // gives "_px" with no digit.
        int index = cookieType - 1;

        String suffix;
        switch (index) {
            case 0:
                suffix = "_px";
                break;
            case 1:
                suffix = "_px2";
                break;
            case 2:
                suffix = "_px3";
                break;
            // Input such as 0 or 4 falls outside 0 to 2 after the shift and throws here rather
            // than returning a default suffix.
            default:
                NoWhenBranchMatchedException exception = new NoWhenBranchMatchedException();
                throw exception;
        }

        return suffix;
    }
}
