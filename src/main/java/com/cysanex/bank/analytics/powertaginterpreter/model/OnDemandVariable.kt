/*
 * Lists the variables that can be resolved on demand from a string, each returning that string
 * through getValue. OnDemandVariableResolver maps an incoming string back to one of these
 * constants, so all the value strings here are distinct.
 */
package com.cysanex.bank.analytics.powertaginterpreter.model

/**
 * The implemented interface has the same simple name as this enum, so it is written fully
 * qualified.
 */
enum class OnDemandVariable(private val value: String) :
    com.cysanex.bank.powertaginterpreter.interpreter.variable.ondemand.OnDemandVariable {
    BUTTON_NAME("button_name"),
    ERROR_TYPE("error_type"),
    POPIN_NAME("popin_name"),
    LABEL("label"),
    PHONE("phone"),
    ONE_PARAMS("oneParams"),
    STORE_ID("user_storeID"),
    STORE_NAME("store_name"),
    LIST_AGENCY_NAME("list_agency_name"),
    SEARCH_KEYWORDS("search_keywords"),
    SEARCH_RESULT_NUMBER("search_resultsNumber"),
    CATEGORY("category"),
    EVENT_ACTION("event_action"),
    EVENT_LABEL("event_label"),
    LOGIN_METHOD("login_method"),
    PAGE_NAME("page_name"),

    PURCHASE_DISPUTE_REASON("motif_contestation")
    ;

    override fun getValue(): String {
        return value
    }
}
