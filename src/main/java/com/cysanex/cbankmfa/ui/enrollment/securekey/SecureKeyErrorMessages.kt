/*
 * Maps a SecureKeyViolation to a localized error message. Only three violations have a message;
 * any other value, or a null context, yields an empty string through the trailing elvis.
 */
package com.cysanex.cbankmfa.ui.enrollment.securekey

import android.content.Context
import com.cysanex.cbankmfa.R
import com.cysanex.cbankmfa.providers.SecureKeyViolation

internal fun SecureKeyViolation.errorMessage(context: Context?): String {
    return when (this) {
        SecureKeyViolation.NUMBERS_SERIES_FORMAT -> {
            context?.getString(R.string.sca_enrollment_secure_key_create_error_successive_number)
        }

        SecureKeyViolation.BASED_ON_BIRTH_DATE -> {
            context?.getString(R.string.sca_enrollment_secure_key_create_error_birthday)
        }

        SecureKeyViolation.SAME_PASSWORD -> {
            context?.getString(R.string.sca_enrollment_secure_key_create_error_password_code)
        }

        else -> ""
    } ?: ""
}
