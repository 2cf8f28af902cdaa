/*
 * Declares shared constants: integer channel codes for email and SMS, and string request type
 * names.
 */
package com.cysanex.bank.common.model.adoberequest

const val CHANNEL_EMAIL = 0

const val CHANNEL_SMS = 1

const val DSP2_EMAIL_NOTIF_MAJ_NO_MOBILE = "DSP2_EMAIL_NOTIF_MAJ_NO_MOBILE"
const val DSP2_SMS_OTP = "DSP2_SMS_OTP"
const val DSP2_CONFIRM = "DSP2_CONFIRM"
const val ANN_PAIEMENT_FRACTIONNE_STD = "ANN_PAIEMENT_FRACTIONNE_STD"
