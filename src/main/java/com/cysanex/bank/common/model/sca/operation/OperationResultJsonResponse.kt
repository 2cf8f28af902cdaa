package com.cysanex.bank.common.model.sca.operation

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Operation result response data
 */
@JsonIgnoreProperties("methodTypeList")
data class OperationResultJsonResponse(
    val sessionTokenID: String,
    val state: String,
    val clientID: String,
    val loginHint: String,
    val issuerName: String,
    val acrValue: String,
    val authenticationTime: Long,
    val expiresIn: Int
)
