package com.cysanex.bank.behaviors.airship

/**
 * Step events of the money flows (deposits, transfers, simulations...): sent to Airship with the
 * flow as [eventName] and the step reached as [eventValue].
 */
enum class AirshipStepEvent(val eventName: String, val eventValue: String) {
    CHGMENS_CLIK_1("CHGMENS", "1"),
    CHGMENS_CLIK_2("CHGMENS", "2"),
    TRANSFERTACHAT_CLIK_1("TRANSFERTACHAT", "1"),
    TRANSFERTACHAT_CLIK_2("TRANSFERTACHAT", "2"),
    VCP_CLIK_1("VCP", "1"),
    VCP_CLIK_2("VCP", "2"),
    VIR_CRED_SANSCARTE_1("VIR_CRED_SANSCARTE", "1"),
    VIR_CRED_SANSCARTE_2("VIR_CRED_SANSCARTE", "2"),
    VIR_CRED_SANSCARTE_3("VIR_CRED_SANSCARTE", "3"),
    PASS_CREDIT_TRANSFER_CONFIRMATION("PASS_CREDIT_TRANSFER", "CONFIRMATION"),
    VERS_CAV_CLIK_1("VERS_CAV", "1"),
    VERS_CAV_CLIK_2("VERS_CAV", "2"),
    VERS_CER_CLIK_1("VERS_CER", "1"),
    VERS_CER_CLIK_2("VERS_CER", "2"),
    VERS_CSL_CLIK_1("VERS_CSL", "1"),
    VERS_CSL_CLIK_2("VERS_CSL", "2"),
    VERS_DSK_CLIK_1("VERS_DSK", "1"),
    VERS_DSK_CLIK_2("VERS_DSK", "2"),
    VERS_ELC_CLIK_1("VERS_ELC", "1"),
    VERS_ELC_CLIK_2("VERS_ELC", "2"),
    VERS_HOR_CLIK_1("VERS_HOR", "1"),
    VERS_HOR_CLIK_2("VERS_HOR", "2"),
    VERS_PLAN_CREATION_2("VERS_PLAN_CREATION", "2"),
    VERS_PLAN_CREATION_3("VERS_PLAN_CREATION", "3"),
    VERS_PLAN_UPDATE_2("VERS_PLAN_UPDATE", "2"),
    VERS_PLAN_UPDATE_3("VERS_PLAN_UPDATE", "3"),
    VERS_RETRAIT_2("VERS_RETRAIT", "2"),
    VERS_RETRAIT_3("VERS_RETRAIT", "3"),
    VERS_SIMUL("VERS_SIMUL", "1"),
    VERS_SIMUL_RESULT("VERS_SIMUL", "RESULT"),
    ENROLLMENT_ID_STEP("ENROLLMENT", "ID_STEP"),
    FORGOTTEN_ID_NAMES("FORGOTTEN_ID", "NAMES"),
    FORGOTTEN_PASSWORD_NAMES("FORGOTTEN_PASSWORD", "NAMES")
}

/** The step events under the names the enrollment and transfer screens use. */
typealias AirshipTrackingEvent = AirshipStepEvent

typealias AirshipCustomEvent = AirshipStepEvent
