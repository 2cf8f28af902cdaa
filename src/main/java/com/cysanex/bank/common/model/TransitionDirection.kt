/*
 * Names the four directions a transition can move in.
 */
package com.cysanex.bank.common.model

enum class TransitionDirection {
    UP, DOWN, LEFT, RIGHT
}
