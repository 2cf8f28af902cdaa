package com.cysanex.bank.common.model.postcardopposition

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Model implements data which is used to provide response data
 * after requesting for card opposition
 */
data class PostCardOppositionProxyResult(@JsonProperty("postOppositionCard") var postOppositionCard: PostOppositionCard?)
