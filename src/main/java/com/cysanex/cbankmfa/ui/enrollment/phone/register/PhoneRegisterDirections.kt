/*
 * Builds argument-less NavDirections for the two actions that leave the phone register screen: one
 * into the enrollment phone graph and one to the phone-inform screen.
 */
package com.cysanex.cbankmfa.ui.enrollment.phone.register

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cysanex.cbankmfa.R

class PhoneRegisterDirections {
    companion object {
        fun phoneGraphAction(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_phoneRegisterFragment_to_enrollmentPhoneGraph)
        }

        fun phoneInformAction(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_phoneRegister_to_enrollmentPhoneInform)
        }
    }
}
