package com.cysanex.bank.common.menu

import android.content.res.Configuration

/**
 * What a screen asks of its side menu: state of the entries and of the drawer itself.
 */
interface MenuActionListener {

    fun onConfigurationChanged(newConfig: Configuration)

    fun setMenuEnabled(enabled: Boolean)

    fun closeMenu()

    fun setBackVisible(visible: Boolean)

    fun setSearchVisible(visible: Boolean?)

    fun setNotificationsVisible(visible: Boolean?)

    fun selectMenuItem(mode: DrawerMenu.MenuMode)

    fun onResume()
}
