/*
 * Response body whose only content is the contact document.
 */
package com.cysanex.bank.common.model.getfidelite

data class GetFideliteMidfidContactResponse(
    val document: GetFideliteMidfidContactDocument
)
