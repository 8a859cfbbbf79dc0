package com.peltetro.cvmbeans;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Selects the bean files, the jar files, of the bean folder.
 */
public class BeanFileFilter implements FilenameFilter {

	public boolean accept(File dir, String name) {
		return name.toLowerCase().endsWith(".jar");
	}
}
