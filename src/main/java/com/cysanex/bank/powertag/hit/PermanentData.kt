/*
 * Wraps a HitPayload that PowerTag passes to each listener's onPermanentData.
 */
package com.cysanex.bank.powertag.hit

class PermanentData(val data: HitPayload)
