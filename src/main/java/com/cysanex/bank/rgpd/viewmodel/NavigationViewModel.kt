package com.cysanex.bank.rgpd.viewmodel

import com.cysanex.bank.common.base.BaseViewModel
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehaviorImpl

/**
 * Gère la controller de navigation du processus de modification des données client
 */
class NavigationViewModel() : BaseViewModel(), NavigationControllerBehavior by NavigationControllerBehaviorImpl() {}
