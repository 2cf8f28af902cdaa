/*
 * Wraps a single nullable contact value, which callers must null-check before use.
 */
package com.cysanex.bank.common.model.getfidelite

data class GetFideliteMidfidContactProxyResult(
    val contact: GetFideliteMidfidContactProxyResultContact?
)
