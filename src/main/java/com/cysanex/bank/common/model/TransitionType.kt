/*
 * Lists the transition styles: slide, fade, or none at all.
 */
package com.cysanex.bank.common.model

enum class TransitionType {
    SLIDE, FADE, NONE
}
