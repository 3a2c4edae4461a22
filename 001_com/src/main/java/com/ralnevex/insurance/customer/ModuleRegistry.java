/*
 * Keeps a comma-separated string of module names, starting with "goog.exo.core", and appends each
 * newly registered name once. Both methods lock on the class.
 */
package com.ralnevex.insurance.customer;

import java.util.HashSet;

public final class ModuleRegistry {
    public static final HashSet<String> registeredModules = new HashSet<>();

    public static String modules = "goog.exo.core";

    public static synchronized void register(String moduleName) {
        // add returns false for a name already in the set, so calling register("a") twice gives
        // "goog.exo.core, a" with one "a".
        if (registeredModules.add(moduleName)) {
            String current = String.valueOf(modules);
            modules =
                    new StringBuilder(String.valueOf(current).length() + 2 + String.valueOf(moduleName).length())
                            .append(current)
                            .append(", ")
                            .append(moduleName)
                            .toString();
        }
    }

    public static synchronized String getModules() {
        return modules;
    }
}
