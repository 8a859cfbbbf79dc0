/*
 * Shows a help dialog that explains the ways a drive's network address can be set: the selector
 * switch, the digital inputs, a programmed value, and how inputs are mapped to address bits. The
 * constructor builds the fixed text and the grid layout through jbInit and packs once. Each time
 * the dialog goes from hidden to shown, show fills in the heading, the general text and the
 * input-mapping text, picking limits from the network type of the amplifier in use. Key listeners
 * are attached to the content pane's components in show and removed in dispose, so the two calls
 * are meant to be paired.
 */
package com.peltetro.cme2;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * Read-only help window whose components are laid out in a single GridBagLayout column and styled
 * with the system tooltip background.
 */
public class CANAddressHelpDialog extends CME2Dialog {
    JTextArea useSwitchTextArea = new JTextArea();
    JLabel useSwitchLabel = new JLabel();
    JLabel useInputsLabel = new JLabel();
    JTextArea useInputsTextArea = new JTextArea();
    JLabel useProgValueLabel = new JLabel();
    JLabel canConfigLabel = new JLabel();
    JTextArea useProgValueTextArea = new JTextArea();
    /**
     * The content pane uses this layout; every component below is placed with explicit
     * GridBagConstraints against it.
     */
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    JLabel inputMappingLabel = new JLabel();
    JTextArea inputMappingTextArea = new JTextArea();
    JTextArea generalInfoTextArea = new JTextArea();

    /**
     * screenName is set before jbInit, so the title that getTitle reports is ready before any
     * layout work. If jbInit throws, the trace is printed and the dialog is left only partly built
     * and unpacked, rather than the constructor failing.
     */
    public CANAddressHelpDialog(Dialog parent, String title, boolean modal) {
        super(parent, title, modal);
        this.screenName = CompanyInfo.getHelpTitle();
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Uses no parent, an empty title and non-modal mode; the empty title does not matter for
     * display because getTitle returns screenName.
     */
    public CANAddressHelpDialog() {
        this(null, "", false);
    }

    /**
     * Overrides the title passed to the constructor, so callers always see the help title held in
     * screenName.
     */
    @Override
    public String getTitle() {
        return screenName;
    }

    @Override
    protected void jbInit() throws Exception {
        // The base setup runs first, and only then are this class's components styled and added;
        // okButton is placed at row 11 further down.
        super.jbInit();
        useSwitchTextArea.setFocusable(false);
        useInputsTextArea.setFocusable(false);
        useProgValueTextArea.setFocusable(false);
        inputMappingTextArea.setFocusable(false);
        generalInfoTextArea.setFocusable(false);
        useInputsTextArea.setEditable(false);
        // The pane shares the tooltip colour with every text area, so the areas blend in and read
        // as plain paragraphs rather than input boxes.
        getContentPane().setBackground(SystemColor.info);
        getContentPane().setLayout(gridBagLayout1);
        // Line wrapping is never turned on, so the embedded newline is what breaks the sentence to
        // fit the fixed 550-pixel width.
        useSwitchTextArea.setText("Use this option to configure the address by using the selector switch. Note that this option is\n" +
                "only available on panel mount amplifiers.\n");
        useInputsTextArea.setText("Use this option to configure the address by using the digital inputs of the amplifier.\n" +
                "When this option is chosen, the input mapping needs to be configured as described below. ");
        useProgValueTextArea.setText("Use this option to configure the address by programming a value into flash.  This value will be\nadded to the value of the switch and/or digital inputs if those options are also selected.");
        useSwitchTextArea.setBackground(SystemColor.info);
        useSwitchTextArea.setEditable(false);
        useSwitchTextArea.setFont(new Font("Dialog", 0, 12));
        useSwitchTextArea.setMinimumSize(new Dimension(550, 40));
        useSwitchTextArea.setPreferredSize(new Dimension(550, 40));
        useSwitchTextArea.setFocusable(false);
        // Swallows Ctrl+V key presses on this area; the same listener is repeated for each text
        // area below.
        useSwitchTextArea.addKeyListener(
                new KeyAdapter() {
                    public void keyPressed(KeyEvent e) {
                        if ((e.getKeyCode() == KeyEvent.VK_V) && e.isControlDown())
                            e.consume();
                    }
                }
        );
        useSwitchLabel.setFont(new Font("Dialog", 1, 16));
        useSwitchLabel.setText("Use Switch:");
        useInputsLabel.setFont(new Font("Dialog", 1, 16));
        useInputsLabel.setText("Use Inputs:");
        useInputsTextArea.setFont(new Font("Dialog", 0, 12));
        useInputsTextArea.setMinimumSize(new Dimension(550, 50));
        useInputsTextArea.setPreferredSize(new Dimension(550, 50));
        useInputsTextArea.setFocusable(false);
        useInputsTextArea.addKeyListener(
                new KeyAdapter() {
                    public void keyPressed(KeyEvent e) {
                        if ((e.getKeyCode() == KeyEvent.VK_V) && e.isControlDown())
                            e.consume();
                    }
                }
        );
        useInputsTextArea.setBackground(SystemColor.info);
        useProgValueLabel.setText("Use Programmed Value:");
        useProgValueLabel.setFont(new Font("Dialog", 1, 16));
        // Only the font is set here; the label's text is filled in by show each time the dialog
        // opens.
        canConfigLabel.setFont(new Font("Dialog", 1, 16));
        useProgValueTextArea.setBackground(SystemColor.info);
        useProgValueTextArea.addKeyListener(
                new KeyAdapter() {
                    public void keyPressed(KeyEvent e) {
                        if ((e.getKeyCode() == KeyEvent.VK_V) && e.isControlDown())
                            e.consume();
                    }
                }
        );
        useProgValueTextArea.setFont(new Font("Dialog", 0, 12));
        useProgValueTextArea.setMinimumSize(new Dimension(550, 40));
        useProgValueTextArea.setPreferredSize(new Dimension(550, 40));
        useProgValueTextArea.setFocusable(false);
        useProgValueTextArea.setDisabledTextColor(Color.black);
        useProgValueTextArea.setEditable(false);
        inputMappingLabel.setFont(new Font("Dialog", 1, 16));
        inputMappingLabel.setText("Input Mapping:");
        inputMappingTextArea.setEditable(false);
        inputMappingTextArea.setBackground(SystemColor.info);
        inputMappingTextArea.setFont(new Font("Dialog", 0, 12));
        // With fill NONE at its constraint, this area keeps its 550x150 preferred size, and the
        // unbounded maximum does not stretch it.
        inputMappingTextArea.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        inputMappingTextArea.setMinimumSize(new Dimension(550, 150));
        inputMappingTextArea.setPreferredSize(new Dimension(550, 150));
        inputMappingTextArea.addKeyListener(
                new KeyAdapter() {
                    public void keyPressed(KeyEvent e) {
                        if ((e.getKeyCode() == KeyEvent.VK_V) && e.isControlDown())
                            e.consume();
                    }
                }
        );
        generalInfoTextArea.setBackground(SystemColor.info);
        generalInfoTextArea.setFont(new Font("Dialog", 0, 12));
        generalInfoTextArea.setMinimumSize(new Dimension(550, 70));
        generalInfoTextArea.setPreferredSize(new Dimension(550, 70));
        generalInfoTextArea.addKeyListener(
                new KeyAdapter() {
                    public void keyPressed(KeyEvent e) {
                        if ((e.getKeyCode() == KeyEvent.VK_V) && e.isControlDown())
                            e.consume();
                    }
                }
        );
        // Rows run top to bottom: 0 heading, 1 general text, 3-4 switch, 5-6 inputs, 7-8
        // programmed value, 9-10 input mapping, 11 OK button. Row 2 holds nothing and collapses.
        // All weights are 0, so any spare space is shared around the grid instead of stretching
        // components. Some text areas span two columns, but nothing occupies column 1, so that
        // column has zero width.
        getContentPane().add(okButton, new GridBagConstraints(0, 11, 1, 1, 0.0, 0.0
                , GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 11, 12), 0, 0));
        getContentPane().add(useInputsTextArea, new GridBagConstraints(0, 6, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 10), 0, 0));
        getContentPane().add(useInputsLabel, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 10, 0, 0), 0, 0));
        getContentPane().add(useSwitchTextArea, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 10), 0, 0));
        getContentPane().add(useSwitchLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 10, 0, 0), 0, 0));
        getContentPane().add(canConfigLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 10, 0, 0), 0, 0));
        getContentPane().add(useProgValueLabel, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 10, 0, 0), 0, 0));
        getContentPane().add(useProgValueTextArea, new GridBagConstraints(0, 8, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 10), 0, 0));
        getContentPane().add(inputMappingLabel, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(15, 10, 0, 0), 0, 0));
        getContentPane().add(inputMappingTextArea, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 10, 10), 0, 0));
        getContentPane().add(generalInfoTextArea, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 10, 0, 10), 0, 0));
    }

    /**
     * A call on a dialog that is already visible only passes through, so the text is not rebuilt
     * and the key listeners are not added a second time.
     */
    @Override
    public void show() {
        if (isVisible()) {
            super.show();
            return;
        }
        canConfigLabel.setText("Network Configuration");
        generalInfoTextArea.setText("The Network Configuration screen allows the user to set the bit rate and define how the address\n" +
                "will be determined at system startup. The address can be configured via the selector switch\n" +
                "(only available on panel amplifiers), the amplifier's digital input lines, a programmed value,\n" +
                "or any combination thereof.");
        String maxInputNum;
        String maxInputCount;
        // The network type sets the bit budget. Type 1 allows up to 6 input bits, and with the
        // switch holding bits 0-3, 6 - 4 = 2 inputs remain. Any other type allows 7 bits, leaving
        // 7 - 4 = 3 inputs. These numbers appear only in the help text and are not checked against
        // anything.
        if (MainApplication.progMgr.ampInUse.features.getNetworkType() == 1) {
            maxInputNum = "6";
            maxInputCount = "2";
        } else {
            maxInputNum = "7";
            maxInputCount = "3";
        }

        // The text is rebuilt on each opening, so it follows whichever amplifier is in use at that
        // moment.
        inputMappingTextArea.setText(
                "Use this option to configure the address by using the digital inputs of the amplifier.\n\n" +
                        "To configure the input mapping:\n" +
                        "  1. Select the number of inputs (1 to " + maxInputNum + ") to be allocated for addressing in binary format.\n" +
                        "  2. Select which inputs are to be assigned to each bit of the address\n\n" +
                        "If the selector switch is to be used in conjunction with the digital inputs, the switch will occupy\n" +
                        "the first four bits (bits 0 though 3).  Therefore, a maximum number of inputs that could be used is " + maxInputCount + ".");
        // Every text area is non-focusable, which makes the OK button the natural focus target.
        okButton.requestFocus();
        // Listeners are attached on every hidden-to-shown transition; dispose removes them, so
        // reopening without disposing depends on the helper handling repeat additions.
        addKeyListeners(getContentPane().getComponents());
        // Packs again after the heading text changes, so the window fits its final content before
        // it appears.
        pack();
        super.show();
    }

    @Override
    public void dispose() {
        // Removes the listeners that show attached before the base class releases the window.
        removeKeyListeners(getContentPane().getComponents());
        super.dispose();
    }
}
