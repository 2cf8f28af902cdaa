/*
 * Screens the SCA flow can show, emitted by ScaInteractor.
 */
package com.cysanex.bank.common.interactor.sca

enum class ScaScreenState {
    FORGET_ID_SCREEN,
    AUTH_OTHER_DEVICE_SCREEN,
    LOCKED_SCREEN,
    BLOCKED_SCREEN,
    AUTH_SCREEN,
    SMS_SCREEN,
    ERROR_SCREEN,
    NOT_PROVISIONNED,
    PENDING
}
