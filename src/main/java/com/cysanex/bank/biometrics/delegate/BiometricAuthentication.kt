package com.cysanex.bank.biometrics.delegate

import com.cysanex.bank.common.exception.LocalizedException

/**
 * Interface which must be implemented in order to trigger a biometric authentication session.
 */
interface BiometricAuthentication {

    /*
        ----------------------------------------------------------------------------------
        Methods
        ----------------------------------------------------------------------------------
     */

    /**
     * Utility method which displays the biometric prompt on the Activity associated with this
     * dependency.
     */
    @Throws(LocalizedException::class)
    fun authenticate()
}
