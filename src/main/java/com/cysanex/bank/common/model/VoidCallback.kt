/*
 * Gives a name to callbacks that take no arguments and return nothing.
 */
package com.cysanex.bank.common.model

typealias VoidCallback = () -> Unit
