/*
 * Binds the JSON "document" object to a non-null SecretQuestionModel.
 */
package com.cysanex.bank.common.model.useraccount

import com.fasterxml.jackson.annotation.JsonProperty

data class GetSecretQuestionModel(
    @JsonProperty("document")
    var getSecretQuestionModel: SecretQuestionModel
)
