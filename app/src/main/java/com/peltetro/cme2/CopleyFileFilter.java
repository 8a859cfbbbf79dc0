/*
 * Case-insensitive extension filter for file choosers that always accepts directories so the user
 * can still browse folders.
 */
package com.peltetro.cme2;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and the files with one extension.
 */
public class CopleyFileFilter extends FileFilter {
    private final String m_extension;
    private final String m_description;

    /** extension is given without the dot, e.g. "ccx". */
    public CopleyFileFilter(String extension, String description) {
        // Stored lowercase with the dot, so "csv" matches "Plot.CSV" but not "plotcsv".
        m_extension = "." + extension.toLowerCase();
        m_description = description;
    }

    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith(m_extension);
    }

    public String getDescription() {
        return m_description;
    }
}
