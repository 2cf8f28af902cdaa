package com.cysanex.bank.behaviors.modal

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.navigation.fragment.NavHostFragment

/**
 * Navigation of a modal screen: the graph is set on the activity's NavHostFragment with the
 * screen's arguments when the activity is created; the cancel menu item closes the whole screen.
 */
class ModalNavigationBehaviorObserver(
    private val activity: AppCompatActivity,
    private val navHostId: Int,
    private val navGraphId: Int,
    private val args: Bundle?,
    private val cancelMenuItemId: Int
) : LifecycleObserver {

    private val cancelMenuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // The activity inflates its own menu; this provider only handles the cancel item.
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean =
            if (menuItem.itemId == cancelMenuItemId) {
                activity.finish()
                true
            } else {
                false
            }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun setupNavigation() {
        val navHostFragment = activity.supportFragmentManager.findFragmentById(navHostId) as NavHostFragment
        navHostFragment.navController.setGraph(navGraphId, args)
        activity.addMenuProvider(cancelMenuProvider, activity)
        // A layout that draws its own close button (no action bar) gives it the cancel item's id.
        activity.findViewById<View>(cancelMenuItemId)?.setOnClickListener { activity.finish() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clearNavigation() {
        activity.removeMenuProvider(cancelMenuProvider)
    }
}
