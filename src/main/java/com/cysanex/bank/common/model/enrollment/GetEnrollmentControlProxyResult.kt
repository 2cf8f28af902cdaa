/*
 * Reads the enrollment_controlResponse key into the shared EnrollmentResponse, which is null when
 * that key is missing.
 */
package com.cysanex.bank.common.model.enrollment

import com.fasterxml.jackson.annotation.JsonProperty

data class GetEnrollmentControlProxyResult(
        @JsonProperty("enrollment_drupal_service_soap_enrollment_controlResponse") var enrollmentResponse: EnrollmentResponse?
)
