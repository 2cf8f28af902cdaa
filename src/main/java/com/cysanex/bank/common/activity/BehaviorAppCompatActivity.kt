/*
 * Base AppCompatActivity that marks its window secure in onCreate, registers behavior observers,
 * runs the onSetupComplete hook, then attaches a CheckPhoneDelegate lifecycle observer. In
 * onDestroy it removes the behavior observers before the superclass tears down.
 */
package com.cysanex.bank.common.activity

import android.os.Bundle
import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import com.cysanex.bank.common.behaviors.BehaviorBoundObserver
import com.cysanex.bank.common.behaviors.BehaviorHost
import com.cysanex.bank.common.behaviors.createBoundObserverDelegate
import com.cysanex.bank.common.delegate.CheckPhoneDelegate
import com.cysanex.bank.common.utils.setSecureFlag

abstract class BehaviorAppCompatActivity : AppCompatActivity(), BehaviorHost {

    private val boundObserverDelegate = createBoundObserverDelegate(this)
    val boundObserver: BehaviorBoundObserver by boundObserverDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSecureFlag()
        addObservers(lifecycle)
        // In LayoutActivity subclasses this runs before setContentView, so hook code cannot rely
        // on the layout's views.
        onSetupComplete()
        lifecycle.addObserver(CheckPhoneDelegate(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        // Inflates and returns true only when optionsMenuId is non-null; null means no menu is
        // shown.
        return optionsMenuId?.also {
            menuInflater.inflate(it, menu)
        } != null
    }

    override fun onDestroy() {
        removeObservers(lifecycle)
        super.onDestroy()
    }

    protected open fun onSetupComplete() {}

    abstract val optionsMenuId: Int?
}
