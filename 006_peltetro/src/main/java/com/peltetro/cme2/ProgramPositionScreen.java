/*
 * Shows a fixed 310 by 240 frame that holds one ProgPositionConfigPanel above a close button in a
 * GridBagLayout. Showing the frame makes the panel visible, which starts its reads and polling.
 * Disposing the frame hides the panel again, which stops them. basicSetupChanged closes the screen
 * when it is visible.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;

/** This is the screen for programmed position configuration */
public class ProgramPositionScreen extends CME2Frame {

    public ProgramPositionScreen() {
        // Show the name of the screen on the title bar
        screenName = "Programmed Command";

        // A failure in jbInit is printed, and the constructor still returns a frame.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void jbInit() throws Exception {
        this.setMinimumSize(new Dimension(310, 240));
        this.setMaximumSize(new Dimension(310, 240));
        this.setPreferredSize(new Dimension(310, 240));
        this.getContentPane().setLayout(gridBagLayout3);
        this.getContentPane().add(
            cfgPanel,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
        this.getContentPane().add(closeButton, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(3, 5, 12, 12), 0, 0));
        // super.jbInit runs after this class has placed its own components in the content pane.
        super.jbInit();
    }
    public void show() {
    	// The panel is made visible before super.show, so its observers, units and first read are
    	// in place before the frame appears.
    	cfgPanel.setVisible(true);
        this.addKeyListeners(this.getContentPane().getComponents());
        super.show();
    }
    public void dispose() {
        // The panel is hidden before super.dispose, so it detaches its observers and stops its
        // timer while the frame still exists.
        cfgPanel.setVisible(false);
        this.removeKeyListeners(this.getContentPane().getComponents());
        super.dispose();
    }

    private void initComponents() {
        moveButtonGroup = new ButtonGroup();
        typeButtonGroup = new ButtonGroup();
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setResizable(false);
        org.jdesktop.layout.GroupLayout layout =
            new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout
            .createParallelGroup(
                org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 239, Short.MAX_VALUE));
        layout.setVerticalGroup(layout
            .createParallelGroup(
                org.jdesktop.layout.GroupLayout.LEADING)
            .add(0, 192, Short.MAX_VALUE));
        pack();
    }

    protected void basicSetupChanged(short flags) {
        // Ignored while hidden; otherwise the screen closes itself, which also hides the panel
        // through dispose.
        if (this.isVisible() == false) {
            return;
        }
        dispose();
    }

    /** GUI VARIABLES */
    private ProgPositionConfigPanel cfgPanel = new ProgPositionConfigPanel();

    private GridBagLayout gridBagLayout3 = new GridBagLayout();

    private ButtonGroup moveButtonGroup;
    private ButtonGroup typeButtonGroup;

    /** Opens this screen on its own */
    public static void main(final String[] args) {
        // The frame is built and shown on the AWT event dispatch thread.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new ProgramPositionScreen().setVisible(true);
            }
        });
    }
}
