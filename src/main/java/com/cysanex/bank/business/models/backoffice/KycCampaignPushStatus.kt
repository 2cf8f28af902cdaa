/*
 * Campaign push states, matched by exact name against back-office status strings.
 */
package com.cysanex.bank.business.models.backoffice

enum class KycCampaignPushStatus {
    ABOUTI,
    NT,
    GOING,
    NON_ABOUTI,
    UNKNOWN
}
