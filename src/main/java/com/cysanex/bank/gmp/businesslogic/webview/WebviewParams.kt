package com.cysanex.bank.gmp.businesslogic.webview

/**
 * Parameters of the enrollment web page, each Base64-encoded by WebviewParamsFactory:
 * dn the birth date (epoch seconds), nd the account number.
 */
data class WebviewParams(
    val dn: String,
    val nd: String
)
