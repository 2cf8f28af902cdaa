/*
 * Collects variables into a VariableStore and turns them into a URL query string that follows the
 * store's key order.
 */
package com.zentatix.lib;

import java.net.URLEncoder;

import com.zentatix.lib.core.Logger;
import com.zentatix.lib.core.VariableStore;

public class ParamBuilder {
    public VariableStore variables;

    /**
     * Builds the query string from the instance VariableStore object
     */
    public String buildQuery() {
        StringBuilder builder = new StringBuilder();
        // An "&" goes before every pair but the first, so two keys give "a=1&b=2" and an empty
        // store gives "".
        Boolean first = true;
        try {
            for (String key : variables.orderedKeys) {
                if(first) {
                    first = false;
                } else {
                    builder.append("&");
                }
                
                // Only the name loses its # marks, so "#TC_BATTERY_LEVEL#" becomes
                // "TC_BATTERY_LEVEL"; a # inside a value is kept and percent-encoded.
                String name = key.replace("#", "");
                
                builder.append(URLEncoder.encode(name, "UTF-8"));
                builder.append("=");
                String val = variables.get(key);
                // The one-argument encode uses the platform's default charset, while the name
                // above is encoded with an explicit "UTF-8".
                builder.append(URLEncoder.encode(val));
            }
        } catch(Exception ex) {
            Logger.getInstance().log("Error encoding parameters: " + variables.toString(), 6);
            Logger.getInstance().log("Error encoding parameters: " + ex.getMessage(), 6);
        }
        // After an exception, whatever pairs were built before it are still returned.
        return builder.toString();
    }

    public ParamBuilder() {
        variables = new VariableStore();
    }

    public void addVariables(VariableStore variableStore) {
        this.variables.putAll(variableStore);
    }
}
