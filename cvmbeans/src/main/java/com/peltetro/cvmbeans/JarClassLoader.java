/*
 * Gives each bean jar its own URL class loader whose parent is this module's loader, and turns
 * manifest entry names into binary class names before loading.
 */
package com.peltetro.cvmbeans;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads the bean classes of one bean jar file. The parent is the loader of this module, so the
 * loaded beans share CvmBean and the other classes of this module.
 */
public class JarClassLoader extends URLClassLoader {

	public JarClassLoader(URL url) {
		super(new URL[] {url}, JarClassLoader.class.getClassLoader());
	}

	/**
	 * Loads a class by the name of its manifest section, such as
	 * "com/peltetro/cvmbeans/HomeBean.class"; a plain class name works too.
	 */
	public Class getClass(String name) throws ClassNotFoundException {
		// Drops the six characters of ".class" and turns slashes into dots, so "a/b/C.class" loads
		// as "a.b.C".
		if (name.endsWith(".class"))
			name = name.substring(0, name.length() - 6);
		return loadClass(name.replace('/', '.'));
	}
}
