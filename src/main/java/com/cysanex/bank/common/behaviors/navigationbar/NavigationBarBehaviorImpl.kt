/*
 * Holds a fixed page number and a visibility flag. The flag starts equal to shouldResetDefault,
 * and resetToDefault sets it back to that value; show, hide and setShown change only the flag.
 */
package com.cysanex.bank.common.behaviors.navigationbar

class NavigationBarBehaviorImpl(
    private val currentPage: Int,
    private val shouldResetDefault: Boolean = false
) : NavigationBarBehavior {

    private var shown = shouldResetDefault

    fun getShouldResetDefault(): Boolean {
        return shouldResetDefault
    }

    fun show() {
        setShown(true)
    }

    fun setShown(shown: Boolean) {
        this.shown = shown
    }

    override fun hide() {
        setShown(false)
    }

    override fun isShown(): Boolean {
        return shown
    }

    override fun getCurrentPage(): Int {
        return currentPage
    }

    /**
     * Example: with shouldResetDefault false, calling show() and then resetToDefault() leaves the
     * bar hidden.
     */
    override fun resetToDefault() {
        setShown(getShouldResetDefault())
    }

}
