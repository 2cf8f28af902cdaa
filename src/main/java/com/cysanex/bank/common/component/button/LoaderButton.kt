/*
 * Contract for a labelled button with a loading state, where the default startLoading and
 * stopLoading check isLoading so each change calls its hook only once.
 */
package com.cysanex.bank.common.component.button

interface LoaderButton {
    val label: String

    var isLoading: Boolean

    fun onLoadingStarted()

    fun onLoadingStopped()

    fun startLoading() {
        if (enableLoader && !isLoading) {
            isLoading = true
            onLoadingStarted()
        }
    }

    var enableLoaderOnClick: Boolean

    fun setLoaderOnClickEnabled(enabled: Boolean) {
        enableLoaderOnClick = enabled
    }

    val enableLoader: Boolean

    fun stopLoading() {
        // Repeated calls while idle do nothing.
        if (isLoading) {
            isLoading = false
            onLoadingStopped()
        }
    }
}
