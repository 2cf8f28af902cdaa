package com.cysanex.bank.behaviors.orientation

import android.app.Activity

/**
 * The orientation behavior of an activity; the activity is its own host unless one is given.
 */
fun createObserver(
    activity: Activity,
    orientationHost: OrientationHost = activity as OrientationHost
): OrientationBehaviorObserver = OrientationBehaviorObserver(activity, orientationHost)

fun orientationBehavior(
    activity: Activity,
    orientationHost: OrientationHost = activity as OrientationHost
): OrientationBehaviorObserver = createObserver(activity, orientationHost)
