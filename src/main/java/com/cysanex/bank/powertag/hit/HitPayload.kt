/*
 * Marker type for the value that PermanentData wraps and PowerTag broadcasts.
 */
package com.cysanex.bank.powertag.hit

interface HitPayload
