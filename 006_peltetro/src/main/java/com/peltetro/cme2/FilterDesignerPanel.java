/*
 * Base for the panels the filter dialog swaps in. It holds the sample frequency, the owning dialog
 * and a custom-filter flag, sizes a shared picture label, and ties key-listener registration to
 * visibility.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public abstract class FilterDesignerPanel extends CME2Panel {
    protected double m_sampleFrequency;
    protected boolean customFilter;
    protected FilterConfigScreen filterConfigFrame;
    protected short m_filterParamId;
    protected String m_name;    // Filter name, returned by toString()
    protected String m_helpText;

    /**
     * Subclasses return the coefficient array for a cutoff frequency. This default returns an
     * empty array.
     */
    public short[] calc(short freq) { return new short[0]; }  // This method should be overridden
    protected JLabel         pictureLabel = new JLabel();

    protected void jbInit() throws Exception {
        pictureLabel.setBackground(SystemColor.info);
        pictureLabel.setBorder(BorderFactory.createEtchedBorder());
        pictureLabel.setMaximumSize(new Dimension(196, 121));
        pictureLabel.setMinimumSize(new Dimension(196, 121));
        pictureLabel.setOpaque(true);
        pictureLabel.setPreferredSize(new Dimension(196, 121));
    }

    public String toString() {
        return m_name;
    }

    public boolean isCustomFilter() {
        return customFilter;
    }

    /**
     * FilterConfigScreen relies on this to attach key listeners when a panel is shown and detach
     * them when it is swapped out.
     */
    public void setVisible (boolean visible) {
        if(visible) {
            addKeyListeners (getComponents());
        } else {
            removeKeyListeners (getComponents());
        }

        super.setVisible (visible);
    }
}
