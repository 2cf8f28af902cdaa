/*
 * Bundles three Completables, one for each outcome of a permission request: granted, rationale and
 * denied.
 */
package com.cysanex.bank.common.enhancer.permission

import io.reactivex.Completable

data class ViewPermissionAction(val grantedRequest: Completable,
                                val onRequestPermissionsRationale: Completable,
                                val deniedRequest: Completable)
