package com.cysanex.bank.common.reactive;

import androidx.appcompat.app.b;

import java.util.concurrent.Callable;

/**
 * Passes the component to DialogRxKt.withDialog and returns the component itself.
 */
public final class AppCompatCallable implements Callable<b> {

    /**
     * The component passed in at construction; call() always hands back this same instance.
     */
    public final b component;

    public AppCompatCallable(b component) {
        this.component = component;
    }

    @Override
    public b call() {
        // withDialog runs only for its effect. The same component is returned.
        DialogRxKt.withDialog(this.component);
        return this.component;
    }
}
