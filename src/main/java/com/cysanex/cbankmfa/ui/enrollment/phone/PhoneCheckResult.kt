/*
 * The three outcomes of EnrollmentPhoneViewModel.validatePhone: success, an ErrorException, or any
 * other failure.
 */
package com.cysanex.cbankmfa.ui.enrollment.phone

enum class PhoneCheckResult { SMS, ERROR, LOCKED }
