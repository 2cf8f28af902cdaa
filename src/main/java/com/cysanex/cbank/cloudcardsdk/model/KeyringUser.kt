/*
 * Java-Serializable user and keyring identity; the private appID still counts in equals and
 * hashCode.
 */
package com.cysanex.cbank.cloudcardsdk.model

import java.io.Serializable

data class KeyringUser(
        val userID: String,
        val keyringID: String,
        private val appID: String
): Serializable
