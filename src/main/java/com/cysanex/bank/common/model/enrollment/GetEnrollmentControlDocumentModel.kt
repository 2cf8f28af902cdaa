/*
 * Uses the same ProxyState and ProxyResult envelope as the by-reference variant, but its result
 * holds the plain enrollment-control response, and both fields may be null.
 */
package com.cysanex.bank.common.model.enrollment

import com.cysanex.bank.common.model.ProxyState
import com.fasterxml.jackson.annotation.JsonProperty

data class GetEnrollmentControlDocumentModel(
        @JsonProperty("ProxyState") var proxyState: ProxyState?,
        @JsonProperty("ProxyResult") var proxyResult: GetEnrollmentControlProxyResult?
)
