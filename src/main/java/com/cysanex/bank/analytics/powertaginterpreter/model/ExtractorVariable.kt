/*
 * Lists the keys used to extract user, visitor, store and environment values, each exposing its
 * fixed string through the ExtractionKey getValue contract.
 */
package com.cysanex.bank.analytics.powertaginterpreter.model

import com.cysanex.bank.powertaginterpreter.extractor.ExtractionKey

enum class ExtractorVariable(private val value : String) : ExtractionKey {
    APPLICATION_ID("application_id"),
    /**
     * Values keep their own mixed casing, such as user_visitorLastVisit and user_ID, and getValue
     * returns them exactly as written.
     */
    VISITOR_LAST_VISIT("user_visitorLastVisit"),
    STORE_ID("store_id"),
    ENV_DEVICE("env_device"),
    ENV_WORK("env_work"),
    USER_LOGIN("user_login"),
    USER_ID("user_ID"),
    USER_GENDER("user_gender"),
    USER_HAS_PASSWIN("user_pass"),
    USER_CHILDREN("user_children"),
    USER_CARD_FIDELITY("user_carteFid"),
    USER_STATUS("user_status"),
    USER_BIRTHDAY("user_birthday"),
    USER_POSTAL_CODE("user_postal_code"),
    USER_CITY("user_city"),
    USER_EQUIPMENT("user_equipment"),
    USER_AGE("user_age"),
    ;
    override fun getValue(): String = value
}
