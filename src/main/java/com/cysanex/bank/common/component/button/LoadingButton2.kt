package com.cysanex.bank.common.component.button

interface LoadingButton2 {
    val label: String

    fun isLoading(): Boolean

    fun onLoadingStarted()

    fun onLoadingStopped()

    fun startLoading() {
        // No-op if the loader is disabled or already loading, so onLoadingStarted fires once.
        if (enableLoader && !isLoading()) {
            setLoading(true)
            onLoadingStarted()
        }
    }

    fun setLoading(value: Boolean)

    var enableLoaderOnClick: Boolean

    fun setLoaderOnClickEnabled(enabled: Boolean) {
        enableLoaderOnClick = enabled
    }

    val enableLoader: Boolean

    fun stopLoading() {
        // Repeated stops are no-ops.
        if (isLoading()) {
            setLoading(false)
            onLoadingStopped()
        }
    }
}
