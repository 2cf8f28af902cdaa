/*
 * Holds three hot processors for consent commands, consent values and errors, shared by every user
 * of the store.
 */
package com.cysanex.bank.rgpd.store

import io.reactivex.processors.PublishProcessor

class ConsentStore  {
    val rgpdEventStream = PublishProcessor.create<RGPDConsentcommandModel>()
    val consentSubject = PublishProcessor.create<Boolean>()
    val errorProcessor = PublishProcessor.create<Exception>()

}
