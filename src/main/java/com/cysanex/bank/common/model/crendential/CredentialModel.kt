/*
 * Holds a login with an optional password, which defaults to null.
 */
package com.cysanex.bank.common.model.crendential

data class CredentialModel(

        val login :String,
        val password :String? = null
)
