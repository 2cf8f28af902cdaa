/*
 * Pairs a nullable ProxyState with a nullable contact proxy result.
 */
package com.cysanex.bank.common.model.getfidelite

import com.cysanex.bank.common.model.ProxyState

data class GetFideliteMidfidContactDocument (
    val ProxyState: ProxyState?,
    val ProxyResult: GetFideliteMidfidContactProxyResult?
)
