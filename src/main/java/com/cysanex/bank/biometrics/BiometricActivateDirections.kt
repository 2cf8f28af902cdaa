/*
 * Navigation directions with no arguments for the biometric activation step; the private
 * constructor leaves only the companion factory.
 */
package com.cysanex.bank.biometrics

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cysanex.bank.R

/** Directions of the biometric activation step of biometrics_graph. */
class BiometricActivateDirections private constructor() {
  companion object {
    /**
     * Each call builds a new action-only direction.
     */
    fun toBiometricActivationSuccess(): NavDirections =
        ActionOnlyNavDirections(R.id.action_biometricActivate_to_biometricActivationSuccess)
  }
}
