/*
 * Marker type for an action; ActionHit carries one in its action field.
 */
package com.cysanex.bank.powertag.hit

interface HitAction
