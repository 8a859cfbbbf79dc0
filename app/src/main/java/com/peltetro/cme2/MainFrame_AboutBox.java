package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class MainFrame_AboutBox extends CME2Dialog
{
    JPanel panel1 = new JPanel();
    JLabel imageLabel = new JLabel();
    JLabel softwareVersionLabel = new JLabel();
    JLabel copyrightLabel = new JLabel();
    /**
     * Stays null until the first show(), which sets it to either "N/A" or the amplifier's firmware
     * string.
     */
    private String firmwareVersionText = null;
    String product = "";
    /**
     * Built once, when the dialog is constructed, from the company name.
     */
    String copyright = "Copyright \u00A9 2001-2008 " + CompanyInfo.getCompanyName() +
        "  All rights reserved.";
    String comments = "";
    Border border1;
    /**
     * Lays out the content pane, while gridBagLayout1 below lays out panel1.
     */
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    private JLabel firmwareVersionLabel = new JLabel();
    private JLabel firmwareVersion = new JLabel();
    private JLabel softwareVersion = new JLabel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();

    public MainFrame_AboutBox(Frame frame, String title, boolean modal)
    {
        super(frame, title, modal);
        // Window events are delivered to processWindowEvent even when no listener is registered.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try
        {
            // If setup fails, the trace goes to stderr (Exception.txt once main has redirected
            // it), and the dialog is still packed with whatever was built.
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        pack();
    }

    protected void jbInit() throws Exception
    {
        // The superclass setup runs first. okButton, placed below, is not declared in this class.
        super.jbInit();
        border1 = BorderFactory.createEtchedBorder(Color.white, new Color(178,
                178, 178));
        imageLabel.setBackground(Color.white);
        // Minimum, maximum and preferred sizes are all 274 by 122, so the label keeps that size
        // whatever icon it holds.
        imageLabel.setMaximumSize(new Dimension(274, 122));
        imageLabel.setMinimumSize(new Dimension(274, 122));
        imageLabel.setOpaque(true);
        imageLabel.setPreferredSize(new Dimension(274, 122));
        imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        imageLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        imageLabel.setIcon(CompanyInfo.getHelpIcon());

        getContentPane().setLayout(gridBagLayout2);
        panel1.setLayout(gridBagLayout1);
        softwareVersionLabel.setMaximumSize(new Dimension(360, 17));
        softwareVersionLabel.setMinimumSize(new Dimension(150, 17));
        softwareVersionLabel.setPreferredSize(new Dimension(360, 17));
        softwareVersionLabel.setText(CompanyInfo.getApplicationName() + " Software Version:");
        softwareVersion.setBackground(SystemColor.info);
        softwareVersion.setMaximumSize(new Dimension(218, 17));
        softwareVersion.setOpaque(true);
        copyrightLabel.setMaximumSize(new Dimension(368, 17));
        copyrightLabel.setMinimumSize(new Dimension(390, 17));
        copyrightLabel.setPreferredSize(new Dimension(390, 17));
        copyrightLabel.setText(copyright);
        // panel1 is fixed at 415 by 310 in all three sizes, which largely sets the packed size of
        // the dialog.
        panel1.setMaximumSize(new Dimension(415, 310));
        panel1.setMinimumSize(new Dimension(415, 310));
        panel1.setPreferredSize(new Dimension(415, 310));
        firmwareVersionLabel.setText("Amplifier Firmware Version:");
        firmwareVersion.setBackground(SystemColor.info);
        firmwareVersion.setMaximumSize(new Dimension(33, 17));
        firmwareVersion.setOpaque(true);
        // Placeholder text shown until show() replaces it.
        firmwareVersion.setText("N/A");
        // Weights of 1.0 with VERTICAL fill let the panel stretch in height but not in width.
        getContentPane().add(panel1,
                             new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER,
                GridBagConstraints.VERTICAL,
                new Insets(0, 0, 0, 1), 0, 0));
        panel1.add(imageLabel,
                   new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0,
                                          GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(25, 61, 0, 62), 0, 0));
        panel1.add(softwareVersionLabel,
                   new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(31, 20, 0, 0), 0, 0));
        panel1.add(firmwareVersionLabel,
                   new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(9, 20, 0, 0), 0, 0));
        panel1.add(copyrightLabel,
                   new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
                                          GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(21, 20, 0, 9), 0, 0));
        // okButton sits in column 1, row 4. The right inset of 175 shifts it left within that
        // cell.
        panel1.add(okButton,
                   new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.CENTER,
                                          GridBagConstraints.NONE,
                                          new Insets(9, 0, 15, 175), 0, 0));
        // An ipadx of 4 makes the firmware value 4 pixels wider than its preferred size.
        panel1.add(firmwareVersion,
                   new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(9, 5, 0, 0), 4, 0));
        panel1.add(softwareVersion,
                   new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                          GridBagConstraints.WEST,
                                          GridBagConstraints.NONE,
                                          new Insets(31, 5, 0, 0), 0, 0));
    }

    /**
     * show() is overridden so that the version texts are refreshed before the dialog becomes
     * visible.
     */
    public void show()
    {
        // node type 0 means no amplifier was found
        if ((MainApplication.progMgr.ampInUse == null) ||
            (MainApplication.progMgr.getNodeType() == 0))
            firmwareVersionText = "N/A";
        else
            firmwareVersionText = MainApplication.progMgr.ampInUse.
                getFirmwareVersionString();
        // The firmware text is read on every show(), so reopening the dialog reflects the
        // amplifier currently in use.
        firmwareVersion.setText(firmwareVersionText);
        // This is the same version text that MainApplication.main writes to the exception file
        // header; change both together.
        softwareVersion.setText(" V5.2 Beta 9");

        // The key listener is added on each show() and removed in dispose(), so repeated openings
        // do not stack listeners.
        okButton.addKeyListener(this);
        // Called last, so both texts and the listener are in place when the dialog appears.
        super.show();
    }

    public void dispose()
    {
        // The listener is removed before the superclass disposes the window, which pairs this call
        // with the addKeyListener in show().
        okButton.removeKeyListener(this);
        super.dispose();
    }
}
