/*
 * Enumerates the secure-key states BLOCKED, ACTIVATE and UNACTIVATE.
 */
package com.cysanex.bank.mfa.hubprofil

enum class SecureKeyState {
    BLOCKED, ACTIVATE, UNACTIVATE
}
