/*
 * Binds the JSON "document" object to a non-null ValidateUserModel.
 */
package com.cysanex.bank.common.model.useraccount

import com.fasterxml.jackson.annotation.JsonProperty

data class GetValidateUserModel(
    @JsonProperty("document")
    var getValidateUserModel: ValidateUserModel
)
