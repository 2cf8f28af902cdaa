package com.cysanex.bank.business.models.enums

/**
 * The current status of the cloud card.
 */
enum class CloudCardStatus {
    NOT_PROVISIONNED,
    BLOCKED,
    CC_REQUIRED,
    CC_LOCKED,
    ENROLLED_OTHER_DEVICE,
    ENROLLED,
    ERROR,
    APP_INSTANCE_ERROR
}
