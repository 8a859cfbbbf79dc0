/*
 * Shows an undecorated window with a message line above a progress bar that runs from 0 to the
 * maximum given at construction. The caller creates it with a title and total, then calls
 * setProgress and setMessage as work advances; the title is the label's text until the first
 * setMessage.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.border.TitledBorder;

public class ProgressFrame extends JWindow {
    JPanel jPanel1 = new JPanel();
    JProgressBar progressBar = new JProgressBar();
    private String m_title = null;
    JLabel messageLabel = new JLabel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    TitledBorder titledBorder1;
    public ProgressFrame(String title, int maxProgress)
    {
        super();
        m_title = title;
        progressBar.setMinimum(0);
        // The range is set before jbInit, so the bar's painted text is computed against the
        // caller's total from the start.
        progressBar.setMaximum(maxProgress);
        try {
            jbInit();
        }
        catch(Exception e) {
            // A layout failure is only printed; the window is still constructed, possibly without
            // its components.
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.getContentPane().setLayout(gridBagLayout2);
        jPanel1.setLayout(gridBagLayout1);
        // Label and bar share the 277-pixel width so their left and right edges line up inside the
        // bevelled panel.
        messageLabel.setMinimumSize(new Dimension(277, 18));
        messageLabel.setPreferredSize(new Dimension(277, 18));
        progressBar.setMinimumSize(new Dimension(277, 24));
        progressBar.setPreferredSize(new Dimension(277, 24));
        jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
        this.getContentPane().add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 1, 4, 0), 0, 0));
        jPanel1.add(messageLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 15, 0, 15), 0, 0));
        jPanel1.add(progressBar, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(14, 15, 15, 15), 0, 0));
        // Painting the string makes the bar show its completion percentage as text.
        progressBar.setStringPainted(true);
        messageLabel.setText(m_title);
    }

    public void setProgress(int progress)
    {
        // The bar's default model clamps values outside 0..maxProgress to the nearest bound, so
        // over-reporting shows as 100 percent.
        progressBar.setValue(progress);
    }

    public void setMessage(String message)
    {
        messageLabel.setText(message);
    }
}
