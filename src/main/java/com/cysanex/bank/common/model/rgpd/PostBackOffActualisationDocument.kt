/*
 * Pairs a proxy state with an actualisation result, both nullable and read-only.
 */
package com.cysanex.bank.common.model.rgpd

import com.cysanex.bank.common.model.ProxyState

data class PostBackOffActualisationDocument(val ProxyState: ProxyState?,
                                            val ProxyResult: PostBackOffActualisationDocumentProxyResult?)
