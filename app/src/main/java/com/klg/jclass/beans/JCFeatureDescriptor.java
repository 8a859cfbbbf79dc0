/*
 * Holds a feature's name and the resource key root that is used to look up its localized text.
 * Lookups go through JCBeanInfo's shared locale manager under keyRoot + "DisplayName" and keyRoot
 * + "ShortDescription", the same key forms that AbstractBeanLocaleInfo produces.
 */
package com.klg.jclass.beans;

public class JCFeatureDescriptor {
	protected String name;
	protected String keyRoot;

	public JCFeatureDescriptor(String name, String key_root) {
		// Only the first character is lowercased when it is uppercase, so "Background" becomes
		// "background" and "X" becomes "x"; a null or empty name is kept as is.
		if (name != null && name.length() > 0) {
			char first_char = name.charAt(0);
			if (Character.isUpperCase(first_char)) {
				String new_name;
				if (name.length() > 1) {
					new_name = "" + Character.toLowerCase(first_char)+name.substring(1);
				}
				else {
					new_name = "" + Character.toLowerCase(first_char);
				}
				name = new_name;
			}
		}
		this.name = name;
		this.keyRoot = key_root;
	}

	public String getName() {
		return name;
	}

	public String getKeyRoot() {
		return keyRoot;
	}

	public String getDisplayName() {
		try {
			return JCBeanInfo.getLocaleManager().getString(keyRoot+JCBeanInfo.DISPLAY_NAME_SUFFIX);
		}
		catch (Exception e) {
			// Any failed lookup, such as a missing key, gives null instead of an exception.
			return null;
		}
	}

	public String getShortDescription() {
		try {
			return JCBeanInfo.getLocaleManager().getString(keyRoot+JCBeanInfo.SHORT_DESCRIPTION_SUFFIX);
		}
		catch (Exception e) {
			return null;
		}
	}

}
