package com.cysanex.bank.common.enhancer.permission

import io.reactivex.b

/**
 * Groups three values of the same type, one per outcome named by each field.
 */
data class ViewPermissionAction(val grantedRequest: b,
                                val onRequestPermissionsRationale: b,
                                val deniedRequest: b)
