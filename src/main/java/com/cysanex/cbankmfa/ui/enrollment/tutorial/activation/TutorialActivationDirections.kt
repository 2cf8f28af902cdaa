/*
 * Builds the navigation actions that leave the tutorial activation screen. Two of them carry no
 * arguments, while the one toward IMEI authorization packs its rationale flag into a Bundle. The
 * private constructor leaves the companion functions as the only way to get these actions.
 */
package com.cysanex.cbankmfa.ui.enrollment.tutorial.activation

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cysanex.cbankmfa.R

class TutorialActivationDirections private constructor() {
  companion object {
      fun actionToAuthorizationIMEI(shouldRequestPermissionsRationale: Boolean): NavDirections =
              ActionTutorialActivationToAuthorizationIMEI(
                shouldRequestPermissionsRationale)

    fun actionToEnrollmentPhone(): NavDirections =
            ActionOnlyNavDirections(R.id.action_tutorialActivation_to_enrollmentPhone)

    fun actionToEnrollmentPhoneRegister(): NavDirections =
            ActionOnlyNavDirections(R.id.action_tutorialActivation_to_enrollmentPhoneRegister)
  }

  /**
   * The default of true applies only when the class is built directly, because
   * actionToAuthorizationIMEI always passes an explicit value.
   */
  data class ActionTutorialActivationToAuthorizationIMEI(
      val shouldRequestPermissionsRationale: Boolean = true
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_tutorialActivation_to_authorizationIMEI

    /**
     * A new Bundle is built on every read and holds the flag under the key
     * "shouldRequestPermissionsRationale".
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putBoolean("shouldRequestPermissionsRationale", this.shouldRequestPermissionsRationale)
      return result
    }
  }
}
