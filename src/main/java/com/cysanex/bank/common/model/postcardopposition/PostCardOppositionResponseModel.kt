package com.cysanex.bank.common.model.postcardopposition

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Model implements data which is used to serialize JSON response data
 * after calling for card opposition
 */
data class PostCardOppositionResponseModel(@JsonProperty("document") var postCardOppositionDocumentModel: PostCardOppositionDocumentModel?)
