/*
 * Contract for a navigation bar's visibility and current page.
 */
package com.cysanex.bank.common.behaviors.navigationbar

interface NavigationBarBehavior {

    fun isShown(): Boolean

    fun getCurrentPage(): Int

    fun resetToDefault()

    fun hide()
}
