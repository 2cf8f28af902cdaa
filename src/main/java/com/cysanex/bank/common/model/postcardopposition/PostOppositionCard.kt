package com.cysanex.bank.common.model.postcardopposition

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Model implements data which is used to get response after opposition request
 */
data class PostOppositionCard(@JsonProperty("oppositionCardResponse") var oppositionCardResponse: OppositionCardResponse?)
