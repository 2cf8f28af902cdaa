/*
 * Holds one nullable nested object that Jackson fills from JSON.
 */
package com.cysanex.bank.common.model.getfidelite

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Kotlin reserves object as a keyword, so JsonProperty maps that JSON key onto mObject.
 */
data class GetFideliteMidfidContactProxyResultContact(
    @JsonProperty("object")
    val mObject: GetFideliteMidfidContactProxyResultContactObject?
)
