/*
 * Private key names for a proxy result's response and cookie entries.
 */
@file:JvmName("ConvertigoDocumentKt")

package com.cysanex.bank.common.model.sca.convertigo

private const val JSON_RESPONSE = "JSON_Response"
private const val SET_COOKIE = "Set_Cookie"
