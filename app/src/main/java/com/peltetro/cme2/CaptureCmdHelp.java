/*
 * Shows fixed firmware-recovery instructions in a read-only text area under a bold title, with a
 * Close button that disposes the dialog. The constructor lays out the components and packs the
 * dialog so that its size is known before the caller positions it, which is how the help button of
 * CaptureCmdScreen uses it.
 */
package com.peltetro.cme2;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;

public class CaptureCmdHelp extends JDialog
{
    JLabel titleLabel = new JLabel();
    JTextArea jTextArea1 = new JTextArea();
    JButton closeButton = new JButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    //Constructor
    public CaptureCmdHelp(Dialog dialog, String title, boolean modal)
    {
        super(dialog, title, modal);
        try
        {
            jbInit();
            // pack sits inside the try after jbInit, so if initialisation throws, the dialog is
            // left unpacked.
            pack();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    //Default Construtor
    public CaptureCmdHelp()
    {
        // No owner, empty title, not modal.
        this(null, "", false);
    }

    //Component initialization
    protected void jbInit() throws Exception
    {
        titleLabel.setBackground(SystemColor.info);
        titleLabel.setFont(new Font("Dialog", Font.BOLD, 16));
        titleLabel.setOpaque(true);
        titleLabel.setText("Using the Firmware Recovery Tool");
        getContentPane().setLayout(gridBagLayout1);
        // Consuming Ctrl+V in a key listener stops the event before the text area's own key
        // bindings see it, so paste never runs.
        jTextArea1.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                if(e.getKeyCode() == KeyEvent.VK_V
                                && e.isControlDown() == true)
                    e.consume();
            }
        });
        jTextArea1.setBackground(SystemColor.info);
        // Left enabled so the text keeps its normal colour and can still be selected, while
        // setEditable(false) below blocks typing.
        jTextArea1.setEnabled(true);
        jTextArea1.setFont(new Font("Dialog", Font.PLAIN, 12));
        jTextArea1.setBorder(null);
        jTextArea1.setMinimumSize(new Dimension(320, 187));
        // Fill NONE keeps the area at exactly 320x187 even though its cell takes all extra space
        // through weights of 1.0.
        jTextArea1.setPreferredSize(new Dimension(320, 187));
        jTextArea1.setEditable(false);
        jTextArea1.setText("1.  Power down the amplifier.\n2.  Wait at least 15 seconds.\n3.  Press Start.\n4.  Power up the amplifier\n\nCME 2 will attempt to put the amplifier in the proper\nmode to allow firmware to be downloaded. This process\nwill take approximately 30 seconds.\nIf successful, a file chooser screen will be displayed\nso that firmware can be downloaded. Otherwise an error\nmessage will be displayed.");
        getContentPane().setBackground(SystemColor.info);
        // Alt+C activates Close.
        closeButton.setMnemonic('C');
        closeButton.setText("Close");
        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                closeButton_actionPerformed();
            }
        });
        getContentPane().add(titleLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                new Insets(3, 5, 0, 67), 0, 0));
        getContentPane().add(jTextArea1,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                new Insets(11, 12, 0, 12), 0, 0));
        // Anchored EAST in row 2 so the button sits at the right edge below the text.
        getContentPane().add(closeButton,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                                new Insets(13, 0, 12, 24), 0, 0));
    }

    void closeButton_actionPerformed()
    {
        dispose();
    }
}
