/*
 * Moves the error screen's title, description and back-button flag between typed fields and a
 * Bundle under the same three keys, and fromBundle throws IllegalArgumentException when any key is
 * absent.
 */
package com.cysanex.bank.cardmanagement

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavArgs

/**
 * Arguments of CardManagementErrorFragment, read from the bundle that
 * CardManagementErrorFragment.buildArguments writes: all three are required.
 */
data class CardManagementErrorFragmentArgs(
    val title: String,
    val description: String,
    val showBackButton: Boolean
) : NavArgs {

    fun toBundle(): Bundle = bundleOf(
        "title" to title,
        "description" to description,
        "showBackButton" to showBackButton
    )

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CardManagementErrorFragmentArgs {
            // Set before the first read so the bundle unparcels with this class's loader.
            bundle.setClassLoader(CardManagementErrorFragmentArgs::class.java.classLoader)
            val title = requireNotNull(bundle.getString("title")) { "Required argument \"title\" is missing and does not have an android:defaultValue" }
            val description = requireNotNull(bundle.getString("description")) { "Required argument \"description\" is missing and does not have an android:defaultValue" }
            // getBoolean returns false for a missing key, so presence is checked first, and a
            // stored false still passes.
            require(bundle.containsKey("showBackButton")) { "Required argument \"showBackButton\" is missing and does not have an android:defaultValue" }
            return CardManagementErrorFragmentArgs(title, description, bundle.getBoolean("showBackButton"))
        }
    }
}
