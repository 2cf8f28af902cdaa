package com.cysanex.bank.purchasedispute.reason

/** The reason screen's view model: the DI module and the fragment name it by this name. */
typealias PurchaseDisputeReasonViewModel = PurchaseDisputeViewModel
