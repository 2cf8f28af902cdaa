/*
 * Two-value keyboard state that KeyboardVisibilityObserver emits after each layout change.
 */
package com.cysanex.bank.common.utils

enum class KeyboardState { OPEN, CLOSED }
