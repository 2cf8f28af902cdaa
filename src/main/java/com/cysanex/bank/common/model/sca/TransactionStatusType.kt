/*
 * Five type tags, where CloudCard and CLOUDCARD are distinct constants because valueOf matches
 * case exactly.
 */
package com.cysanex.bank.common.model.sca

enum class TransactionStatusType {
    SMS,
    ENROLLMENT,
    CloudCard,
    CLOUDCARD,
    CLOUDCARD_ENROLL,
}
