/*
 * Shows a dialog that puts four amplifier ratings read from a file beside the same four ratings of
 * the amplifier in use, and records whether the user chose to continue. The constructor stores
 * both rating lists and builds the layout through jbInit. show copies the list values into the
 * labels, resets the response to CANCEL, attaches key listeners and then displays the dialog.
 * Pressing Continue sets the response to CONTINUE and disposes the dialog, which detaches those
 * listeners, so callers read getUserResponse after show returns.
 */
package com.peltetro.cme2;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * <p>dialog box that reports a mismatch between the amplifier ratings read
 * from a file and the ratings for the amplifier to which CME2 is presently
 * connected.
 *
 */
public class AmpRatingsMismatchDialog extends CME2Dialog {
    JPanel panel1 = new JPanel();
    JTextArea jTextArea = new JTextArea();
    JPanel dataPanel = new JPanel();
    JLabel ampContCurrent = new JLabel();
    JLabel ampPkTime = new JLabel();
    JLabel ampPkCurrent = new JLabel();
    JLabel ampVoltage = new JLabel();
    JLabel filePkTimeUnits = new JLabel();
    JLabel filePkCurrentUnits = new JLabel();
    JLabel filePkCurrent = new JLabel();
    JLabel filePkTime = new JLabel();
    JLabel fileContCurrentUnits = new JLabel();
    JLabel fileContCurrent = new JLabel();
    JLabel ampContCurrentUnits = new JLabel();
    JLabel ampPkTimeUnits = new JLabel();
    JLabel ampPkCurrentUnits = new JLabel();
    JLabel ampVoltageUnits = new JLabel();
    JLabel fileVoltageUnits = new JLabel();
    JLabel fileVoltage = new JLabel();
    JLabel contCurrentLabel = new JLabel();
    JLabel pkTimeLabel = new JLabel();
    JLabel pkCurrentLabel = new JLabel();
    JLabel voltageLabel = new JLabel();
    JLabel ampLabel = new JLabel();
    JLabel fileLabel = new JLabel();
    JLabel ratingLabel = new JLabel();
    JButton continueButton = new JButton();
    JLabel iconLabel = new JLabel();
    /**
     * Holds CONTINUE or CANCEL; show resets it to CANCEL before each display, so it is only
     * meaningful after the dialog has been shown and closed.
     */
    int m_userResponse;
    public static final int CONTINUE=0;
    public static final int CANCEL=1;
    /**
     * Both lists must hold at least four String elements in the order voltage, peak current, peak
     * time, continuous current, because show reads them positionally with casts.
     */
    LinkedList fileList = null;
    LinkedList ampList = null;
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();

/**
 *  Class constructor
 *
 * @param  frame	  Reference to frame having control
 * @param  title	  Title of this dialog
 * @param  modal	  True opens dialog as modal; False opens as modeless
 * @param  fList  Ratings read from the file (voltage, peak current, peak time, continuous current)
 * @param  aList  Ratings of the present amplifier, in the same order
 */
    public AmpRatingsMismatchDialog(Frame frame, String title, boolean modal, LinkedList fList, LinkedList aList) {
        super(frame, title, modal);
        
        // The lists are kept by reference and are not read until show, so changes made to them
        // between construction and show are what appear on screen.
        fileList = fList;
        ampList = aList;
        
        // screenName backs the getTitle override below, so the title passed here is what getTitle
        // reports.
        screenName = title;
        // A failure while building components is only printed, so the dialog is still constructed
        // and may be laid out incompletely.
        try {
            jbInit();
            pack();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Passes null for both rating lists, so show on an instance built this way fails at
     * fileList.iterator() unless the lists are assigned first.
     */
    public AmpRatingsMismatchDialog() {
        this(null, "", false, null, null);
    }
    public String getTitle() {
      return screenName;
    }

    //Component initialization
    protected void jbInit() throws Exception {
        // The superclass setup runs first because this method later uses basicPane and
        // cancelButton, neither of which is declared in this class.
        super.jbInit();
        iconLabel.setMaximumSize(new Dimension(38, 36));
        iconLabel.setMinimumSize(new Dimension(38, 36));
        iconLabel.setPreferredSize(new Dimension(38, 36));
        // Each value label gets the same fixed 46x17 size, is opaque and uses the info background,
        // so the right-aligned numbers line up in equal shaded boxes.
        iconLabel.setIcon(basicPane.getIcon(2));
        panel1.setLayout(gridBagLayout2);
        getContentPane().setLayout(gridBagLayout3);
        jTextArea.setPreferredSize(new Dimension(360, 82));
        jTextArea.setBorder(null);
        jTextArea.setMinimumSize(new Dimension(360, 82));
        jTextArea.setText("The amplifier ratings read from the file do not match the ratings\nfor the amplifier that you are presently using.  You may open\nthe file, but the parameters read from the file may no longer be\noptimum for your amplifier.");
        jTextArea.setBackground(SystemColor.control);
        jTextArea.setEditable(false);
        jTextArea.setFont(new Font("Dialog", Font.PLAIN, 12));
        jTextArea.setMaximumSize(new Dimension(360, 82));
        // Any focus that lands on the read-only message is passed straight on to the Continue
        // button, so keyboard input goes to the button rather than the text.
        jTextArea.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent e) {
                jTextArea_focusGained(e);
            }
        });
        // Ctrl+V is consumed on the text area, and setEditable(false) already blocks typing, so
        // the message text cannot be changed.
        jTextArea.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                jTextArea_keyPressed(e);
            }
        });
        // dataPanel is a grid of five columns: row names in column 0, file value and unit in
        // columns 1 and 2, amplifier value and unit in columns 3 and 4. Row 0 holds the headings
        // and rows 1 to 4 hold voltage, peak current, peak time and continuous current.
        dataPanel.setLayout(gridBagLayout1);
        ampContCurrent.setBackground(SystemColor.info);
        ampContCurrent.setMaximumSize(new Dimension(46, 17));
        ampContCurrent.setMinimumSize(new Dimension(46, 17));
        ampContCurrent.setOpaque(true);
        ampContCurrent.setPreferredSize(new Dimension(46, 17));
        ampContCurrent.setHorizontalAlignment(SwingConstants.TRAILING);
        ampContCurrent.setText("3");
        ampPkTime.setBackground(SystemColor.info);
        ampPkTime.setMaximumSize(new Dimension(46, 17));
        ampPkTime.setMinimumSize(new Dimension(46, 17));
        ampPkTime.setOpaque(true);
        ampPkTime.setPreferredSize(new Dimension(46, 17));
        ampPkTime.setHorizontalAlignment(SwingConstants.TRAILING);
        ampPkTime.setText("1");
        ampPkCurrent.setBackground(SystemColor.info);
        ampPkCurrent.setMaximumSize(new Dimension(46, 17));
        ampPkCurrent.setMinimumSize(new Dimension(46, 17));
        ampPkCurrent.setOpaque(true);
        ampPkCurrent.setPreferredSize(new Dimension(46, 17));
        ampPkCurrent.setHorizontalAlignment(SwingConstants.TRAILING);
        ampPkCurrent.setText("9");
        ampVoltage.setBackground(SystemColor.info);
        ampVoltage.setMaximumSize(new Dimension(46, 17));
        ampVoltage.setMinimumSize(new Dimension(46, 17));
        ampVoltage.setOpaque(true);
        ampVoltage.setPreferredSize(new Dimension(46, 17));
        ampVoltage.setHorizontalAlignment(SwingConstants.TRAILING);
        ampVoltage.setText("90");
        filePkTimeUnits.setText("ms");
        filePkCurrentUnits.setText("A");
        filePkCurrent.setBackground(SystemColor.info);
        filePkCurrent.setMaximumSize(new Dimension(46, 17));
        filePkCurrent.setMinimumSize(new Dimension(46, 17));
        filePkCurrent.setOpaque(true);
        filePkCurrent.setPreferredSize(new Dimension(46, 17));
        filePkCurrent.setHorizontalAlignment(SwingConstants.TRAILING);
        filePkCurrent.setText("18");
        filePkTime.setBackground(SystemColor.info);
        filePkTime.setMaximumSize(new Dimension(46, 17));
        filePkTime.setMinimumSize(new Dimension(46, 17));
        filePkTime.setOpaque(true);
        filePkTime.setPreferredSize(new Dimension(46, 17));
        filePkTime.setHorizontalAlignment(SwingConstants.TRAILING);
        filePkTime.setText("1");
        fileContCurrentUnits.setText("A");
        fileContCurrent.setBackground(SystemColor.info);
        fileContCurrent.setMaximumSize(new Dimension(46, 17));
        fileContCurrent.setMinimumSize(new Dimension(46, 17));
        fileContCurrent.setOpaque(true);
        fileContCurrent.setPreferredSize(new Dimension(46, 17));
        fileContCurrent.setHorizontalAlignment(SwingConstants.TRAILING);
        fileContCurrent.setLabelFor(this);
        fileContCurrent.setText("6");
        ampContCurrentUnits.setText("A");
        ampPkTimeUnits.setText("ms");
        ampPkCurrentUnits.setText("A");
        ampVoltageUnits.setText("V");
        fileVoltageUnits.setText("V");
        fileVoltage.setBackground(SystemColor.info);
        fileVoltage.setMaximumSize(new Dimension(46, 17));
        fileVoltage.setMinimumSize(new Dimension(46, 17));
        fileVoltage.setOpaque(true);
        fileVoltage.setPreferredSize(new Dimension(46, 17));
        fileVoltage.setHorizontalAlignment(SwingConstants.TRAILING);
        fileVoltage.setText("55");
        contCurrentLabel.setText("Continuous Current");
        pkTimeLabel.setText("Peak Time");
        pkCurrentLabel.setText("Peak Current");
        voltageLabel.setText("Voltage");
        ampLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        ampLabel.setText("Amplifier");
        fileLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        fileLabel.setText("File");
        ratingLabel.setFont(new Font("Dialog", Font.BOLD, 12));
        ratingLabel.setText("Rating");
        continueButton.setText("Continue");
        continueButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                continueButton_actionPerformed(e);
            }
        });        
        cancelButton.setText("Cancel");
        dataPanel.setMinimumSize(new Dimension(333, 149));
        dataPanel.setPreferredSize(new Dimension(333, 149));
        panel1.setMaximumSize(new Dimension(426, 291));
        panel1.setMinimumSize(new Dimension(426, 291));
        panel1.setPreferredSize(new Dimension(426, 291));
        // panel1 fills the whole content pane with weight 1.0 in both directions, so extra space
        // on resize goes to it while the fixed-size children inside keep their sizes.
        getContentPane().add(panel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 1), 0, 0));
        // panel1 uses three columns: the icon alone in column 0, the message and dataPanel
        // spanning columns 1 and 2, and the two buttons side by side in row 2.
        panel1.add(jTextArea, new GridBagConstraints(1, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 11, 0, 7), 0, 0));
        panel1.add(iconLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(23, 10, 33, 0), 0, 0));
        panel1.add(dataPanel, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 6, 0, 39), 0, -1));
        // Only the bottom row (continuous current) has a bottom inset of 15, which leaves the
        // space between the table and the buttons.
        dataPanel.add(contCurrentLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 5, 15, 0), 0, 0));
        dataPanel.add(pkTimeLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 5, 0, 49), 0, 0));
        dataPanel.add(pkCurrentLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 5, 0, 36), 0, 0));
        dataPanel.add(voltageLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 5, 0, 67), 0, 0));
        dataPanel.add(ampLabel, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 20, 0, 0), 0, 0));
        dataPanel.add(ratingLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 5, 0, 73), 0, 0));
        dataPanel.add(fileVoltage, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 30, 0, 0), 0, 0));
        dataPanel.add(filePkCurrent, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 30, 0, 0), 0, 0));
        dataPanel.add(ampPkCurrent, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 21, 0, 0), 0, 0));
        dataPanel.add(ampPkTime, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 21, 0, 0), 0, 0));
        dataPanel.add(filePkTime, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 30, 0, 0), 0, 0));
        dataPanel.add(fileContCurrent, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 30, 15, 0), 0, 0));
        dataPanel.add(ampContCurrent, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 21, 15, 0), 0, 0));
        dataPanel.add(ampVoltage, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 21, 0, 0), 0, 0));
        dataPanel.add(fileLabel, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 43, 0, 14), 0, 0));
        dataPanel.add(fileVoltageUnits, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 8, 0, 10), 4, 0));
        dataPanel.add(filePkCurrentUnits, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 8, 0, 14), 0, 0));
        dataPanel.add(filePkTimeUnits, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 8, 0, 0), 0, 0));
        dataPanel.add(fileContCurrentUnits, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 8, 15, 9), 5, 0));
        dataPanel.add(ampVoltageUnits, new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(16, 0, 0, 31), 0, 0));
        dataPanel.add(ampPkCurrentUnits, new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 31), 0, 0));
        dataPanel.add(ampPkTimeUnits, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 0, 17), 0, 0));
        dataPanel.add(ampContCurrentUnits, new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(9, 0, 15, 31), 0, 0));
        // Continue in column 1 and Cancel in column 2 of panel1 share row 2 under the table; the
        // large right inset on Cancel pushes both buttons to the left of centre.
        panel1.add(continueButton, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(13, 61, 11, 0), 0, 0));
        panel1.add(cancelButton, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(13, 37, 11, 122), 0, 0));
    }
    /**
     * Reads exactly four elements from each list by position and ignores any extras. A list with
     * fewer than four elements throws NoSuchElementException, and an element that is not a String
     * throws ClassCastException, before the dialog appears.
     */
    public void show() {
      // Show the values in the read from file vs amplifier ratings lists.
		
		//Showing the file values first
        Iterator it = fileList.iterator();

        // The file list fills the File column from top to bottom: voltage, peak current, peak
        // time, then continuous current. For example a list of "55", "18", "1", "6" shows 55 V, 18
        // A, 1 ms and 6 A.
        fileVoltage.setText((String)(it.next()));
        filePkCurrent.setText((String)(it.next()));
        filePkTime.setText((String)(it.next()));
        fileContCurrent.setText((String)(it.next()));

        //Now the amplifier ratings
        it = ampList.iterator();

        // The amplifier list is read in the same order into the Amplifier column, so the two lists
        // must be built with matching element order or the rows will compare different ratings.
        ampVoltage.setText((String)(it.next()));
        ampPkCurrent.setText((String)(it.next()));
        ampPkTime.setText((String)(it.next()));
        ampContCurrent.setText((String)(it.next()));
        
        // Set before showing so that, within this class, only the Continue handler can turn the
        // result into CONTINUE; every other way of closing leaves CANCEL.
        m_userResponse = CANCEL;

        // Three calls cover the three nesting levels, because getComponents returns only direct
        // children: the content pane holds panel1, and panel1 holds dataPanel. dispose removes
        // listeners from the same three arrays, so any component added here must be handled in
        // both places.
        addKeyListeners(getContentPane().getComponents());
      	addKeyListeners(panel1.getComponents());
      	addKeyListeners(dataPanel.getComponents());
        
        // For a modal dialog this call returns only once the dialog is hidden, so the caller can
        // read getUserResponse right after show.
        super.show();
    }
	public void dispose() {
		//Detach the key listeners added in show()
		removeKeyListeners(getContentPane().getComponents());
      	removeKeyListeners(panel1.getComponents());
      	removeKeyListeners(dataPanel.getComponents());
		super.dispose();
	}
    /**
     * Returns CONTINUE (0) or CANCEL (1) from the last display; call it after show returns, since
     * show resets the value first.
     */
    public int getUserResponse() {
        return m_userResponse;
    }

    void continueButton_actionPerformed(ActionEvent e) {
      // The response is set before dispose so it is already recorded when a modal show call
      // returns to its caller.
      m_userResponse = CONTINUE;
      dispose();
    }

    void jTextArea_focusGained(FocusEvent e) {
      // Moving focus here keeps the Continue button as the keyboard target whenever the message
      // area is clicked or tabbed into.
      continueButton.requestFocus();
    }
    void jTextArea_keyPressed(KeyEvent e) {
      // Only the Ctrl+V combination is consumed; other keys reach the read-only text area
      // unchanged.
      if (e.getKeyCode()==KeyEvent.VK_V && e.isControlDown()) e.consume();
    }
}
