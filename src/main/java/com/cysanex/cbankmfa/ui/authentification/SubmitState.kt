/*
 * Lists the possible outcomes of a PIN submission, derived from the remaining attempt count or
 * from service results and errors.
 */
package com.cysanex.cbankmfa.ui.authentification

enum class SubmitState {
    NONE,
    PENDING,
    SUCCESS,
    ERROR,
    BLOCKED,
    LASTTRYING,
    TIMEOUT,
    SERVICE_UNAVAILABLE
}
