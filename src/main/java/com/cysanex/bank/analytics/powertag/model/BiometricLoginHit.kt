/*
 * Collects biometric login analytics values step by step and turns them into
 * BiometricHit.BiometricData. A caller starts from clickBuilder or displayBuilder, which set the
 * page, label and action, may add a login method with setLoginMethod, and then calls build.
 * toBiometricData copies the five fields in constructor order and always uses the
 * BIOMETRIE_CONNEXION screen. The builder is mutable and each setter returns it, so calls can be
 * chained.
 */
package com.cysanex.bank.analytics.powertag.model

/**
 * Instances come only from BiometricLoginBuilder, through clickBuilder or displayBuilder, so the action is
 * "clic" or "nievent" unless a caller builds one directly.
 */
class BiometricLoginHit private constructor(
    private val eventAction: String,
    private val eventLabel: String,
    private val pageName: String,
    private val buttonLabel: String?,
    private val loginMethod: String?) {

    companion object BiometricLoginCompanion {

        fun clickBuilder(pageName: String, eventLabel: String, buttonLabel: String?): BiometricLoginBuilder {
            return BiometricLoginBuilder().setClick(pageName, eventLabel, buttonLabel)
        }

        fun displayBuilder(pageName: String, eventLabel: String): BiometricLoginBuilder {
            return BiometricLoginBuilder().setEvent(pageName, eventLabel)
        }
    }

    fun toBiometricData(): BiometricHit.BiometricData {
        return BiometricHit.BiometricData(
            PowerTagScreen.BIOMETRIE_CONNEXION, eventAction, eventLabel, pageName, buttonLabel, loginMethod)
    }

    /**
     * Fields start at their defaults, and each setter overwrites only its own fields, so a later
     * call wins over an earlier one.
     */
    class BiometricLoginBuilder(private var eventAction: String = "",
                                private var eventLabel: String = "",
                                private var pageName: String = "",
                                private var buttonLabel: String? = null,
                                private var loginMethod: String? = null) {

        fun build() : BiometricLoginHit {
            return BiometricLoginHit(
                eventAction, eventLabel, pageName, buttonLabel, loginMethod)
        }

        fun setClick(pageName: String, eventLabel: String, buttonLabel: String?): BiometricLoginBuilder {
            this.pageName = pageName
            this.eventLabel = eventLabel
            this.eventAction = "clic"
            this.buttonLabel = buttonLabel
            return this
        }

        /**
         * Unlike setClick, this leaves buttonLabel untouched, so a builder reused after setClick
         * keeps the earlier button label.
         */
        fun setEvent(pageName: String, eventLabel: String): BiometricLoginBuilder {
            this.pageName = pageName
            this.eventLabel = eventLabel
            this.eventAction = "nievent"
            return this
        }

        /**
         * Optional; without this call loginMethod stays null in the built hit and in its
         * BiometricData.
         */
        fun setLoginMethod(loginMethod: String): BiometricLoginBuilder {
            this.loginMethod = loginMethod
            return this
        }
    }
}
