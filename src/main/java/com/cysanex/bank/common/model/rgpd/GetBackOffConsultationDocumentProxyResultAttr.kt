/*
 * Holds the attr metadata block of the response, with every value kept as a nullable String,
 * including fromStub, fromcache, sequence and version.
 */
package com.cysanex.bank.common.model.rgpd

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each JSON key matches its property name, so no renaming happens here, and callers must convert
 * any value they need as a flag or number.
 */
data class GetBackOffConsultationDocumentProxyResultAttr(
    @JsonProperty("connector") var connector: String?,
    @JsonProperty("context") var context: String?,
    @JsonProperty("contextId") var contextId: String?,
    @JsonProperty("fromStub") var fromStub: String?,
    @JsonProperty("fromcache") var fromcache: String?,
    @JsonProperty("generated") var generated: String?,
    @JsonProperty("project") var project: String?,
    @JsonProperty("sequence") var sequence: String?,
    @JsonProperty("signature") var signature: String?,
    @JsonProperty("transaction") var transaction: String?,
    @JsonProperty("version") var version: String?
)
