/*
 * Context id, default CTX_MPT, paired with a default-built TestParameters payload.
 */
package com.cysanex.bank.common.model.sca.enrollment

data class AuthRequestSCAAuthContextParameters(
    val id: String? = "CTX_MPT",
    val parameters: TestParameters? = TestParameters()
)
