/*
 * Binds the JSON "document" object to a non-null ResetPasswordModel.
 */
package com.cysanex.bank.common.model.useraccount

import com.fasterxml.jackson.annotation.JsonProperty

data class PostResetPasswordModel(
    @JsonProperty("document")
    var resetPasswordModel: ResetPasswordModel
)
