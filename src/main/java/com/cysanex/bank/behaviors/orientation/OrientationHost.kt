package com.cysanex.bank.behaviors.orientation

import android.content.Context
import android.content.pm.ActivityInfo

/**
 * A screen whose orientation follows the device: tablets (smallest width of 600dp or more) show
 * it in landscape, both directions, phones in portrait.
 */
interface OrientationHost {

    /** The orientation the screen asks for on this device. */
    fun screenOrientation(context: Context): Int =
        if (context.resources.configuration.smallestScreenWidthDp >= TABLET_MIN_WIDTH_DP) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

    companion object {
        const val TABLET_MIN_WIDTH_DP = 600
    }
}

/** Same contract, under the name the newer screens use. */
typealias OrientationAware = OrientationHost
