/*
 * Wraps a single PostBackOffActualisationDocument as the response's only field.
 */
package com.cysanex.bank.common.model.rgpd

data class PostBackOffActualisationResponse(
    val document: PostBackOffActualisationDocument
)
