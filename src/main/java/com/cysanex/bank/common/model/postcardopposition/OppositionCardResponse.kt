package com.cysanex.bank.common.model.postcardopposition

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Model implements data which is used to provide response data
 * after calling for card opposition
 */
data class OppositionCardResponse(@JsonProperty("codeRetour") var returnCode: String?,
                                  @JsonProperty("oppoRef") var oppoRef: String?)
