package com.peltetro.cme2;

import com.peltetro.cmebase.CompanyInfo;
import com.peltetro.util.GuiUtilities;
import com.peltetro.util.Utility;

import java.awt.Color;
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

public class MainFrame_AboutBox extends CME2Dialog {

    JPanel panel1 = new JPanel();
    JLabel imageLabel = new JLabel();
    String s = Utility.getInsets(GuiUtilities.getGridInsets(6));
    JLabel softwareVersionLabel = new JLabel();
    JLabel copyrightLabel = new JLabel();
    String product = "";
    String copyright = "Copyright \u00a9 2001-2019 " + s + ".  All rights reserved.";
    String comments = "";
    Border border1;
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    private JLabel softwareVersion = new JLabel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
        
    public MainFrame_AboutBox(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        pack();
    }

    protected void jbInit() throws Exception {
        super.jbInit();
        border1 = BorderFactory.createEtchedBorder(Color.white, new Color(178, 178, 178));
        imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        imageLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        imageLabel.setIcon(CompanyInfo.getHelpIcon());

        getContentPane().setLayout(gridBagLayout2);
        // This local s shadows the field s; only the local feeds the version label text.
        String s = Utility.getInsets(GuiUtilities.getGridInsets(1));
        panel1.setLayout(gridBagLayout1);

        softwareVersionLabel.setText(s + " Version:");

        softwareVersion.setBackground(SystemColor.WHITE);
        softwareVersion.setOpaque(true);
        copyrightLabel.setText(copyright);


        // Only panel1 gets weight 1.0 in the content pane, so it takes any extra space and
        // stretches vertically.
        getContentPane().add(panel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 1), 0, 0));
        panel1.add(imageLabel, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 20, 0, 20), 0, 0));
        panel1.add(softwareVersionLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(31, 20, 0, 0), 0, 0));
        panel1.add(copyrightLabel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(21, 20, 0, 9), 0, 0));
        // The 175-pixel right inset pushes the OK button left within column 1.
        panel1.add(okButton, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(9, 0, 15, 175), 0, 0));
        panel1.add(softwareVersion, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(31, 5, 0, 0), 0, 0));

    }
    
    /**
     * The version text is set here rather than in jbInit, so it is written again on every show.
     */
    public void show() {
        softwareVersion.setText(" V8.0");
        okButton.addKeyListener(this);
        super.show();

    }
    
    public void dispose() {
        okButton.removeKeyListener(this);
        super.dispose();
    }

}
