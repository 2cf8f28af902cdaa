package com.cysanex.bank.rgpd.store

/**
 * One consent command published on [ConsentStore.rgpdEventStream].
 */
class RGPDConsentcommandModel
