// Stand-in for a missing class of the ZentaTix tag-management SDK (com.zentatix.lib.core):
// VariableStore, the insertion-ordered name/value store that AppVars and ParamBuilder use
// (orderedKeys, put, get, putAll).
package com.zentatix.lib.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VariableStore implements Serializable {

    public final List<String> orderedKeys = new ArrayList<>();
    private final Map<String, String> values = new HashMap<>();

    /** A null value removes the name. */
    public synchronized void put(String name, String value) {
        if (name == null) return;
        if (value == null) {
            remove(name);
            return;
        }
        if (!values.containsKey(name)) {
            orderedKeys.add(name);
        }
        values.put(name, value);
    }

    public synchronized String get(String name) {
        return values.get(name);
    }

    public synchronized void remove(String name) {
        if (values.remove(name) != null) {
            orderedKeys.remove(name);
        }
    }

    public synchronized void putAll(VariableStore other) {
        if (other == null) return;
        for (String key : new ArrayList<>(other.orderedKeys)) {
            put(key, other.get(key));
        }
    }

    public synchronized void clear() {
        orderedKeys.clear();
        values.clear();
    }

    public synchronized int size() {
        return orderedKeys.size();
    }

    @Override
    public synchronized String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < orderedKeys.size(); i++) {
            if (i > 0) sb.append(", ");
            String key = orderedKeys.get(i);
            sb.append(key).append('=').append(values.get(key));
        }
        return sb.append('}').toString();
    }
}
