package com.cysanex.bank.common.model.sca.enrollment

/**
 * {
 *   "preAuthenticationHappened": "1",
 *   "authentType": "2",
 *   "authentChannel": "2"
 * }
 */
data class TestParameters(
    val preAuthenticationHappened: String = "1",
    val authentType: String = "2",
    val authentChannel: String = "2"
)
