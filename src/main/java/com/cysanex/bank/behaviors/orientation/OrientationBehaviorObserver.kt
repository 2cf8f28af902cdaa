package com.cysanex.bank.behaviors.orientation

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * Applies the host's orientation to the activity when it is created and again when it resumes
 * (a screen started in the other orientation is turned before it is shown).
 */
open class OrientationBehaviorObserver(
    private val activity: Activity,
    private val orientationHost: OrientationHost
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun applyOrientation() {
        val orientation = orientationHost.screenOrientation(activity)
        if (activity.requestedOrientation != orientation) {
            activity.requestedOrientation = orientation
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun checkOrientation() = applyOrientation()
}

class OrientationBehaviorImpl(
    activity: Activity,
    orientationHost: OrientationHost
) : OrientationBehaviorObserver(activity, orientationHost)
