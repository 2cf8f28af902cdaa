package com.cysanex.bank.common.activity

import android.app.Activity

/**
 * BaseActivity for screens that show their content first and load data on demand: initViews binds
 * the views and shows the content that needs no data (onFallback), loadData starts the screen's
 * loaders. The header close button goes through onCloseRequested, and back is ignored while
 * isBackAllowed is false.
 */
abstract class ContentFirstActivity : BaseActivity() {

    override fun refreshSessionData() {}

    /** Finds the screen's views; called first by initViews. */
    open fun onBindViews() {}

    /** Shows what the screen displays without loaded data; called by initViews. */
    open fun onFallback() {}

    /** Starts the screen's data loading; screens override it with their loaders. */
    open fun loadData() {}

    open fun initViews() {
        onBindViews()
        onFallback()
    }

    open fun isBackAllowed(): Boolean = true

    override fun onBackPressed() {
        if (isBackAllowed()) {
            super.onBackPressed()
        }
    }

    /** The header close button lands here; by default it leaves like back does. */
    open fun onCloseRequested() {
        handleBack()
    }

    override fun handleBackPress() {
        onCloseRequested()
    }

    /** Closes the screen and gives RESULT_OK to the screen that started it. */
    fun finishAndReturn() {
        setResult(Activity.RESULT_OK)
        finish()
    }
}
