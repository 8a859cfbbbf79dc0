/*
 * Shows a dialog that sets the amplifier's four motor phasing values beside the values read from a
 * file, and records which set the user picks. The constructor keeps the two value lists and builds
 * a fixed grid in jbInit. show() then hides the rows that do not apply to the amplifier in use,
 * copies entries 0 to 3 of each list into the labels, resets the answer to CANCEL and opens the
 * window. Both choice buttons, Cancel and closing the window each store YES, NO or CANCEL in one
 * shared field, and callers read it through getUserResponse.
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
import java.awt.event.WindowEvent;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * <p>Title: MotorPhasingMismatchDialog</p>
 *
 * <p>Description: this class is used whenever there is a mismatch for the motor phasing values between what the amplifier holds and
 * what the the user is trying to download.
 */
public class MotorPhasingMismatchDialog extends CME2Dialog{

    /**
     * Read-only message area at the top of the dialog; it is not focusable and passes any focus it
     * does get to the file-values button.
     */
    JTextArea jTextArea = new JTextArea();
    /**
     * The user's choice, one of YES, NO or CANCEL; show() sets it to CANCEL each time, and only
     * the two choice buttons change it to anything else.
     */
    int m_userResponse;

    /**
     * Values returned by getUserResponse: YES means use the file values, NO means keep the
     * amplifier values, and CANCEL means neither choice button was pressed.
     */
    public static final int YES = 0;
    public static final int NO = 1;
    public static final int CANCEL = 2;

    //  Stream of parameters from file
    LinkedList fileList = null;
    /**
     * Amplifier-side values in the same order as fileList: index 0 Hall configuration, 1 Hall
     * offset, 2 motor direction, 3 encoder direction. Both lists are read as Strings and need at
     * least four entries when show() runs.
     */
    LinkedList ampList = null;

    private JButton yesButton = new JButton();
    /**
     * A toggle button, but it is used only through its action listener, which closes the dialog
     * with NO.
     */
    private JToggleButton noButton = new JToggleButton();
    private JLabel encoderDirLabel = new JLabel();
    /**
     * The pres labels fill the Amplifier Value column (grid column 2) and the file labels fill the
     * File Value column (column 4).
     */
    private JLabel presEncDir = new JLabel();
    private JLabel fileEncDir = new JLabel();
    private JLabel motorDirLabel = new JLabel();
    private JLabel presMotDir = new JLabel();
    private JLabel fileMotDir = new JLabel();
    private JLabel hallOffsettLabel = new JLabel();
    private JLabel presHallOff = new JLabel();
    private JLabel presentHallOffUnits = new JLabel();
    private JLabel fileHallOff = new JLabel();
    private JLabel newHallOffUnits = new JLabel();
    private JLabel hallConfigLabel = new JLabel();
    private JLabel presHallConfig = new JLabel();
    private JLabel fileHallConfig = new JLabel();
    private JLabel parameterLabel = new JLabel();
    private JLabel presentValueLabel = new JLabel();
    private JLabel newValueLabel = new JLabel();
    private JLabel iconLabel = new JLabel();
    /**
     * Single layout for the content pane; each component's cell and spacing come from the
     * constraints passed with it in jbInit.
     */
    private GridBagLayout gridBagLayout1 = new GridBagLayout();


    /**
     * Only the list references are stored here, so the lists' contents at the time show() runs are
     * what get displayed; the title is also kept in screenName for getTitle.
     */
    public MotorPhasingMismatchDialog(Frame frame, String title, boolean modal, LinkedList fileValues, LinkedList ampValues) {
        super(frame, title, modal);
        fileList = fileValues;
        ampList = ampValues;
        screenName = title;
        // Any exception while building the components is only printed, so the dialog is still
        // created, possibly with part of its layout missing.
        try {
            jbInit();
            pack();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds an unowned, non-modal dialog with both lists null; show() reads both lists, so
     * fileList and ampList must be set before a dialog made this way is shown.
     */
    public MotorPhasingMismatchDialog() {
        this(null, "", false, null, null);
    }

    /**
     * Returns the title kept in screenName by the constructor instead of asking the superclass.
     */
    public String getTitle() {
        return this.screenName;
    }

    /**
     * Places everything on a seven-row grid: row 0 holds the icon and message, and row 1 the
     * column headings. Rows 2 to 5 hold Hall configuration, Hall offset, motor direction and
     * encoder direction, and row 6 holds the amplifier-values, file-values and Cancel buttons from
     * left to right. cancelButton and basicPane come from the superclass, whose setup runs first.
     */
    protected void jbInit() throws Exception {
        super.jbInit();
        this.getContentPane().setLayout(gridBagLayout1);
        // Minimum, preferred and maximum are all 360 by 82, so the message keeps one fixed base
        // size however much text it holds.
        jTextArea.setPreferredSize(new Dimension(360, 82));
        jTextArea.setBorder(null);
        jTextArea.setMinimumSize(new Dimension(360, 82));
        jTextArea.setText(
                "The motor phasing values read from file is different from\n" +
                "amplifier's values. You may choose to use new values,\n" +
                "but your motor may no longer be properly phased.\n\n");
        jTextArea.setBackground(SystemColor.control);
        jTextArea.setEditable(false);
        jTextArea.setFocusable(false);
        jTextArea.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
        jTextArea.setMaximumSize(new Dimension(360, 82));
        // The area is not focusable, but if it still gains focus, focus moves to the file-values
        // button so keyboard input lands on a control.
        jTextArea.addFocusListener(new FocusAdapter(){
            public void focusGained(FocusEvent e){
                yesButton.requestFocus();
            }
        });
        //Suppress ctrl+v within this
        jTextArea.addKeyListener(new KeyAdapter(){
            // Control+V presses are consumed here, on top of the area already being non-editable.
            public void keyPressed(KeyEvent e){
                if (e.getKeyCode() == KeyEvent.VK_V && e.isControlDown())
                    e.consume();
            }
        });
        yesButton.setMargin(new Insets(2, 4, 2, 4));
        yesButton.setText("Use File Values");
        yesButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                yesButton_actionPerformed(e);
            }
        });
        noButton.setMaximumSize(new Dimension(140, 27));
        noButton.setMinimumSize(new Dimension(140, 27));
        noButton.setPreferredSize(new Dimension(140, 27));
        noButton.setMargin(new Insets(2, 4, 2, 4));
        noButton.setText("Use Amplifier Values");
        noButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(ActionEvent e) {
                noButton_actionPerformed(e);
            }
        });
        encoderDirLabel.setText("Encoder Direction");
        presEncDir.setBackground(SystemColor.info);
        presEncDir.setMaximumSize(new Dimension(50, 17));
        presEncDir.setMinimumSize(new Dimension(50, 17));
        presEncDir.setOpaque(true);
        presEncDir.setPreferredSize(new Dimension(50, 17));
        presEncDir.setHorizontalAlignment(SwingConstants.TRAILING);
        // Ties this one value label to the dialog itself; none of the other value labels set a
        // labelled component.
        presEncDir.setLabelFor(this);
        // Every value label gets a sample text here; show() overwrites all eight from the two
        // lists before the dialog appears.
        presEncDir.setText("Normal");
        fileEncDir.setBackground(SystemColor.info);
        fileEncDir.setMaximumSize(new Dimension(50, 17));
        fileEncDir.setMinimumSize(new Dimension(50, 17));
        fileEncDir.setOpaque(true);
        fileEncDir.setPreferredSize(new Dimension(50, 17));
        fileEncDir.setHorizontalAlignment(SwingConstants.TRAILING);
        fileEncDir.setText("3");
        motorDirLabel.setText("Motor Direction");
        presMotDir.setBackground(SystemColor.info);
        presMotDir.setMaximumSize(new Dimension(46, 17));
        presMotDir.setMinimumSize(new Dimension(50, 17));
        presMotDir.setOpaque(true);
        presMotDir.setPreferredSize(new Dimension(50, 17));
        presMotDir.setHorizontalAlignment(SwingConstants.TRAILING);
        presMotDir.setText("Reverse");
        fileMotDir.setBackground(SystemColor.info);
        fileMotDir.setMaximumSize(new Dimension(50, 17));
        fileMotDir.setMinimumSize(new Dimension(50, 17));
        fileMotDir.setOpaque(true);
        fileMotDir.setPreferredSize(new Dimension(50, 17));
        fileMotDir.setHorizontalAlignment(SwingConstants.TRAILING);
        fileMotDir.setText("1");
        hallOffsettLabel.setText("Hall Offset");
        presHallOff.setBackground(SystemColor.info);
        presHallOff.setMaximumSize(new Dimension(50, 17));
        presHallOff.setMinimumSize(new Dimension(50, 17));
        presHallOff.setOpaque(true);
        presHallOff.setPreferredSize(new Dimension(50, 17));
        presHallOff.setHorizontalAlignment(SwingConstants.TRAILING);
        presHallOff.setText("180");
        // The units labels sit in columns 3 and 5, right after each offset value, and stay "Deg."
        // even when the row is renamed Resolver Offset.
        presentHallOffUnits.setText("Deg.");
        fileHallOff.setBackground(SystemColor.info);
        fileHallOff.setMaximumSize(new Dimension(50, 17));
        fileHallOff.setMinimumSize(new Dimension(50, 17));
        fileHallOff.setOpaque(true);
        fileHallOff.setPreferredSize(new Dimension(50, 17));
        fileHallOff.setHorizontalAlignment(SwingConstants.TRAILING);
        fileHallOff.setText("360");
        newHallOffUnits.setText("Deg.");
        hallConfigLabel.setText("Hall Configuration");
        presHallConfig.setBackground(SystemColor.info);
        presHallConfig.setMaximumSize(new Dimension(50, 17));
        presHallConfig.setMinimumSize(new Dimension(50, 17));
        presHallConfig.setOpaque(true);
        presHallConfig.setPreferredSize(new Dimension(50, 17));
        presHallConfig.setHorizontalAlignment(SwingConstants.TRAILING);
        presHallConfig.setText("123456");
        fileHallConfig.setBackground(SystemColor.info);
        fileHallConfig.setMaximumSize(new Dimension(50, 17));
        fileHallConfig.setMinimumSize(new Dimension(50, 17));
        fileHallConfig.setOpaque(true);
        fileHallConfig.setPreferredSize(new Dimension(50, 17));
        fileHallConfig.setHorizontalAlignment(SwingConstants.TRAILING);
        fileHallConfig.setText("123456");
        parameterLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
        parameterLabel.setText("Parameter");
        presentValueLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
        presentValueLabel.setText("Amplifier Value");
        newValueLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
        newValueLabel.setText("File Value");
        iconLabel.setMaximumSize(new Dimension(38, 36));
        iconLabel.setMinimumSize(new Dimension(38, 36));
        iconLabel.setPreferredSize(new Dimension(38, 36));
        // The warning icon is taken from the superclass's basicPane at index 2.
        iconLabel.setIcon(basicPane.getIcon(2));
        this.setResizable(false);
        // The message spans columns 1 to 5 and takes extra space (weights 1.0, fill BOTH). The
        // internal padding of -48 and -18 cuts the size it requests from 360 by 82 to 312 by 64
        // before extra space is shared out.
        this.getContentPane().add(jTextArea,
                                  new GridBagConstraints(1, 0, 5, 1, 1.0, 1.0
                , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                new Insets(22, 24, 0, 35), -48, -18));
        this.getContentPane().add(iconLabel,
                                  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(31, 19, 19, 0), 0, 0));
        // Headings go in row 1: Parameter over columns 0 to 1, Amplifier Value over columns 2 to
        // 3, and File Value at column 4.
        this.getContentPane().add(newValueLabel,
                                  new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0
                                                         ,
                                                         GridBagConstraints.
                                                         WEST,
                                                         GridBagConstraints.
                                                         NONE,
                                                         new Insets(17, 15, 0,
                                                         0), 0, 0));
        this.getContentPane().add(presHallOff,
                                  new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(11, 27, 0, 0), 0, 0));
        this.getContentPane().add(presentHallOffUnits,
                                  new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(11, 6, 0, 23), 0, 0));
        this.getContentPane().add(hallOffsettLabel,
                                  new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
                                                         ,
                                                         GridBagConstraints.
                                                         WEST,
                                                         GridBagConstraints.
                                                         NONE,
                                                         new Insets(11, 47, 0,
                                                         54), 0, 0));
        this.getContentPane().add(fileHallOff,
                                  new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(11, 15, 0, 0), 0, 0));
        this.getContentPane().add(presHallConfig,
                                  new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(11, 27, 0, 0), 0, 0));
        this.getContentPane().add(presentValueLabel,
                                  new GridBagConstraints(2, 1, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(17, 11, 0, 35), 0, 0));
        this.getContentPane().add(hallConfigLabel,
                                  new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(11, 47, 0, 12), 0, 0));
        this.getContentPane().add(motorDirLabel,
                                  new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
                                                         ,
                                                         GridBagConstraints.
                                                         WEST,
                                                         GridBagConstraints.
                                                         NONE,
                                                         new Insets(12, 46, 0,
                                                         30), 0, 0));
        this.getContentPane().add(encoderDirLabel,
                                  new GridBagConstraints(0, 5, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(11, 46, 0, 14), 0, 0));
        this.getContentPane().add(presEncDir,
                                  new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(11, 27, 0, 0), 0, 0));
        this.getContentPane().add(presMotDir,
                                  new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(12, 27, 0, 0), 0, 0));
        this.getContentPane().add(fileMotDir,
                                  new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(12, 15, 0, 0), 0, 0));
        this.getContentPane().add(fileEncDir,
                                  new GridBagConstraints(4, 5, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(11, 15, 0, 0), 0, 0));
        // Cancel sits at the right end of the button row, spanning columns 4 to 5.
        this.getContentPane().add(cancelButton,
                                  new GridBagConstraints(4, 6, 2, 1, 0.0, 0.0
                                                         ,
                                                         GridBagConstraints.
                                                         CENTER,
                                                         GridBagConstraints.
                                                         NONE,
                                                         new Insets(40, 30, 21,
                                                         35), 0, 0));
        this.getContentPane().add(parameterLabel,
                                  new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(17, 47, 0, 50), 0, 0));
        this.getContentPane().add(newHallOffUnits,
                                  new GridBagConstraints(5, 3, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(11, 0, 0, 43), 0, 0));
        this.getContentPane().add(fileHallConfig,
                                  new GridBagConstraints(4, 2, 1, 1, 0.0, 0.0
                , GridBagConstraints.WEST, GridBagConstraints.NONE,
                new Insets(11, 15, 0, 0), 0, 0));

        // In the button row only this button has weight 1.0 and fill BOTH, so it takes that row's
        // extra width and height; the -11 padding trims its requested width from 140 to 129.
        this.getContentPane().add(noButton,
                                  new GridBagConstraints(0, 6, 2, 1, 1.0, 1.0
                                                         ,
                                                         GridBagConstraints.
                CENTER, GridBagConstraints.BOTH,
                new Insets(40, 29, 21, 0), -11, 0));
        this.getContentPane().add(yesButton,
                                  new GridBagConstraints(2, 6, 2, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE,
                new Insets(40, 31, 21, 0), 0, 0));

    }

    /**
     * Must run after the value lists are set, since it reads entries 0 to 3 of each. Row
     * visibility is worked out again from the amplifier in use each time the dialog is shown.
     * Parameter 135 is read as a short; a value of 1 always hides the Hall configuration row, and
     * hides the offset and encoder rows unless the motor encoder setting is 5. The motor direction
     * row is never hidden. A non-numeric parameter value makes Short.parseShort throw
     * NumberFormatException before anything is shown.
     */
    public void show() {

        boolean vis = true;
        //Get phasing properties
        short AmpType = Short.parseShort(MainApplication.progMgr.ampInUse.getParameterLocalValue((short) 135, (short) 0));
        // The Hall configuration row shows only when the Hall type is 1, AmpType is not 1 and the
        // amplifier reports Hall capability. For example, Hall type 1, AmpType 0 and capable shows
        // it, while Hall type 2 hides it whatever the other two are.
        if (MainApplication.progMgr.ampInUse.features.getHallType() != 1 ||
            AmpType == 1 || !MainApplication.progMgr.ampInUse.features.isAmpHallsCapable()) vis = false;
        hallConfigLabel.setVisible(vis);
        presHallConfig.setVisible(vis);
        fileHallConfig.setVisible(vis);

        vis = true;
        // The offset row starts hidden for motor family 16, for AmpType 1 or for no Hall
        // capability, but the encoder check below overrides all three.
        if (MainApplication.progMgr.ampInUse.features.getMotorFamily() == 16
            || AmpType == 1 || !MainApplication.progMgr.ampInUse.features.isAmpHallsCapable()) vis = false;
        // Motor encoder 5 forces the offset row visible and renames it Resolver Offset; for
        // example, motor family 16 with encoder 5 still shows the row under that name.
        if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 5) {
            hallOffsettLabel.setText("Resolver Offset");
            vis = true;
        }
        hallOffsettLabel.setVisible(vis);
        presHallOff.setVisible(vis);
        presentHallOffUnits.setVisible(vis);
        fileHallOff.setVisible(vis);
        newHallOffUnits.setVisible(vis);


        vis = true;
        // The encoder direction row shows when the motor encoder setting is 0 and AmpType is not
        // 1, or whenever the setting is 5; encoder 3, for instance, hides it.
        if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() != 0
            || AmpType == 1) vis = false;
        if (MainApplication.progMgr.ampInUse.features.getMotorEncoder() == 5)
            vis = true;
        encoderDirLabel.setVisible(vis);
        presEncDir.setVisible(vis);
        fileEncDir.setVisible(vis);
        //Populate data in labels
        presHallConfig.setText((String) ampList.get(0));
        presHallOff.setText((String) ampList.get(1));
        presMotDir.setText((String) ampList.get(2));
        presEncDir.setText((String) ampList.get(3));

        // File values use the same indexes as the amplifier values, so each row pairs entry n of
        // both lists; hidden rows are filled too, and an entry that is not a String makes the cast
        // throw ClassCastException.
        fileHallConfig.setText((String) fileList.get(0));
        fileHallOff.setText((String) fileList.get(1));
        fileMotDir.setText((String) fileList.get(2));
        fileEncDir.setText((String) fileList.get(3));

        // Registers the dialog in the main frame's list of open windows; dispose() removes it
        // again.
        MainApplication.mainFrame.addOpenWindow(this);
        // Packs again because rows may have been hidden and texts changed since the constructor's
        // pack.
        this.pack();
        // Resets the answer before opening, so a dialog shown a second time does not return the
        // earlier choice, and any close that skips both choice buttons reads as CANCEL.
        m_userResponse = CANCEL;
        // Listeners are added to the content pane's current children on each show and removed
        // again in dispose().
        addKeyListeners(getContentPane().getComponents());
        // For a modal dialog this call blocks until the dialog closes, so getUserResponse can be
        // read as soon as show() returns.
        super.show();
    }

    /**
     * Undoes show()'s window registration and key listeners before the window is released; both
     * choice buttons reach here after storing their answer.
     */
    public void dispose() {
        MainApplication.mainFrame.removeOpenWindow(this);
        removeKeyListeners(getContentPane().getComponents());
        super.dispose();
    }

    /**
     * Meaningful once the dialog has closed. It is CANCEL from show() until a choice is made, and
     * 0, equal to YES, if show() was never called.
     */
    public int getUserResponse() {
        return m_userResponse;
    }

    /**
     * Use File Values: records YES, then closes through dispose() above.
     */
    void yesButton_actionPerformed(ActionEvent e) {
        m_userResponse = YES;
        dispose();
    }

    /**
     * Records CANCEL before the superclass handles the cancel, so the value is set by the time the
     * dialog closes.
     */
    protected void cancelButton_actionPerformed() {
        m_userResponse = CANCEL;
        super.cancelButton_actionPerformed();
    }

    /**
     * Closing the window from its frame counts as a cancel, the same as the Cancel button.
     */
    protected void this_windowClosing(WindowEvent e) {
        m_userResponse = CANCEL;
        super.this_windowClosing(e);
    }

    /**
     * Use Amplifier Values: records NO, then closes through dispose() above.
     */
    void noButton_actionPerformed(ActionEvent e) {
        m_userResponse = NO;
        dispose();
    }

}
