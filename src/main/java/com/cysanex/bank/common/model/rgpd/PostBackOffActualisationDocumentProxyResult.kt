/*
 * Jackson fills these two nullable strings from the proxy's code_reponse and msg_reponse JSON
 * fields.
 */
package com.cysanex.bank.common.model.rgpd

import com.fasterxml.jackson.annotation.JsonProperty

data class PostBackOffActualisationDocumentProxyResult(
    @JsonProperty("code_reponse")
    val codeReponse: String?,
    @JsonProperty("msg_reponse")
    val msgReponse: String?,
)
