package com.cysanex.bank.gmp.ui.webview

/** What the web fragment needs to load the enrollment page: the encoded dn and nd parameters. */
data class WebviewState(
    val dn: String?,
    val nd: String?
)
