/*
 * Turns a numbered key kind into the string name used as a log key.
 */
package com.evreren.mobile_sdk.logger;

import kotlin.NoWhenBranchMatchedException;

public final class LogKeys {
    // keyType is the 1-based position of the key kind
    public static final String getKeyName(int keyType) {
        String result;

        // For example, 1 gives "user_info" and 4 gives "app_id". Zero, negative numbers and
        // anything above 4 throw Kotlin's NoWhenBranchMatchedException; none of them return null.
        switch ((keyType)) {
            case 1:
                result = "user_info";
                break;
            case 2:
                result = "error";
                break;
            case 3:
                result = "exception";
                break;
            case 4:
                result = "app_id";
                break;
            default:
                NoWhenBranchMatchedException exception = new NoWhenBranchMatchedException();
                throw exception;
        }

        return result;
    }
}
