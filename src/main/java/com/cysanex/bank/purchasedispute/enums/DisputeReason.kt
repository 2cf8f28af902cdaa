package com.cysanex.bank.purchasedispute.enums

/** The sub-reason of a dispute, under the name the mail repository sends it by. */
typealias DisputeReason = DisputeSubReason
