/*
 * Describes one bean property with name strings, from which JCBeanInfo.createDescriptor gets the
 * getter and setter names, the hidden and expert flags and the property editor class. The accessor
 * names are "get", "is" or "set" followed by the capitalized method root. The single modifier
 * value decides between normal, expert and hidden. The editor class is loaded by name when it is
 * asked for, and a missing class means no editor.
 */
package com.klg.jclass.beans;

public class JCPropertyDescriptor extends JCFeatureDescriptor {
	// modifiers
	public static final int NORMAL		= 0;
	public static final int EXPERT		= 1;
	public static final int HIDDEN		= 2;

	protected boolean isBoolean;
	protected int modifier;
	protected String propertyEditor;
	protected String methodRoot;

	public JCPropertyDescriptor(String name, String key_root, String method_root, boolean is_boolean, int modifier, String property_editor) {
		super(name, key_root);
		// Capitalized once here so both accessor names share it: "foreground" gives getForeground
		// and setForeground.
		this.methodRoot = capitalize(method_root);
		this.isBoolean = is_boolean;
		this.modifier = modifier;
		this.propertyEditor = property_editor;
	}

	public JCPropertyDescriptor(String root, String property_editor) {
		// The short forms use the root as name, key root and method root, with the NORMAL
		// modifier.
		this(root, root, root, false, NORMAL, property_editor);
	}

	public JCPropertyDescriptor(String root, String property_editor, boolean is_boolean) {
		this(root, root, root, is_boolean, NORMAL, property_editor);
	}

	public String getGetterName() {
		// Boolean properties use the "is" prefix, so root "opaque" with is_boolean true gives
		// isOpaque.
		return (isBoolean ? "is" : "get")+methodRoot;
	}

	public String getSetterName() {
		return "set"+methodRoot;
	}

	public boolean isHidden() {
		// Hidden and expert are mutually exclusive because one modifier holds both; any value
		// other than EXPERT or HIDDEN counts as normal.
		return modifier == HIDDEN;
	}

	public boolean isExpert() {
		return modifier == EXPERT;
	}

	public Class getPropertyEditorClass() {
		// A null or empty editor name, or a class that cannot be found, gives null, so the
		// property has no editor of its own.
		if (propertyEditor != null && propertyEditor.length() > 0) {
			try {
				return Class.forName(propertyEditor);
			}
			catch (ClassNotFoundException e) {
			}
		}
		return null;
	}

	private static String capitalize (String s) {
		// An empty root is returned unchanged; a null method_root throws here, during
		// construction.
		if (s.length() == 0) {
			return s;
		}
		char[] chars = s.toCharArray();
		chars[0] = Character.toUpperCase(chars[0]);
		return new String(chars);
	}
}
