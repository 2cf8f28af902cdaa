package com.cysanex.bank.gmp.businesslogic.main

/** The coverage lookup's result type (consultationclient names it so): the GMP cancellation status. */
typealias OperationType = CancellationStatus
