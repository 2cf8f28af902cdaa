/*
 * Pairs the ProxyState and ProxyResult keys of a by-reference enrollment-control document;
 * GetEnrollmentControlByReferenceResponseModel nests it under the key document.
 */
package com.cysanex.bank.common.model.enrollment

import com.cysanex.bank.common.model.ProxyState
import com.fasterxml.jackson.annotation.JsonProperty

data class GetEnrollmentControlByReferenceDocumentModel(
    @JsonProperty("ProxyState") var proxyState: ProxyState?,
    @JsonProperty("ProxyResult") var proxyResult: GetEnrollmentControlByReferenceProxyResult?
)
