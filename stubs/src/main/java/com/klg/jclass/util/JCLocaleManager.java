/*
 * Stand-in for the outside class com.klg.jclass.util.JCLocaleManager, part of a component library
 * that no registry serves. Written from the project's callers only (the constructor, add and
 * getString as JCBeanInfo and JCFeatureDescriptor call them); it is not the library's code.
 */
package com.klg.jclass.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A list of resource bundles, for the default locale, searched in the order they were added.
 * A bundle that cannot be loaded is skipped, and a key that no bundle holds is returned as it is.
 */
public class JCLocaleManager {
    private final List<String> names = new ArrayList<String>();
    private final List<ResourceBundle> bundles = new ArrayList<ResourceBundle>();

    public JCLocaleManager(String bundleName) {
        add(bundleName);
    }

    /**
     * Loads the named bundle and adds it to the search list, once per name.
     */
    public synchronized void add(String bundleName) {
        if (bundleName == null || names.contains(bundleName)) {
            return;
        }
        names.add(bundleName);
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = JCLocaleManager.class.getClassLoader();
        }
        try {
            bundles.add(ResourceBundle.getBundle(bundleName, Locale.getDefault(), loader));
        }
        catch (MissingResourceException e) {
            JCDebug.println("util", "no resource bundle " + bundleName);
        }
    }

    /**
     * The string for key from the first bundle that holds it, else the key itself.
     */
    public synchronized String getString(String key) {
        for (ResourceBundle bundle : bundles) {
            if (bundle.containsKey(key)) {
                Object value = bundle.getObject(key);
                if (value instanceof String) {
                    return (String) value;
                }
            }
        }
        return key;
    }
}
