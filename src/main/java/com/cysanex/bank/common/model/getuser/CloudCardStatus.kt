package com.cysanex.bank.common.model.getuser

enum class CloudCardStatus(val status: String) {

    OK("FRICTIONLESS"),
    BLOCKED("CLOUD_CARD_BLOCKED"),
    REQUIRED("CLOUD_CARD_REQUIRED"),
    ALREADY_INSTALLED("CLOUD_CARD_ALREADY_INSTALLED"),
    LOCKED("CLOUD_CARD_LOCKED"),
    PENDING_TRANSACTIONS("CLOUD_CARD_PENDING_TRANSACTIONS"),
    NEED_AUTHENTICATION("CLOUD_CARD_SCA_REQUIRED");

    companion object {
        fun getType(status: String?): CloudCardStatus {
            // A missing status is treated as requiring strong authentication.
            status ?: return NEED_AUTHENTICATION

            values().forEach {
                if (it.status == status) {
                    return it
                }
            }

            // Any unrecognised status falls back to OK, because matching on the wire value is
            // exact and case-sensitive.
            return OK
        }
    }

}
