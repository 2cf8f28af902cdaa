/*
 * Holds the proxy state and proxy result of an enrollment creation, read from the JSON keys
 * ProxyState and ProxyResult.
 */
package com.cysanex.bank.common.model.enrollment

import com.cysanex.bank.common.model.ProxyState
import com.fasterxml.jackson.annotation.JsonProperty

data class PostEnrollmentCreation(
        @JsonProperty("ProxyState")
        var proxyState: ProxyState?,
        @JsonProperty("ProxyResult")
        var proxyResult: PostEnrollmentCreationProxyResult?
)
