/*
 * Wraps a navigation controller as a Callable, so withController runs only when call() is invoked
 * rather than at construction.
 */
package com.cysanex.bank.common.reactive;

import androidx.navigation.NavController;

import java.util.concurrent.Callable;

/**
 * Passes the controller to NavControllerRxKt.withController and returns the controller itself.
 */
public final class NavControllerCallable implements Callable<NavController> {

    public final NavController navController;

    public NavControllerCallable(NavController navController) {
        this.navController = navController;
    }

    @Override
    public NavController call() {
        // Runs before the return, so the caller gets the controller back only after withController
        // has finished with it.
        NavControllerRxKt.withController(this.navController);
        return this.navController;
    }
}
