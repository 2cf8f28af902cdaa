/*
 * Source of visibility mode changes that registers listeners through addListener.
 */
package com.cysanex.bank.common.view

interface ModeObservable {
    fun addListener(listener: ModeListener)
}
