package com.cysanex.bank.common.model.enrollment

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Data class modelling server response for post enrollment creation
 */
data class PostEnrollmentCreationModel(
        @JsonProperty("document")
        var postEnrollmentCreation: PostEnrollmentCreation
)
