/*
 * Provides navigation directions from the forced enrollment screen. actionToPhoneGraph wraps the
 * phone-graph action id in an argument-free ActionOnlyNavDirections.
 */
package com.cysanex.cbankmfa.ui.enrollment.error

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cysanex.cbankmfa.IdResources

class EnrollmentForcedFragmentDirections private constructor() {
    companion object {
        fun actionToPhoneGraph(): NavDirections = ActionOnlyNavDirections(IdResources.action_enrollment_forced_to_phone_graph)
    }
}
