/*
 * Declares the three biometric activation states NONE, LOGIN and PROMPT, with no behaviour.
 */
package com.cysanex.bank.business.models.enums

enum class BiometricActivationState { NONE, LOGIN, PROMPT }
