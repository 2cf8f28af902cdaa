/*
 * Response metadata: project, signature, transaction and version are required; all other
 * attributes may be missing.
 */
package com.cysanex.bank.common.model.getfidelite

data class MidfidAttr(
    val connector: String?,
    val context: String?,
    val contextId: String?,
    val frontStub: Boolean?,
    val fromCache: Boolean?,
    val generated: String?,
    val project: String,
    val sequence: String?,
    val signature: String,
    val transaction: String,
    val version: String
)
