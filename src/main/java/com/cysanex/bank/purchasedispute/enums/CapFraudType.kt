package com.cysanex.bank.purchasedispute.enums

/** The mistaken motif of a dispute, under the name the mail repository sends it by. */
typealias CapFraudType = MistakenMotif
