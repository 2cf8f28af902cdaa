/*
 * Supplies the navigation actions that lead from the permission popin to the phone screens.
 */
package com.cysanex.cbankmfa.ui.enrollment.authorization.imei

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cysanex.cbankmfa.R

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class AuthorizationIMEIFragmentDirections private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections passes only the action id, with no arguments.
     */
    fun actionToEnrollmentPhone(): NavDirections =
        ActionOnlyNavDirections(R.id.action_authorizationIMEI_to_enrollmentPhone)

    fun actionToEnrollmentPhoneRegister(): NavDirections =
        ActionOnlyNavDirections(R.id.action_authorizationIMEI_to_enrollmentPhoneRegister)
  }
}
