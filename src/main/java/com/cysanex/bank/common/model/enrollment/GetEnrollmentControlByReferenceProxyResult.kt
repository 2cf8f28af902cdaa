/*
 * Reads the long by-reference control response key into the shared EnrollmentResponse, which is
 * null when that key is absent.
 */
package com.cysanex.bank.common.model.enrollment

import com.fasterxml.jackson.annotation.JsonProperty

data class GetEnrollmentControlByReferenceProxyResult(
    @JsonProperty("enrollment_drupal_service_soap_customer_control_by_referenceResponse") var enrollmentResponse: EnrollmentResponse?
)
