/*
 * Bare exception type with no message, cause or extra fields.
 */
package com.cysanex.cbankmfa.ui.error

class ErrorException: Exception()
