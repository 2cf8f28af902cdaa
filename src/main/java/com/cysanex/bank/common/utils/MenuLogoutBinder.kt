package com.cysanex.bank.common.utils

import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.cysanex.bank.common.delegate.LogoutImplDelegate
import com.cysanex.bank.common.ext.setOnClickCallback

/**
 * Bind a logout action to a menu item
 *
 * @param activity activity hosting the menu item
 * @param spinner Logout spinner
 * @param logoutDelegate Logout action delegate
 */
fun MenuItem.bindLogoutAction(activity: AppCompatActivity?, spinner: View, logoutDelegate: LogoutImplDelegate) {
    this.setOnClickCallback(LogoutMenuAction(activity, logoutDelegate, spinner))
}

/**
 * The same binding for the screens that call it as MenuLogoutBinder.bindLogoutAction(item, ...).
 */
object MenuLogoutBinder {
    @JvmStatic
    fun bindLogoutAction(menuItem: MenuItem, activity: AppCompatActivity?, spinner: View, logoutDelegate: LogoutImplDelegate) =
        menuItem.bindLogoutAction(activity, spinner, logoutDelegate)
}

/**
 * Logout action
 */
class LogoutMenuAction(private val activity: AppCompatActivity?, private val logoutDelegate: LogoutImplDelegate, private val spinner: View) : () -> Unit {

    override fun invoke() {
        showLogoutConfirmation()
    }

    /**
     * Show logout confirmation
     */
    private fun showLogoutConfirmation() {
        // With a null activity the click does nothing: no dialog is shown and no logout happens.
        activity?.let {
            // Logout runs only through the dialog's confirm path. The executor is built here with
            // the activity already known to be non-null.
            it.showLogoutConfirm(LogoutExecutor(logoutDelegate, it, spinner))
        }
    }
}

/**
 * Logout execution class
 */
class LogoutExecutor(private val logoutDelegate: LogoutImplDelegate, private val activity: AppCompatActivity, private val spinner: View) : () -> Unit {

    override fun invoke() {
        logout()
    }

    /**
     * Logout action
     */
    private fun logout() {
        logoutDelegate.logoutWithSpinner(activity, spinner)
    }
}
