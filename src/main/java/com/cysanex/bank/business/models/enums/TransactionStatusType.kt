/*
 * Declares four bare constants with no fields or methods.
 */
package com.cysanex.bank.business.models.enums

enum class TransactionStatusType {
    SMS,
    ENROLLMENT,
    CLOUDCARD,
    CLOUDCARD_ENROLL
}
