/*
 * Read consent state from the OneTrust SDK.
 */
package com.cysanex.bank.common.ext

import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK

fun OTPublishersHeadlessSDK.isConsentGiven(categorieId: String) : Boolean {
    // Only a status of exactly 1 counts as consent. Every other value yields false.
    return getConsentStatusForGroupId(categorieId) == 1
}

fun OTPublishersHeadlessSDK.isDefaultGroupConsented(): Boolean {
    return isConsentGiven("C0007")
}
