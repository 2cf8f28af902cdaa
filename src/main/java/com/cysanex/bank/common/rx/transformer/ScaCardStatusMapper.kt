/*
 * Provides RxJava helpers that turn cloud-card SDK data into app models. applyStatusTransform
 * plugs into a Single chain. It flat-maps each user status through resolveStatus, which for
 * ENROLLED calls checkKeyring on the adapter and isKeyringEnabled, then maps the Boolean back to a
 * status. cardListTransformer flattens a list of card transactions, converts each one, and gathers
 * them again in their original order into one list.
 */
package com.cysanex.bank.common.rx.transformer

import com.cysanex.bank.business.models.enums.CloudCardStatus
import com.cysanex.bank.business.models.sca.CloudCardUserStatus
import com.cysanex.bank.common.converter.sca.toMfaTransaction
import com.cysanex.bank.common.rx.adapter.SCARxAdapter
import com.cysanex.cbank.cloudcardsdk.model.CardTransaction
import com.cysanex.cbankmfa.models.transaction.MfaTransaction
import io.reactivex.Single
import io.reactivex.SingleTransformer

fun checkKeyring(scaRxAdapter: SCARxAdapter, loginUser: String, appInstanceId: String?): Single<Boolean> =
    scaRxAdapter.checkKeyring(loginUser).map { isKeyringEnabled(scaRxAdapter, appInstanceId, it!!) }

/**
 * The && short-circuits, so isEnrolledFor is asked only when a keyring already exists for the
 * login user.
 */
fun isKeyringEnabled(scaRxAdapter: SCARxAdapter, appInstanceId: String?, isKeyringExist: Boolean): Boolean =
    isKeyringExist && scaRxAdapter.isEnrolledFor(appInstanceId)

/**
 * An empty upstream list yields an empty list, and an upstream error ends the resulting Single
 * with that same error.
 */
fun cardListTransformer() = SingleTransformer<List<CardTransaction>, List<MfaTransaction>> { upstream ->
    upstream.toFlowable()
        .flatMapIterable { cards -> cards.asIterable() }
        .map { card: CardTransaction -> card.toMfaTransaction() }
        .toList()
}

fun applyStatusTransform(
    scaRxAdapter: SCARxAdapter, loginUser: String
): SingleTransformer<CloudCardUserStatus, CloudCardStatus> = SingleTransformer { upstream ->
    upstream.flatMap { cloudCardUserStatus ->
        resolveStatus(scaRxAdapter, loginUser, cloudCardUserStatus)
    }
}

// An enrolled card counts as enrolled on another device unless the keyring check succeeds here.
private fun resolveStatus(
    scaRxAdapter: SCARxAdapter, loginUser: String, cloudCardUserStatus: CloudCardUserStatus
) = if (cloudCardUserStatus.status == CloudCardStatus.ENROLLED) run {
    checkKeyring(scaRxAdapter, loginUser, cloudCardUserStatus.appInstanceId).map { it.toCardStatus() }
} else {
    // Any status other than ENROLLED is emitted unchanged, without calling the adapter at all.
    Single.just(cloudCardUserStatus.status)
}

private fun Boolean.toCardStatus(): CloudCardStatus =
    if (this) CloudCardStatus.ENROLLED else CloudCardStatus.ENROLLED_OTHER_DEVICE
