/*
 * Collects alpha and visibility changes for views of one ConstraintLayout and applies them
 * together. The init block snapshots the layout's constraints into constraintSet once. The setters
 * returned by alphaSetter and visibilitySetter write into that same set, and nothing reaches the
 * screen until applyToLayout is called.
 */
package com.cysanex.bank.common.core

import android.view.View
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

class AnimatableConstraintSet(private val constraintLayout: ConstraintLayout): ConstraintSet() {

    internal val constraintSet: ConstraintSet = ConstraintSet()

    init {
        constraintSet.clone(constraintLayout)
    }

    fun applyToLayout() {
        constraintSet.applyTo(constraintLayout)
    }

    fun alphaSetter(@IdRes viewId: Int, forceSet: Boolean): AlphaSetter {
        return AlphaSetter(viewId, forceSet, constraintSet)
    }

    fun visibilitySetter(@IdRes viewId: Int, forceVisible: Boolean): VisibilitySetter {
        return VisibilitySetter(viewId, forceVisible, constraintSet)
    }

    class AlphaSetter(@IdRes private val viewId: Int, private val dimmed: Boolean, private val constraintSet: ConstraintSet) {

        fun setAlpha(alpha: Float) {
            // A dimmed view ignores the requested alpha and is held at half opacity.
            if (dimmed) {
                constraintSet.setAlpha(viewId, 0.5f)
            } else {
                constraintSet.setAlpha(viewId, alpha)
            }
        }
    }

    class VisibilitySetter(@IdRes private val viewId: Int, private val forceVisible: Boolean, private val constraintSet: ConstraintSet) {

        fun setVisibility(visibility: Int) {
            // A forced view stays VISIBLE whatever visibility is requested.
            if (forceVisible) {
                constraintSet.setVisibility(viewId, View.VISIBLE)
            } else {
                constraintSet.setVisibility(viewId, visibility)
            }
        }

    }

    val goneVisibility: Int = View.GONE

    val invisibleVisibility: Int = View.INVISIBLE
}
