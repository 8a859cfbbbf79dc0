/*
 * Static helpers that work on path names as plain strings or through java.io.File, and keep no
 * state.
 */
package com.peltetro.util;

import java.io.File;

/**
 * File name and file system helpers.
 */
public class FileUtilities {

	// Replaces the extension after the last '.' of the file name with the given one (without its
	// dot), or appends it when the name has none. "plot.csv" with "cfg" gives "plot.cfg".
	public static String replaceFileExtension(String path, String extension)
	{
		int dot = path.lastIndexOf('.');
		// A dot at or before the last separator belongs to a folder name, or there is no dot (-1),
		// so the extension is appended: "dir.v2/plot" gives "dir.v2/plot.cfg".
		if (dot <= Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')))
			dot = path.length();
		return path.substring(0, dot) + "." + extension;
	}

	// True when the path names an existing plain file.
	public static boolean isFile(String path)
	{
		return new File(path).isFile();
	}

	// Deletes the file; returns false when it could not be deleted.
	public static boolean deleteFile(String path)
	{
		return new File(path).delete();
	}
}
