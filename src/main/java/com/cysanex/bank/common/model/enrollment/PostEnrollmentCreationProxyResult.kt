package com.cysanex.bank.common.model.enrollment

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Data class modelling server response for post enrollment creation
 */
data class PostEnrollmentCreationProxyResult(
        @JsonProperty("enrollment_drupal_service_soap_enrollment_creationResponse")
        var enrollmentCreationResponse: EnrollmentCreationResponse?
)
