/*
 * Converts KeyringUser to and from JSON through one shared Gson instance.
 */
package com.cysanex.cbank.cloudcardsdk.model

import com.google.gson.Gson

object KeyringUserSerializer {
    val gson = Gson()

    /**
     * Gson fills fields by reflection, including the private appID; malformed JSON throws
     * JsonSyntaxException.
     */
    fun fromJson(value: String): KeyringUser = gson.fromJson(value, KeyringUser::class.java)

    fun toJson(keyringUser: KeyringUser): String = gson.toJson(keyringUser, KeyringUser::class.java)
}
