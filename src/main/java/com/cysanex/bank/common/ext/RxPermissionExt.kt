/*
 * Wrap RxPermissions requests into Rx streams that run an action depending on the user's answer.
 * The IMEI flow asks for READ_PHONE_STATE and then RECEIVE_SMS, while the call flow asks for
 * CALL_PHONE before dialling.
 */
package com.cysanex.bank.common.ext

import android.Manifest
import android.content.Context
import android.net.Uri
import com.cysanex.bank.common.enhancer.permission.ViewPermissionAction
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Completable
import io.reactivex.Observable

fun RxPermissions.requestReadPhoneStateEach(): Observable<Permission> =
    requestEach(Manifest.permission.READ_PHONE_STATE)

fun RxPermissions.requestCallPhone(): Observable<Boolean> =
    request(Manifest.permission.CALL_PHONE).onErrorReturn {
        // An error in the request is turned into a plain denial rather than an error signal.
        false
    }

fun RxPermissions.requestReceiveSmsEach(): Observable<Permission> =
    requestEach(Manifest.permission.RECEIVE_SMS)

fun RxPermissions.composeIMEI(viewPermissionAction: ViewPermissionAction): Completable =
    requestReadPhoneStateEach()
        .flatMapCompletable {
            // Each Permission result picks one Completable from viewPermissionAction.
            when {
                it.granted -> requestReceiveSmsEach()
                    .flatMapCompletable {
                        // The granted action is chosen whatever the SMS answer is, so it depends
                        // only on the phone-state grant.
                        viewPermissionAction.grantedRequest
                    }
                // A denial that still allows an explanation runs the rationale action. A permanent
                // denial falls through to deniedRequest.
                it.shouldShowRequestPermissionRationale -> viewPermissionAction.onRequestPermissionsRationale
                else -> viewPermissionAction.deniedRequest
            }
        }

fun RxPermissions.composePhoneCall(context: Context, uri: Uri): Completable =
    requestCallPhone().filter { isTrue ->
        isTrue
    }.flatMapCompletable {
        // Denials are filtered out above, so the call starts only on a grant. A denial simply
        // completes.
        Completable.fromCallable {
            context.startCall(uri)
        }
    }
