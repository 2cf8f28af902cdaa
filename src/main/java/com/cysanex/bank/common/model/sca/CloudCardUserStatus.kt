/*
 * Eight user states, used by UserInfoSCAModel for both status and statusSms.
 */
package com.cysanex.bank.common.model.sca

enum class CloudCardUserStatus {
    AUTH_OTHER_DEVICE,
    LOCKED,
    SMS_LOCKED,
    ENROLLMENT_REQUIRED,
    ENROLLED,
    AUTH_REQUIRED,
    ERROR,
    NOT_PROVISIONNED,
}
