/*
 * Wraps the document and exposes its cookie and typed result directly.
 */
package com.cysanex.bank.common.model.sca.convertigo

data class ConvertigoResponse<T>(
    val document: ConvertigoDocument<T>,
) {
    fun cookie(): ConvertigoCookie? = document.proxyResult.cookie
    fun result(): T = document.proxyResult.response
}
