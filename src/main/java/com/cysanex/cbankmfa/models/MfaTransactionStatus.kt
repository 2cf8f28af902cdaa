package com.cysanex.cbankmfa.models

/** The outcome of a secure-key or SMS verification, as the SCA repositories report it. */
typealias MfaTransactionStatus = VerificationResult
