/*
 * Holds the single submit outcome that CodePinViewModel pushes to its state stream; it defaults to
 * NONE.
 */
package com.cysanex.cbankmfa.ui.authentification

data class AuthenticationConfirmFactorPinState(
    val response: SubmitState = SubmitState.NONE
)
