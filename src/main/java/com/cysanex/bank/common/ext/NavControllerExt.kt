/*
 * Finds the first real screen a navigation graph opens on, for comparison with another destination
 * by id.
 */
package com.cysanex.bank.common.ext

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph

fun NavController.findStartDestination(): NavDestination {
    var startDestination: NavDestination? = graph

    // Nested graphs are descended through their start ids until a non-graph destination is
    // reached.
    while (startDestination is NavGraph) {
        startDestination = startDestination.findNode(startDestination.startDestinationId)
    }

    // If a lookup finds no node, the root graph itself is returned.
    return startDestination ?: graph
}

fun NavController.isStartDestination(destination: NavDestination): Boolean =
    findStartDestination().id == destination.id
