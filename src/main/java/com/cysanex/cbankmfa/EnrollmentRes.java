/*
 * Holds two int identifiers; only the first is a compile-time constant, and the static block sets
 * the second.
 */
package com.cysanex.cbankmfa;

public final class EnrollmentRes {
    public static final int mtrl_badge_content_description = 2131820563;
    public static final int sca_enrollment_secure_key_confirm_error;

    static {
        sca_enrollment_secure_key_confirm_error = 2131820564;
    }
}
