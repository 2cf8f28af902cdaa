/*
 * Holds a Jackson-bound response made of three parts: a proxy state, a proxy result and an attr
 * metadata block.
 */
package com.cysanex.bank.common.model.rgpd

import com.cysanex.bank.common.model.ProxyState
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every property is nullable and mutable, so a missing JSON key leaves that part null.
 */
data class GetBackOffConsultationDocument(
    @JsonProperty("ProxyState") var ProxyState: ProxyState?,
    @JsonProperty("ProxyResult") var ProxyResult: GetBackOffConsultationDocumentProxyResult?,
    @JsonProperty("attr") var attr: GetBackOffConsultationDocumentProxyResultAttr?
)
