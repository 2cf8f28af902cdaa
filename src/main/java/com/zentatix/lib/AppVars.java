/*
 * Holds named string variables in a VariableStore, optionally filled from a Hashtable, and prints
 * them in the store's key order.
 */
package com.zentatix.lib;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;

import com.zentatix.lib.core.VariableStore;

public class AppVars implements Serializable {
    public AppVars(Hashtable<String, String> vars) {
        // A null table leaves the store empty. When a table is given, its entries are added in
        // Hashtable iteration order, which need not be the order they were put in.
        if (vars != null) {
            for (Map.Entry<String, String> entry : vars.entrySet()) {
                this.setVar(entry.getKey(), entry.getValue());
            }
        }
    }

    public AppVars() {
    }

    /**
     * Instance field initializers run before the constructor body, so the store already exists
     * when the Hashtable constructor calls setVar.
     */
    public final VariableStore dynamicStore = new VariableStore();

    public void setVar(String name, String value) {
        dynamicStore.put(name, value);
    }

    public String getVar(String name) {
        return dynamicStore.get(name);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("AppVars:\n");
        // Prints one "(name: value)" line per key after the "AppVars:" header.
        for (int i = 0; i < this.dynamicStore.orderedKeys.size(); i++) {
            String name = this.dynamicStore.orderedKeys.get(i);
            sb.append("(").append(name).append(": ").append(this.getVar(name)).append(")");
            sb.append("\n");
        }
        return sb.toString();
    }
}
