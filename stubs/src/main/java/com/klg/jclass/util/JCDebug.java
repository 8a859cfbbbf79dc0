/*
 * Stand-in for the outside class com.klg.jclass.util.JCDebug, part of a component library that no
 * registry serves. Written from the project's callers only (println, printStackTrace and assert__2
 * as JCBeanInfo and JCEventSetDescriptor call them); it is not the library's code.
 */
package com.klg.jclass.util;

/**
 * Debug output by category. Messages of a category print to System.err only when the system
 * property "com.klg.jclass.util.JCDebug" names that category (a comma-separated list) or is
 * "all". A failed assertion always prints, and does not throw.
 */
public class JCDebug {
    private static final String PROPERTY = "com.klg.jclass.util.JCDebug";

    private JCDebug() {
    }

    public static void println(String category, String message) {
        if (isOn(category)) {
            System.err.println("[" + category + "] " + message);
        }
    }

    public static void printStackTrace(String category, Throwable t) {
        if (isOn(category)) {
            System.err.println("[" + category + "] " + t);
            t.printStackTrace();
        }
    }

    /**
     * Prints the message and the calling stack when the condition is false.
     */
    public static void assert__2(boolean condition, String message) {
        if (!condition) {
            new Throwable("assertion failed: " + message).printStackTrace();
        }
    }

    private static boolean isOn(String category) {
        String value = System.getProperty(PROPERTY);
        if (value == null) {
            return false;
        }
        for (String name : value.split(",")) {
            name = name.trim();
            if (name.equals("all") || name.equals(category)) {
                return true;
            }
        }
        return false;
    }
}
